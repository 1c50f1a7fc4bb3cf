/*
 * Turns each log record into one line with a bracketed time, a bracketed level name, a space, the
 * message and the platform line separator.
 */
package com.huawei.utils;

import java.text.SimpleDateFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * log format of the previewer: [time][level] message.
 */
public class PreviewFormatter extends Formatter {
    @Override
    public String format(LogRecord logRecord) {
        // A new SimpleDateFormat is made for each record, so no formatter instance is shared
        // between threads that log at the same time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        StringBuilder stringBuilder = new StringBuilder();
        // formatMessage fills in any parameters of the record's message.
        stringBuilder.append('[').append(sdf.format(logRecord.getMillis())).append(']')
                .append('[').append(logRecord.getLevel().getName()).append("] ")
                .append(formatMessage(logRecord)).append(System.lineSeparator());
        return stringBuilder.toString();
    }
}
