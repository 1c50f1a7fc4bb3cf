/*
 * Handles the back-key command: after reading the version and type, parse queues one task on the
 * engine's event handler and replies straight away. The reply does not wait for the queued task,
 * so it can reach the front end before the window gets its key events.
 */
package com.huawei.command;

import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.util.logging.Level;

import ohos.agp.window.wmc.AGPWindowManager;
import ohos.multimodalinput.event.KeyEvent;
import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * "BackClicked" command: a back key press and release for the top window, on the engine's event
 * handler.
 */
public class ParseBackClicked extends ParseCmd {
    public ParseBackClicked(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        try {
            parseVersionAndType(command, parseObject);
            // With no top window the task dispatches nothing, but the reply below is still sent.
            EngineManager.getInstance().getEventHandler().postTask(() ->
                    AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow -> {
                        // The true event is dispatched before the false one, so the window sees
                        // the key go down and then come back up.
                        agpWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.KEY_BACK, true));
                        agpWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.KEY_BACK, false));
                    }));
            setCommandReturn(command);
        } catch (JSONException e) {
            // A JSONException ends parse before setCommandReturn, so only a log line results and
            // no reply is written.
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }
}
