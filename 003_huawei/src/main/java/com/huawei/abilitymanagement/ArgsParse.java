package com.huawei.abilitymanagement;

import com.huawei.command.ParseColorMode;
import com.huawei.command.ParseOrientation;
import com.huawei.utils.LogTool;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import ohos.bundle.AbilityInfo;

/**
 * parse the command
 */
public class ArgsParse {
    /**
     * supportedType includes tv, car, phone, tablet, wearable.
     */
    public static final String[] SUPPORTED_TYPE = {"tv", "car", "phone", "tablet", "wearable"};

    /**
     * supported languages
     */
    public static final String[] SUPPORTED_LANGUAGES = {"zh_CN", "zh_HK", "zh_TW",
            "en_US", "en_GB", "ar_AE", "bg_BG", "bo_CN",
            "cs_CZ", "da_DK", "de_DE", "el_GR", "en_PH",
            "es_ES", "es_LA", "fi_FI", "fr_FR", "he_IL",
            "hi_IN", "hu_HU", "id_ID", "it_IT", "ja_JP",
            "kk_KZ", "ms_MY", "nl_NL", "no_NO", "pl_PL",
            "pt_BR", "pt_PT", "ro_RO", "ru_RU", "sr_RS",
            "sv_SE", "th_TH", "tr_TR", "ug_CN", "uk_UA", "vi_VN"};
    /**
     * Both -or and -cr width and height must lie in 1..3840 inclusive.
     */
    public static final int MIN_RESOLUTION = 1;
    public static final int MAX_RESOLUTION = 3840;
    public static final int MAX_NAME_LENGTH = 256;
    /**
     * These statics hold 0 until isResolutionValid() succeeds.
     */
    public static int originalResolutionWidth = 0;
    public static int originalResolutionHeight = 0;
    public static int compressedResolutionWidth = 0;
    public static int compressedResolutionHeight = 0;

    public static String projectID = "";
    public  static String deviceType = "";

    /**
     * Maps each flag seen on the command line to its values; a value slot stays null when it was
     * missing or looked like a flag.
     */
    private final Map<String, String[]> argsMap = new HashMap<>();

    private final Map<String, Integer> countMap = new HashMap<>();

    private final Map<String, String> helpMap = new HashMap<>();
    private final String[] supportedRefreshModes = {"region", "full"};

    /**
     * Every accepted flag must be registered here with its value count; parseCommand ignores
     * unregistered tokens.
     */
    private ArgsParse() {
        register("-j", 1, "Project entry path.");
        register("-s",  1, "Local socket name <socket-name> for command line interface.");
        register("-h",  0, "Print the usage help.");

        register("-or", 2, "Original resolution <width> <height>");
        register("-cr", 2, "Compression resolution <width> <height>");

        register("-ab", 1, "Ability full name");
        register("-abs", 1, "AbilitySlice full name");
        register("-t", 1, "Device Type");
        register("-x", 1, "Xml resource name");

        register("-r", 1, "Resource type");
        register("-f", 1, "Path of configuration file");
        register("-refresh", 1, "Screen <refresh mode>, support region and full");
        register("-projectID", 1, "the ID of current project.");

        register("-rt", 1, "ResourceTable.class file path");
        register("-rp", 1, "Resource directory path");
        register("-cjp", 1, "config.json file path");
        register("-ts", 1, "Trace socket name");
        register("-l", 1, "Locale, <Language>_<script>_<region>");

        register("-cm", 1, "Color mode");
        register("-o", 1, "Orientation of display");
        register("-dpi", 1, "Screen density");
        register("-lws", 1, "Listening port <port> for libwebsocket");
    }

    private static class ArgsParseHolder {
        private static final ArgsParse INSTANCE = new ArgsParse();
    }

    public static ArgsParse getInstance() {
        return ArgsParseHolder.INSTANCE;
    }

    /**
     * whether the command is valid or not.
     *
     * @return true if the command is valid; false otherwise
     */
    public boolean isCommandValid() {
        if (this.isSet("-h")) {
            printHelp();
        }

        // -j is checked before the per-flag checks, and a missing -j ends validation at once.
        if (!this.isSet("-j")) {
            LogTool.locateLog(Level.WARNING, "no json file path, -j is not set.");
            return false;
        }

        for (String s : this.argsMap.keySet()) {
            if (!this.isArgValid(s)) {
                return false;
            }
        }

        // Evaluation stops at the first failing check, so later checks and their static side
        // effects (deviceType, resolutions, projectID) may not run.
        return isEntryPathValid() && isDeviceTypeValid() && isAbOrAbsValid()
                && isResolutionValid() && isRefreshModeValid() && isProjectIDValid();
    }

