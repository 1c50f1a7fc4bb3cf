/*
 * Feeds JSON commands to a CmdPrototype wired to a CapturePipe and checks the single reply it
 * writes back. The tests cover an unsupported command, invalid arguments answered with false, a
 * mouse release turned into a touch event at window coordinates, and the list of supported
 * languages. ActivityThread.touchEventQueue is static and shared, so it is cleared before each
 * test.
 */
package com.huawei.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.huawei.abilitymanagement.ActivityThread;
import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.abilitymanagement.CapturePipe;
import com.huawei.abilitymanagement.MainFrame;
import com.huawei.utils.JsonUtils;

import java.util.Arrays;

import ohos.multimodalinput.event.TouchEvent;
import ohos.utils.fastjson.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * Replies to commands as they come from the pipe (NUL-terminated JSON) through CmdPrototype.
 */
public class CommandRepliesTest {
    private final CapturePipe pipe = new CapturePipe();
    private final CmdPrototype cmdPrototype = new CmdPrototype(pipe);

    @Before
    public void clearQueue() {
        // The queue is static, so events left by an earlier test would otherwise be counted here.
        ActivityThread.touchEventQueue.clear();
    }

    private String process(String json) {
        // The NUL terminator is appended, as the pipe delivers it, so parsing also handles the
        // terminator.
        JSONObject obj = JsonUtils.getJsonObject(json + '\0');
        pipe.strings.clear();
        cmdPrototype.processCmd(JsonUtils.getString(obj, "command"), obj);
        // Each command must produce exactly one reply.
        assertEquals(1, pipe.strings.size());
        return pipe.strings.get(0);
    }

    @Test
    public void unknownCommandIsAnswered() {
        assertEquals("{\"result\":\"Unsupported command\",\"version\":\"1.0.1\",\"command\":\"Zoom\"}",
                process("{\"command\":\"Zoom\",\"version\":\"1.0.1\"}"));
    }

    @Test
    public void invalidArgumentsAreAnsweredFalse() {
        // Out-of-range cases: x of -1, x equal to the scale width (one past the right edge) and a
        // MouseRelease with no y.
        String[][] cases = {
            {"ColorMode", "{\"ColorMode\":\"blue\"}"},
            {"Orientation", "{\"Orientation\":\"sideways\"}"},
            {"Language", "{\"Language\":\"xx_XX\"}"},
            {"MousePress", "{\"x\":-1,\"y\":0}"},
            {"MouseMove", "{\"x\":" + MainFrame.getScaleWidth() + ",\"y\":0}"},
            {"MouseRelease", "{\"x\":1}"},
        };
        for (String[] c : cases) {
            assertEquals(c[0], "{\"version\":\"1.0.1\",\"command\":\"" + c[0] + "\",\"result\":false}",
                    process("{\"command\":\"" + c[0] + "\",\"version\":\"1.0.1\",\"args\":" + c[1] + "}"));
        }
        // None of the rejected mouse commands may have queued a touch event.
        assertEquals(0, ActivityThread.touchEventQueue.size());
    }

    @Test
    public void mouseBecomesTouchEventAtWindowPoint() {
        int x = MainFrame.getScaleWidth() / 2;
        // The bottom row is the last in range, which checks that the upper bound is exclusive.
        int y = MainFrame.getScaleHeight() - 1;
        assertEquals("{\"version\":\"1.0.1\",\"command\":\"MouseRelease\",\"result\":true}",
                process("{\"command\":\"MouseRelease\",\"version\":\"1.0.1\",\"args\":{\"x\":" + x + ",\"y\":" + y
                        + "}}"));
        TouchEvent event = ActivityThread.touchEventQueue.poll();
        assertNotNull(event);
        assertEquals(TouchEvent.PRIMARY_POINT_UP, event.getAction());
        // Scaled coordinates are mapped by the window-to-scale ratio; e.g. if the window width is
        // twice the scale width, x = 180 becomes 360.0.
        assertEquals((float) x * MainFrame.getWindowWidth() / MainFrame.getScaleWidth(), event.getX(), 0.001f);
        assertEquals((float) y * MainFrame.getWindowHeight() / MainFrame.getScaleHeight(), event.getY(), 0.001f);
    }

    @Test
    public void supportedLanguagesAreListed() {
        JSONObject reply = JsonUtils.getJsonObject(process("{\"command\":\"SupportedLanguages\"}"));
        // The reply's result is a JSON array that must match SUPPORTED_LANGUAGES element by
        // element and in order.
        assertEquals(Arrays.asList(ArgsParse.SUPPORTED_LANGUAGES), reply.getJSONArray("result"));
    }
}
