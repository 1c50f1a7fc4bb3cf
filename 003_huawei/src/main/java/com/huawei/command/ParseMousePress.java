package com.huawei.command;

import com.huawei.abilitymanagement.ActivityThread;
import com.huawei.abilitymanagement.MainFrame;
import com.huawei.utils.JsonUtils;
import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.util.Locale;
import java.util.logging.Level;

import ohos.multimodalinput.event.TouchEvent;
import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * "MousePress" command: args x and y are a point of the previewed (scaled) image; it becomes a touch
 * event at the matching window point, queued for the ability on ActivityThread's queue.
 */
public class ParseMousePress extends ParseCmd {
    /**
     * Touch action of every queued event: down here, while subclasses pass move or up.
     */
    private final int action;
    /**
     * Boxed so that isValid can reject an x or y that is null.
     */
    private Integer x;
    private Integer y;

    public ParseMousePress(ReadAndWrite pipeReadAndWrite) {
        this(pipeReadAndWrite, TouchEvent.PRIMARY_POINT_DOWN);
    }

    protected ParseMousePress(ReadAndWrite pipeReadAndWrite, int action) {
        super(pipeReadAndWrite);
        this.action = action;
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        try {
            parseVersionAndType(command, parseObject);
            JSONObject args = JsonUtils.getJsonObject(parseObject, "args");
            x = JsonUtils.getInteger(args, "x");
            y = JsonUtils.getInteger(args, "y");
            // A rejected point answers false and queues no event.
            if (!isValid()) {
                setCommandReturn(command, false);
                LogTool.locateLog(Level.WARNING,
                        String.format(Locale.ENGLISH, "Parse %s failed. the point is %s, %s", command, x, y));
                return;
            }
            // Image points are scaled back to window pixels, e.g. x 480 of a 960 wide image on a 1080
            // wide window gives 540.
            float windowX = (float) x * MainFrame.getWindowWidth() / MainFrame.getScaleWidth();
            float windowY = (float) y * MainFrame.getWindowHeight() / MainFrame.getScaleHeight();
            // The event is queued before the reply, so true means queued, not yet handled by the
            // ability.
            ActivityThread.touchEventQueue.offer(new TouchEvent(action, windowX, windowY));
            setCommandReturn(command);
        } catch (JSONException e) {
            setCommandReturn(command, false);
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }

    @Override
    protected boolean isValid() {
        // Accepts 0 <= x < scale width and 0 <= y < scale height, so x 540 fails on a 540 wide
        // image and no point passes when a scale size is 0.
        return x != null && y != null && x >= 0 && y >= 0 && x < MainFrame.getScaleWidth()
                && y < MainFrame.getScaleHeight();
    }
}
