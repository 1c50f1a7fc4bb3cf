/*
 * Handles the "Orientation" command: it reads args.Orientation and accepts only "portrait" or
 * "landscape" in any case. A valid value is mapped to a DisplayOrientation and applied to the top
 * window. Invalid values get a false reply and a warning, and JSON errors are only logged.
 */
package com.huawei.command;

import com.huawei.abilityshell.MockPackage;
import com.huawei.utils.JsonUtils;
import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.util.Locale;
import java.util.logging.Level;

import ohos.agp.window.wmc.AGPWindowManager;
import ohos.bundle.AbilityInfo;
import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * ParseOrientation
 */
public class ParseOrientation extends ParseCmd {
    /**
     * orientation type : "Orientation"
     */
    public static final String ORIENTATION_TYPE = "Orientation";
    /**
     * Holds the last parsed value, shared by isValid and the lambda that applies it.
     */
    private String value;

    public ParseOrientation(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        try {
            parseVersionAndType(command, parseObject);
            JSONObject args = JsonUtils.getJsonObject(parseObject, "args");
            value = JsonUtils.getString(args, ORIENTATION_TYPE);
            // A missing, null or misspelled value fails here before any window is touched.
            if (!isValid()) {
                setCommandReturn(command, false);
                LogTool.locateLog(Level.WARNING,
                        String.format(Locale.ENGLISH, "Parse orientation failed. the command is %s", value));
                return;
            }
            // The success reply is sent only inside the callback, so no reply is sent when there
            // is no top window.
            AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow -> {
                // The flag is set before the window's orientation changes.
                MockPackage.isFirstXml = true;
                agpWindow.reverseOrientation(stringToOrientation(value));
                setCommandReturn(command);
            });
        } catch (JSONException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }

    /**
     * switch string to DisplayOrientation
     *
     * @param value Orientation value landscape or portrait
     * @return DisplayOrientation
     */
    public static AbilityInfo.DisplayOrientation stringToOrientation(String value) {
        // For example "LANDSCAPE" maps to LANDSCAPE; any value other than the two names gives
        // UNSPECIFIED, and a null value would throw.
        switch (value.toLowerCase(Locale.ENGLISH)) {
            case "portrait":
                return AbilityInfo.DisplayOrientation.PORTRAIT;
            case "landscape":
                return AbilityInfo.DisplayOrientation.LANDSCAPE;
            default:
                return AbilityInfo.DisplayOrientation.UNSPECIFIED;
        }
    }

    @Override
    protected boolean isValid() {
        return "portrait".equalsIgnoreCase(value) || "landscape".equalsIgnoreCase(value);
    }
}
