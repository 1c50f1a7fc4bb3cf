package com.huawei.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * log tool of previewer, all logs need to print refer this tool, and do not use System.out.
 */
public class LogTool {
    private static final Logger LOGGER;
    static {
        // Runs before the logger is created, so the config-file property is in place when logging
        // first initializes.
        setLogProperty();
        LOGGER = Logger.getLogger(LogTool.class.getName());
    }
    /**
     * set log properties.
     */
    public static void setLogProperty() {
        // Finds the jar named here on the class path and uses the preview_logging.properties file
        // next to it. The first match that has the file is the one used.
        String classPath = System.getProperty("java.class.path");
        String pathSeparator = System.getProperty("path.separator");
        String commonJarName = "ide_base_java.combined.jar";
        String[] classPathList = classPath.split(pathSeparator);
        for (String currentPath : classPathList) {
            if (currentPath.contains(commonJarName)) {
                File file = new File(currentPath);
                if (!file.exists()) {
                    continue;
                }
                String commonPropertiesPath = file.getParent() + File.separator + "preview_logging.properties";
                File propertiesFile = new File(commonPropertiesPath);
                if (propertiesFile.exists()) {
                    System.setProperty("java.util.logging.config.file", commonPropertiesPath);
                    return;
                }
            }
        }
    }

    /**
     * set two parts of log which are user vision and development locate.
     */
    public static void setLogHandlers() {
        // Turning off parent handlers stops each record from also going to the root console
        // handler. Calling this method more than once adds duplicate handlers.
        LOGGER.setUseParentHandlers(false);

        // SEVERE records go to stderr for the user, and everything else goes to stdout, as decided
        // by each handler's publish filter.
        SystemErrHandler userVisiableLogHandler = new SystemErrHandler();
        userVisiableLogHandler.setFormatter(new PreviewFormatter());
        LOGGER.addHandler(userVisiableLogHandler);

        SystemOutHandler locateLogHandler = new SystemOutHandler();
        locateLogHandler.setFormatter(new PreviewFormatter());
        LOGGER.addHandler(locateLogHandler);
    }

    /**
     * record development locate log using default logger.
     *
     * @param msg: string needs to be recorded.
     */
    public static void log(String msg) {
        LOGGER.log(Level.INFO, msg);
    }

    /**
     * record development locate log.
     *
     * @param level: input log level.
     * @param msg: string needs to be recorded.
     */
    public static void locateLog(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    /**
     * record user vision log using default logger.
     *
     * @param msg: string needs to be recorded.
     */
    public static void userVisiableLog(String msg) {
        // SEVERE is the only level the stderr handler accepts.
        LOGGER.log(Level.SEVERE, msg);
    }

    /**
     * get time stamp of the running moment.
     *
     * @param methodName: current function name.
     */
    public static void performanceTrack(String methodName) {
        long timeStamp = System.currentTimeMillis();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timeStampStr = sdf.format(timeStamp);
        locateLog(Level.INFO, "[time stamp][" + timeStampStr + "] " + methodName);
    }
}
