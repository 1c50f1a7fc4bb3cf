/*
 * Routes each incoming command name to its handler. The constructor fills a name-to-handler map
 * once, and every handler shares the same ReadAndWrite channel for its replies. processCmd looks
 * the name up and calls that handler's parse. An unknown name gets an "Unsupported command" reply
 * on the channel and a mark.
 */
package com.huawei.command;

import com.huawei.utils.LogTool;
import com.huawei.utils.MarkTool;
import com.huawei.utils.ReadAndWrite;

import java.util.HashMap;

import ohos.utils.fastjson.JSONObject;

/**
 * CmdPrototype
 */
public class CmdPrototype {
    private final ReadAndWrite readAndWrite;
    /**
     * Filled only by initCmdClass, so the set of supported commands is fixed after construction.
     */
    private final HashMap<String, ParseCmd> cmdMap = new HashMap<>(); // 所有命令

    public CmdPrototype(ReadAndWrite pipeReadAndWrite) {
        readAndWrite = pipeReadAndWrite;
        initCmdClass();
    }

    private void initCmdClass() {
        cmdMap.put("MousePress", new ParseMousePress(readAndWrite));
        cmdMap.put("MouseRelease", new ParseMouseRelease(readAndWrite));
        cmdMap.put("MouseMove", new ParseMouseMove(readAndWrite));
        cmdMap.put("exit", new ParseExit(readAndWrite));
        cmdMap.put("BackClicked", new ParseBackClicked(readAndWrite));
        cmdMap.put("Restart", new ParseRestart(readAndWrite));
        cmdMap.put("inspector", new ParseInspector(readAndWrite));
        cmdMap.put(ParseLanguage.LANGUAGE_TYPE, new ParseLanguage(readAndWrite));
        cmdMap.put("SupportedLanguages", new ParseSupportedLanguages(readAndWrite));
        cmdMap.put(ParseOrientation.ORIENTATION_TYPE, new ParseOrientation(readAndWrite));
        cmdMap.put(ParseColorMode.COLOR_MODE_TYPE, new ParseColorMode(readAndWrite));
    }

    public void processCmd(String command, JSONObject cmdObj) {
        if (cmdMap.containsKey(command)) {
            ParseCmd parseCmd = cmdMap.get(command);
            parseCmd.parse(command, cmdObj);
        } else {
            // For "Foo" this writes an object with version "1.0.1", command "Foo" and result
            // "Unsupported command"; this object is not ordered, so key order is not fixed.
            JSONObject commandResult = new JSONObject();
            commandResult.put("version", ParseCmd.PROTOCOL_VERSION);
            commandResult.put("command", command);
            commandResult.put("result", "Unsupported command");
            readAndWrite.writeData(commandResult.toJSONString());
            // An unknown command is recorded as an SDK version mismatch.
            MarkTool.getInstance().handleMark("Mismatched SDK version");
            LogTool.log("the command is not supported:" + command);
        }
    }
}
