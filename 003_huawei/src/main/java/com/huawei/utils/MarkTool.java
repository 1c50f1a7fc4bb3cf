package com.huawei.utils;

import java.util.logging.Level;

import ohos.utils.fastjson.JSONObject;

/**
 * MarkTool sends trace marks to the trace socket given by -ts; without one, marks go nowhere.
 */
public class MarkTool {
    private ReadAndWrite tracePipe;

    private MarkTool() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class loading makes that
     * thread-safe.
     */
    private static class MarkToolHolder {
        private static final MarkTool INSTANCE = new MarkTool();
    }

    public static MarkTool getInstance() {
        return MarkToolHolder.INSTANCE;
    }

    /**
     * connect to the trace socket.
     *
     * @param tracePipeName trace socket name, "" for none.
     */
    public synchronized void init(String tracePipeName) {
        // A null or empty name leaves tracePipe unset, so handleMark drops every mark.
        if (tracePipeName == null || tracePipeName.isEmpty()) {
            return;
        }
        ReadAndWrite pipe = new LocalReadAndWriteByNative(tracePipeName);
        // false logs a warning on failure instead of exiting the process.
        if (pipe.isConnectServerSucceed(false)) {
            // Set only after a successful connect; a later failed init keeps the earlier pipe.
            tracePipe = pipe;
        } else {
            LogTool.locateLog(Level.WARNING, "trace socket " + tracePipeName + " not opened, no marks are sent.");
        }
    }

    /**
     * send a trace mark.
     *
     * @param mark the mark.
     */
    public synchronized void handleMark(String mark) {
        if (tracePipe == null) {
            return;
        }
        // Ordered object, so MessageType is written before args.
        JSONObject msg = new JSONObject(true);
        msg.put("MessageType", "mark");
        JSONObject args = new JSONObject(true);
        args.put("mark", mark);
        // Wall-clock milliseconds at send time.
        args.put("time", System.currentTimeMillis());
        msg.put("args", args);
        tracePipe.writeData(msg.toJSONString());
    }
}
