/*
 * Writes only SEVERE log records to System.err and flushes after each one so it appears at once.
 */
package com.huawei.utils;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

/**
 * handler of system err.
 */
public class SystemErrHandler extends StreamHandler {
    public SystemErrHandler() {
        setOutputStream(System.err);
        setLevel(Level.SEVERE);
    }

    @Override
    public void publish(LogRecord logRecord) {
        if (logRecord.getLevel() != Level.SEVERE) {
            return;
        }
        super.publish(logRecord);
        flush();
    }

    /**
     * Only flushes and leaves System.err open, because StreamHandler.close would close the
     * underlying stream.
     */
    @Override
    public void close() {
        flush();
    }

    /**
     * The requested encoding is ignored and output is always UTF-8.
     */
    @Override
    public synchronized void setEncoding(String encoding) throws SecurityException, UnsupportedEncodingException {
        super.setEncoding("UTF-8");
    }
}