    /**
     * whether -j entryPath is valid or not.
     *
     * @return true if -j entryPath is valid; false otherwise
     */
    public boolean isEntryPathValid() {
        if (value("-j") == null || value("-j").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "-j: entryPath should be a directory!");
            return false;
        }

        File file = new File(value("-j"));
        if (!file.exists() || !file.isDirectory()) {
            LogTool.locateLog(Level.WARNING, "-j: entryPath should be a directory!");
            return false;
        }
        return true;
    }

    /**
     * whether -t deviceType is valid or not.
     *
     * @return true if -t deviceType is valid; false otherwise
     */
    public boolean isDeviceTypeValid() {
        for (String type : SUPPORTED_TYPE) {
            // value() returns "" when -t is absent, so a missing type fails here instead of
            // throwing.
            if (value("-t").equals(type)) {
                deviceType = type;
                return true;
            }
        }

        LogTool.userVisiableLog("The current device:'" + this.value("-t")
                + "' is not supported, please upgrade the SDK!");
        return false;
    }

    private boolean isLanguageValid(String language) {
        for (String s : SUPPORTED_LANGUAGES) {
            if (s.equals(language)) {
                return true;
            }
        }
        return false;
    }

    /**
     * whether -ab Ability and -abs AbilitySlice are valid or not.
     * -ab and -abs can not be specified at the same time.
     *
     * @return true if -ab Ability and -abs AbilitySlice are valid; false otherwise
     */
    public boolean isAbOrAbsValid() {
        if (isSet("-ab") && isSet("-abs")) {
            LogTool.locateLog(Level.WARNING, "Ability and AbilitySlice cannot be specified at the same time!");
            return false;
        }

        return true;
    }

    /**
     * check if arg has been set or not
     *
     * @param arg attribute in command
     * @return true if arg has been set; false otherwise
     */
    public boolean isSet(String arg) {
        return this.argsMap.containsKey(arg);
    }

    /**
     * whether the resolution is valid or not and the resolution ranges from 1 ~ 3840
     *
     * @param resolution resolution to be validated
     * @return true if resolution is valid; false otherwise
     */
    public boolean isResolutionValid(final int resolution) {
        return resolution >= MIN_RESOLUTION && resolution <= MAX_RESOLUTION;
    }

    /**
     * whether -or and -cr are valid or not.
     *
     * @return true if -or and -cr are valid; false otherwise
     */
    public boolean isResolutionValid() {
        // -or and -cr are both required, even though ArgsParse registers them like optional flags.
        if (!isSet("-or") || !isSet("-cr")) {
            LogTool.locateLog(Level.WARNING, "-or and -cr must be setted.");
            return false;
        }

        if (!isResolutionArgValid("-or") || !isResolutionArgValid("-cr")) {
            return false;
        }

        // Values are already range-checked at this point, so parseInt only sees numeric strings.
        originalResolutionWidth = Integer.parseInt(values("-or")[0]);
        originalResolutionHeight = Integer.parseInt(values("-or")[1]);
        compressedResolutionWidth = Integer.parseInt(values("-cr")[0]);
        compressedResolutionHeight = Integer.parseInt(values("-cr")[1]);
        return true;
    }

    private boolean isResolutionRangeValid(String str) {
        int res;
        try {
            res = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            res = 0;
        }
        if (!isResolutionValid(res)) {
            LogTool.locateLog(Level.WARNING, "Resolution: " + str + " is invalid, ranges from 1 ~ 3840");
            return false;
        }
        return true;
    }

    private boolean isResolutionArgValid(String arg) {
        String[] resolution = this.values(arg);
        if (!isResolutionRangeValid(resolution[0]) || !isResolutionRangeValid(resolution[1])) {
            LogTool.locateLog(Level.WARNING, arg + ": " + "Resolution is invalid");
            return false;
        }
        return true;
    }

    private boolean isRefreshModeValid() {
        if (!isSet("-refresh")) {
            return true;
        }

        String refreshMode = value("-refresh");
        // A -refresh flag given without a value gives null here, so it is rejected.
        if (refreshMode == null) {
            return false;
        }
        return Arrays.asList(supportedRefreshModes).contains(refreshMode);
    }

    private boolean isProjectIDValid() {
        // -projectID is required; without it the whole command is rejected.
        if (!isSet("-projectID")) {
            return false;
        }

        projectID = value("-projectID");
        return true;
    }

    /**
     * whether the number of arg arguments is valid or not.
     *
     * @param arg attribute in command
     * @return true if number of the arg arguments is valid; false otherwise
     */
    public boolean isArgValid(String arg) {
        String[] args = this.values(arg);
        // A null slot means the flag got fewer values than registered, so the flag is rejected.
        for (String s : args) {
            if (s == null) {
                LogTool.locateLog(Level.WARNING, arg + ": Invalid argument's count");
                return false;
            }
        }

        return true;
    }

    /**
     * register the command
     *
     * @param arg   attribute in command
     * @param count number of the arg arguments
     * @param help  help message
     */
    public void register(String arg, int count, String help) {
        countMap.put(arg, count);
        helpMap.put(arg, help);
    }

    /**
     * parse the command
     *
     * @param args command
     */
    public void parseCommand(String[] args) {
        // For each known flag the next count tokens are taken as its values. For "-or 800 -cr 400
        // 300", -or gets ["800", null] because "-cr" is a flag. A repeated flag keeps only its
        // last occurrence.
        for (int i = 0; i < args.length; ++i) {
            if (this.countMap.containsKey(args[i])) {
                int length = countMap.get(args[i]);
                String[] argValues = new String[length];
                for (int j = 0; j < length; ++j) {
                    int index = i + 1 + j;
                    // A token starting with "-" is never taken as a value, so negative numbers
                    // cannot be passed.
                    if ((index < args.length) && !this.countMap.containsKey(args[index])
                            && !args[index].startsWith("-")) {
                        argValues[j] = args[index];
                    }
                }
                argsMap.put(args[i], argValues);
            }
        }
        if (!this.isCommandValid()) {
            this.printHelp();
            // An invalid command line stops startup with an exception after printing the help.
            throw new UnsupportedOperationException("command is not valid!");
        }
    }

    private String[] values(String arg) {
        if (this.argsMap.containsKey(arg)) {
            return this.argsMap.get(arg);
        }
        return new String[0];
    }

    /**
     * Returns "" and not null for an absent or zero-value flag. An empty "-h" array also gives "".
     */
    private String value(String arg) {
        String[] values = this.values(arg);
        if (values != null && values.length > 0) {
            return values[0];
        }
        return "";
    }

    /**
     * print help menu
     */
    public void printHelp() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Usage:").append(System.lineSeparator());
        for (Map.Entry<String, String> entry : this.helpMap.entrySet()) {
            stringBuilder.append(entry.getKey()).append(" ").append(entry.getValue()).append(System.lineSeparator());
        }
        LogTool.locateLog(Level.INFO, stringBuilder.toString());
    }

    /**
     * acquire the project root directory
     *
     * @return entryPath
     */
    public String getEntryPath() {
        if (value("-j") == null || value("-j").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get entryPath!");
            // Returns "" when the canonical path cannot be resolved, and getEntryName then returns
            // "".
            return "";
        }

        File file = new File(value("-j"));
        String entryPath = "";

        try {
            entryPath = file.getCanonicalPath();
        } catch (IOException ex) {
            LogTool.locateLog(Level.WARNING, "fail to get entryPath!");
        }

        return entryPath;
    }

    /**
     * acquire the project root directory name
     *
     * @return entryName
     */
    public String getEntryName() {
        String entryPath = getEntryPath();
        // With no separator the index is -1, so the whole path is returned.
        int index = entryPath.lastIndexOf(File.separator);
        return entryPath.substring(index + 1);
    }

    /**
     * get the name of the designated local socket from command.
     *
     * @return pipeName
     */
    public String getPipeName() {
        return value("-s");
    }

    /**
     * get ability name from command.
     *
     * @return ability name.
     */
    public String getAbilityName() {
        return value("-ab");
    }

    /**
     * get ability slice name from command.
     *
     * @return ability slice name.
     */
    public String getAbilitySliceName() {
        return value("-abs");
    }

    /**
     * get ability xml name from command.
     *
     * @return ability xml name.
     */
    public String getXmlName() {
        return value("-x");
    }

    /**
     * get current device type from command.
     *
     * @return device type.
     */
    public String getDeviceType() {
        return value("-t");
    }

    /**
     * get config file path from command
     *
     * @return config file path
     */
    public String getConfigFilePath() {
        if (this.value("-f") == null || this.value("-f").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get ConfigFilePath!");
            return "";
        }

        File file = new File(this.value("-f"));
        if (!file.exists()) {
            return "";
        }

        String filePath = "";
        try {
            filePath = file.getCanonicalPath();
        } catch (IOException ex) {
            LogTool.locateLog(Level.WARNING, "fail to get ConfigFilePath!");
        }
        return filePath;
    }

    /**
     * get refresh mode from command.
     *
     * @return refresh mode.
     */
    public String getRefreshMode() {
        String refreshMode = "full";
        if (isSet("-refresh")) {
            refreshMode = this.value("-refresh");
        }
        return refreshMode;
    }

    /**
     * get the project resource package
     *
     * @return resourePath
     */
    public String getResourePath() {
        if (value("-rp") == null || value("-rp").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get ResourePath!");
            return "";
        }

        return value("-rp");
    }

    /**
     * get ResourceTable.class path from command.
     *
     * @return ResourceTable.class path.
     */
    public String getResourceTablePath() {
        if (value("-rt") == null || value("-rt").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get ResourceTable.class!");
            return "";
        }

        return value("-rt");
    }

    /**
     * get config.json path from command.
     *
     * @return config.json path.
     */
    public String getConfigJsonPath() {
        if (value("-cjp") == null || value("-cjp").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get config.json!");
            return "";
        }

        return value("-cjp");
    }

    /**
     * get trace pipe name from command.
     *
     * @return trace pipe name.
     */
    public String getTracePipeName() {
        if (value("-ts") == null || value("-ts").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get trace pipeName!");
            return "";
        }

        return value("-ts");
    }

    /**
     * get language from command.
     *
     * @return language.
     */
    public String getSysLanguage() {
        if (value("-l") == null || value("-l").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "No language set! Use default language.");
            // The default zh_CN applies only when -l is absent or empty, and the value is not
            // checked against SUPPORTED_LANGUAGES.
            return "zh_CN";
        }

        return value("-l");
    }

    /**
     * get Locales from command.
     *
     * @return locales built from the language setting.
     */
    public Locale[] getLocales() {
        // Each part is sorted by pattern. For "zh_Hans_CN" the parts are language "zh", script
        // "Hans" and region "CN". Parts that match no pattern are skipped.
        String[] languages = getSysLanguage().split("_");
        Locale.Builder localeBuilder = new Locale.Builder();
        for (String lang : languages) {
            if (lang.matches("[a-z]{2,3}")) {
                localeBuilder.setLanguage(lang);
            } else if (lang.matches("[A-Z][a-z]{3}")) {
                localeBuilder.setScript(lang);
            } else if (lang.matches("[A-Z]{2,3}") || lang.matches("[0-9]{3}")) {
                localeBuilder.setRegion(lang);
            }
        }

        Locale loc = localeBuilder.build();
        // With three parts a second locale is added from the first and third parts, without the
        // script, e.g. zh_CN for zh_Hans_CN.
        if (languages.length == 3) {
            Locale loc2 = new Locale(languages[0], languages[2]);
            return new Locale[]{loc, loc2};
        } else {
            return new Locale[]{loc};
        }
    }

    /**
     * get the orientation of display.
     *
     * @return orientation of display.
     */
    public AbilityInfo.DisplayOrientation getOrientation() {
        String orientationType =  value("-o");
        if (orientationType == null || orientationType.isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get orientation!");
            return AbilityInfo.DisplayOrientation.UNSPECIFIED;
        }

        return ParseOrientation.stringToOrientation(orientationType);
    }

    /**
     * get the color mode of display.
     *
     * @return color mode of display.
     */
    public int getColorMode() {
        if (value("-cm") == null || value("-cm").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get color mode!");
            // -1 marks "no color mode given" to callers.
            return -1;
        }

        return ParseColorMode.stringToColorMode(value("-cm"));
    }

    /**
     * get resource type
     *
     * @return resource type
     */
    public String getResourceType() {
        if (value("-r") == null || value("-r").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get resource type!");
            return "";
        }

        return value("-r");
    }

    /**
     * get screen density
     *
     * @return density
     */
    public int getDensity() {
        if (value("-dpi") == null || value("-dpi").isEmpty()) {
            LogTool.locateLog(Level.WARNING, "fail to get density!");
            // -2 marks an absent or unknown density, so no real dpi value can be mistaken for it.
            return -2;
        }

        switch (value("-dpi")) {
            case "sdpi":
                return 120;
            case "mdpi":
                return 160;
            case "ldpi":
                return 240;
            case "xldpi":
                return 320;
            case "xxldpi":
                return 480;
            case "xxxldpi":
                return 640;
            default:
                return -2;
        }
    }

    /**
     * get websocket port number
     *
     * @return port number
     */
    public String getWebsocketPort() {
        return value("-lws");
    }
}
