/*
 * Handles the "exit" command: it sends a success reply and then ends the process with status 0.
 */
package com.huawei.command;

import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.util.logging.Level;

import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * "exit" command process function
 */
public class ParseExit extends ParseCmd {
    public ParseExit(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        try {
            parseVersionAndType(command, parseObject);
            // The reply is written before System.exit, so the sender gets its confirmation first.
            setCommandReturn(command);
            LogTool.log("Ready to Exit");
            System.exit(0);
        } catch (JSONException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }
}
