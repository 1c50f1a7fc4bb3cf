package com.huawei.alertproxy.exception;

/**
 * 重连异常
 */
public class ReConnectException extends Exception {
    /**
     * Constructs a new exception parameter with the specified detail message.
     *
     * @param message the detail message
     */
    public ReConnectException(String message) {
        // Nothing shown here throws this exception.
        super(message);
    }
}
