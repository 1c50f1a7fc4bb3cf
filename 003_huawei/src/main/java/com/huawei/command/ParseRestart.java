/*
 * Handles the "Restart" command by rebuilding the previewed layout. It works only when an xml name
 * was given on the command line; it replies with success and then posts
 * XmlPreviewAbilitySlice.refresh to the engine's event handler.
 */
package com.huawei.command;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.abilityshell.XmlPreviewAbilitySlice;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LogTool;
import com.huawei.utils.MarkTool;
import com.huawei.utils.ReadAndWrite;

import java.util.logging.Level;

import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * ParseRestart
 */
public class ParseRestart extends ParseCmd {
    public ParseRestart(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        // The restart is tracked and marked even when it is then refused.
        LogTool.performanceTrack("Xml restart");
        MarkTool.getInstance().handleMark("Xml restart");
        // With an empty xml name the command is ignored and no reply is sent.
        if (ArgsParse.getInstance().getXmlName().isEmpty()) {
            LogTool.log("ReStart is only supported in XmlPreviewer!");
            return;
        }
        try {
            parseVersionAndType(command, parseObject);
            // Success is reported before the refresh runs, so a refresh that fails later is not
            // reflected in this reply.
            setCommandReturn(command);
            LogTool.log("Ready to Restart");
            final XmlPreviewAbilitySlice previewAbility = XmlPreviewAbilitySlice.getXmlSlice();
            if (previewAbility != null) {
                // The refresh is posted to the engine's event handler instead of being called
                // directly; if no slice exists yet, nothing is refreshed.
                EngineManager.getInstance().getEventHandler().postTask(previewAbility::refresh);
            }
        } catch (JSONException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }
}
