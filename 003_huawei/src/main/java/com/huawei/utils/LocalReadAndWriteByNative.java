package com.huawei.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;

/**
 * LocalReadAndWriteByNative processes data stream read and write when porting.
 */
public class LocalReadAndWriteByNative implements ReadAndWrite {
    public static final int TRANS_BYTE = 1;
    public static final int TRANS_MESSAGE = 2;
    public static final int READ_ONLY = 0;
    public static final int WRITE_ONLY = 1;
    public static final int READ_WRITE = 2;

    private static final int ERRCODE = -1;


    private long localSocketHandle;
    private String pipeName;

    /**
     * the construct with a pipeName corresponding to the process manager.
     *
     * @param pipeName: the pipe name with previous process.
     */
    public LocalReadAndWriteByNative(String pipeName) {
        // A null name ends the whole process with exit code -1 instead of throwing an exception.
        if (pipeName == null) {
            LogTool.locateLog(Level.WARNING, "Pipe name cannot be null!");
            System.exit(ERRCODE);
        }
        this.pipeName = getPlatformPipeName(pipeName);
    }

    private String getPlatformPipeName(String pipeName) {
        // Windows needs the named-pipe namespace prefix; other systems use a socket path under
        // /tmp. For example, "abc" becomes \\.\pipe\abc or /tmp/abc.
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (os.contains("windows")) {
            return "\\\\.\\pipe\\" + pipeName;
        } else {
            return "/tmp/" + pipeName;
        }
    }

    /**
     * read data from pipe.
     *
     * @return a Optional of data.
     * @throws IOException: when reading data exception, throw this exception.
     */
    @Override
    public Optional<String> readData() throws IOException {
        // Reads one byte at a time until a NUL terminator. The NUL itself is kept at the end of
        // the returned string, and the bytes are decoded as UTF-8.
        ByteArrayOutputStream messageBytes = new ByteArrayOutputStream();
        byte[] charCode = new byte[1];
        while (true) {
            int connectionStatus = nativeRead(localSocketHandle, charCode, 1);
            // A zero result means no data; any bytes already gathered for a partial message are
            // dropped.
            if (connectionStatus == 0) { // nothing get from pipe.
                return Optional.empty();
            } else if (connectionStatus == -1) {   // native read has error.
                throw new IOException("Unable to read from Server.");
            }

            messageBytes.write(charCode[0]);
            if (charCode[0] == 0) {
                return Optional.of(messageBytes.toString(StandardCharsets.UTF_8));
            }
        }
    }

    private static native int nativeRead(long socketHandle, byte[] message, int type) throws IOException;

    /**
     * write data to pipe.
     *
     * @param bytes: data is byte[] type.
     * @throws IOException: when writing data exception, throw this exception.
     */
    @Override
    public void writeData(byte[] bytes) throws IOException {
        // A short write is treated as a failure; there is no retry for the remaining bytes.
        if (nativeWrite(localSocketHandle, bytes, bytes.length) != bytes.length) {
            throw new IOException("Unable to write to Server.");
        }
    }

    /**
     * write data to pipe.
     *
     * @param data: data is String type.
     */
    @Override
    public void writeData(String data) {
        try {
            // Adds the NUL terminator the reader on the other end looks for. A write failure is
            // only logged, and the caller is not told.
            data += '\0';
            writeData(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogTool.log("Send string data to front end failed.");
        }
    }

    private native int nativeWrite(long socketHandle, byte[] message, int length) throws IOException;

    /**
     * try to connect the local server.
     *
     * @param isDirectExit whether direct exit.
     * @return a boolean value.
     */
    @Override
    public boolean isConnectServerSucceed(boolean isDirectExit) {
        if (pipeName == null) {
            return false;
        }
        // Has to succeed before readData or writeData are called; until then the handle is 0.
        localSocketHandle = nativeConnectServer(pipeName, TRANS_MESSAGE, READ_WRITE);
        // A handle of 0 means the connection failed. With isDirectExit set, the process exits with
        // code -1.
        if (localSocketHandle == 0) {
            if (isDirectExit) {
                LogTool.locateLog(Level.SEVERE, "Pipe not opened!");
                System.exit(ERRCODE);
            }
            return false;
        }
        return true;
    }

    /**
     * disconnect from local server.
     *
     * @param socketHandle: the socket handle.
     */
    @Override
    public void disconnectFromServer(long socketHandle) {
        nativeDisconnectFromServer(socketHandle);
    }

    private native long nativeConnectServer(String pipeName, int transStyle, int readStyle);

    private native void nativeDisconnectFromServer(long socketHandle);
}
