/*
 * Writes log records at INFO or above, except SEVERE, to System.out and flushes after each one;
 * paired with SystemErrHandler, each such record reaches exactly one of the two streams.
 */
package com.huawei.utils;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

/**
 * handler of system out.
 */
public class SystemOutHandler extends StreamHandler {
    public SystemOutHandler() {
        setOutputStream(System.out);
        setLevel(Level.INFO);
    }

    @Override
    public void publish(LogRecord logRecord) {
        // SEVERE records are left for SystemErrHandler so they are not printed twice.
        if (logRecord.getLevel() == Level.SEVERE) {
            return;
        }
        super.publish(logRecord);
        flush();
    }

    @Override
    public void close() {
        flush();
    }

    /**
     * Any requested encoding is replaced with UTF-8.
     */
    @Override
    public synchronized void setEncoding(String encoding) throws SecurityException, UnsupportedEncodingException {
        super.setEncoding("UTF-8");
    }
}
