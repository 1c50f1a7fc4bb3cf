/*
 * Entry point of the previewer process. Loading the class sets up logging and loads two native
 * libraries. main then parses the arguments, starts trace marks, redirects the standard streams
 * and launches the device engine picked by device type.
 */
package com.huawei.abilitymanagement;

import com.huawei.devicemanagement.DeviceEngine;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LogTool;
import com.huawei.utils.MarkTool;
import com.huawei.utils.PreviewerPrintStream;

public class PreviewerMain {

    // Load libraries.
    static {
        // The static block runs before main, so logging exists before the libraries load and both
        // libraries are loaded before any engine code runs.
        LogTool.setLogProperty();
        LogTool.setLogHandlers();
        LogTool.performanceTrack("Load logToolConfig");
        System.loadLibrary("ide_pipe_jni");
        LogTool.performanceTrack("Load idePipeJni.dll");
        System.loadLibrary("agp.z");
        LogTool.performanceTrack("Load agpJni.dll");
    }

    public static void main(String[] args) {
        // Parse command.
        ArgsParse argsParse = ArgsParse.getInstance();
        // Parsing comes first because the trace pipe name and device type used below are read from
        // ArgsParse.
        argsParse.parseCommand(args);
        MarkTool.getInstance().init(argsParse.getTracePipeName());
        LogTool.performanceTrack("Enter the main function");
        MarkTool.getInstance().handleMark("Enter the main function");

        // Redirect standard error and output streams.
        PreviewerPrintStream.stubSysErrStream();
        PreviewerPrintStream.stubSysOutStream();
        // Launch the engine for the requested device type.
        DeviceEngine engine = EngineManager.getInstance().getEngineByType(argsParse.getDeviceType());
        engine.launch();
    }
}
