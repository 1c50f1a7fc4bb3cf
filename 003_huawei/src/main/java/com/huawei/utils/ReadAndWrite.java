package com.huawei.utils;

import java.io.IOException;
import java.util.Optional;

/**
 * ReadAndWrite is a data pipe to the front end: NUL-terminated strings and raw bytes.
 */
public interface ReadAndWrite {
    /**
     * read one NUL-terminated message from the pipe.
     *
     * @return the message, or empty when nothing is waiting.
     * @throws IOException when reading fails.
     */
    Optional<String> readData() throws IOException;

    /**
     * write bytes to the pipe.
     *
     * @param bytes data.
     * @throws IOException when writing fails.
     */
    void writeData(byte[] bytes) throws IOException;

    /**
     * write a string to the pipe, NUL-terminated.
     *
     * @param data data.
     */
    void writeData(String data);

    /**
     * connect to the server end of the pipe.
     *
     * @param isDirectExit whether to exit the process when the connection fails.
     * @return whether the connection succeeded.
     */
    boolean isConnectServerSucceed(boolean isDirectExit);

    /**
     * disconnect from the server end of the pipe.
     *
     * @param socketHandle the socket handle.
     */
    void disconnectFromServer(long socketHandle);
}
