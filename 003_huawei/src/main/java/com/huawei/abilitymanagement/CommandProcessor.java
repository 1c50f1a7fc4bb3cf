/*
 * Connects to a native local pipe by name and serves the commands that arrive on it.
 * processCommand loops forever, reads one JSON text at a time, takes its "command" field and
 * passes it, with the whole object, to a CmdPrototype bound to the same pipe. The pipe is static,
 * so sendWebsocketStartCmd writes through the pipe of the most recently constructed instance and
 * needs one to be constructed first.
 */
package com.huawei.abilitymanagement;

import com.huawei.command.CmdPrototype;
import com.huawei.utils.JsonUtils;
import com.huawei.utils.LocalReadAndWriteByNative;
import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;

import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * CommandProcessor
 */
public class CommandProcessor {
    private static ReadAndWrite pipe; // data transmission pipe

    /**
     * constructor of CommandProcessor.
     */
    public CommandProcessor(String pipeName) {
        pipe = new LocalReadAndWriteByNative(pipeName);
        pipe.isConnectServerSucceed(true);
    }

    /**
     * Monitor commands issued by the server
     */
    public void processCommand() {
        CmdPrototype cmdPrototype = new CmdPrototype(pipe);
        while (true) {
            // Processing commands issued by the server
            try {
                Thread.sleep(1);
                Optional<String> jsonCmd = pipe.readData();
                jsonCmd.ifPresent(cmd -> {
                    JSONObject obj = JsonUtils.getJsonObject(cmd);
                    String command = JsonUtils.getString(obj, "command");
                    cmdPrototype.processCmd(command, obj);
                });
            } catch (IOException | InterruptedException | JSONException e) {
                LogTool.locateLog(Level.WARNING, "command dispatch failed!");
            }
        }
    }

    /**
     *  get the command pipe
     */
    public ReadAndWrite getPipe() {
       return pipe;
    }

    /**
     * send the image websocket port through the command pipe
     */
    public static void sendWebsocketStartCmd(String port) {
        JSONObject commandResult = new JSONObject();
        JSONObject result = new JSONObject();
        result.put("port", port);
        commandResult.put("MessageType", "imageWebsocket");
        commandResult.put("args", result);
        // Writes an object whose MessageType is "imageWebsocket" and whose args hold {"port":
        // port}, for example "8080".
        pipe.writeData(commandResult.toJSONString());
    }
}
