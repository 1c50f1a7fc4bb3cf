package com.huawei.command;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.abilityshell.XmlPreviewAbilitySlice;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.JsonUtils;
import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Level;

import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * "Language" command: args "Language" is one of ArgsParse.SUPPORTED_LANGUAGES; it becomes the -l
 * language, and an XML preview is refreshed in it.
 */
public class ParseLanguage extends ParseCmd {
    /**
     * command type : "Language"
     */
    public static final String LANGUAGE_TYPE = "Language";
    /**
     * The last parsed value, which isValid reads.
     */
    private String value;

    public ParseLanguage(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        try {
            parseVersionAndType(command, parseObject);
            JSONObject args = JsonUtils.getJsonObject(parseObject, "args");
            value = JsonUtils.getString(args, LANGUAGE_TYPE);
            // Any value not in SUPPORTED_LANGUAGES gets a false reply and leaves the current
            // language unchanged.
            if (!isValid()) {
                setCommandReturn(command, false);
                LogTool.locateLog(Level.WARNING,
                        String.format(Locale.ENGLISH, "Parse language failed. the command is %s", value));
                return;
            }
            // Parsed as a command line "-l value", so getSysLanguage and getLocales give it from now on.
            ArgsParse.getInstance().parseCommand(new String[]{"-l", value});
            final XmlPreviewAbilitySlice previewAbility = XmlPreviewAbilitySlice.getXmlSlice();
            // With no XML preview open, only the language setting changes.
            if (previewAbility != null) {
                // The refresh is posted to the event handler, so the reply below can go out before
                // the refresh runs.
                EngineManager.getInstance().getEventHandler().postTask(previewAbility::refresh);
            }
            setCommandReturn(command);
        } catch (JSONException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }

    @Override
    protected boolean isValid() {
        // An exact, case-sensitive match against the list.
        return Arrays.asList(ArgsParse.SUPPORTED_LANGUAGES).contains(value);
    }
}
