/*
 * Handles the "ColorMode" command: it reads args.ColorMode, accepts only "dark" or "light" in any
 * case, and flips the top window's color mode. A bad value gets a false reply and a warning, and
 * JSON errors are only logged.
 */
package com.huawei.command;

import com.huawei.abilityshell.MockPackage;
import com.huawei.utils.JsonUtils;
import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.util.Locale;
import java.util.logging.Level;

import ohos.agp.window.wmc.AGPWindowManager;
import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * ParseColorMode
 */
public class ParseColorMode extends ParseCmd {
    /**
     * command type : "ColorMode"
     */
    public static final String COLOR_MODE_TYPE = "ColorMode";
    /**
     * Holds the most recently parsed value, which isValid and the window callback both read.
     */
    private String value;

    public ParseColorMode(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        try {
            parseVersionAndType(command, parseObject);
            JSONObject args = JsonUtils.getJsonObject(parseObject, "args");
            value = JsonUtils.getString(args, COLOR_MODE_TYPE);
            // A missing or null value also fails here, since equalsIgnoreCase returns false for
            // null.
            if (!isValid()) {
                setCommandReturn(command, false);
                LogTool.locateLog(Level.WARNING,
                        String.format(Locale.ENGLISH, "Parse colorMode failed. the command is %s", value));
                return;
            }
            // With no top window, nothing is changed and no reply is sent.
            AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow -> {
                // The flag is set before the window's color mode changes.
                MockPackage.isFirstXml = true;
                agpWindow.reverseColorMode(stringToColorMode(value));
                setCommandReturn(command);
            });
        } catch (JSONException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }

    /**
     * For example "DARK" gives 0 and "Light" gives 1; parse only calls this after isValid, so -1
     * is never reached from there, and a null value would throw.
     */
    public static int stringToColorMode(String value) {
        switch (value.toLowerCase(Locale.ENGLISH)) {
            case "dark":
                return 0; // dark UI style
            case "light":
                return 1; // light UI style
            default:
                return -1; // color mode not defined
        }
    }

    @Override
    protected boolean isValid() {
        return "dark".equalsIgnoreCase(value) || "light".equalsIgnoreCase(value);
    }
}
