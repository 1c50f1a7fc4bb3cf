package com.huawei.alertproxy.exception;

/**
 * 参数异常类
 */
public class ParameterException extends Exception {
    /**
     * Constructs a new exception parameter with the specified detail message.
     *
     * @param message the detail message
     */

    public ParameterException(String message) {
        // Thrown by the message constructors when a field is null or too long; sendAlarm maps it
        // to return code 1.
        super(message);
    }
}
