/*
 * Thread-level exception handler. It ends the process when a native library fails to link;
 * otherwise it logs the exception text and its stack trace at SEVERE level.
 */
package com.huawei.abilitymanagement;

import com.huawei.utils.LogTool;

import java.util.Arrays;
import java.util.logging.Level;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // An UnsatisfiedLinkError is logged in isJniError and ends the process with status -1.
        // Other throwables are only logged, one stack frame per line, and the process is not ended
        // here.
        if (isJniError(throwable)) {
            System.exit(-1);
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(throwable.toString()).append(System.lineSeparator());
        Arrays.stream(throwable.getStackTrace())
                .forEach(stackTraceElement -> stringBuffer.append(stackTraceElement.toString()).
                        append(System.lineSeparator()));
        LogTool.locateLog(Level.SEVERE, stringBuffer.toString());
    }

    private boolean isJniError(Throwable throwable) {
        if (throwable instanceof UnsatisfiedLinkError) {
            LogTool.locateLog(Level.SEVERE, "Loading library is not supported.");
            return true;
        }
        return false;
    }
}
