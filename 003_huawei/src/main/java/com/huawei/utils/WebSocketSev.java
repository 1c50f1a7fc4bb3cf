package com.huawei.utils;

import com.huawei.abilitymanagement.CommandProcessor;
import com.huawei.abilitymanagement.MainFrame;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.logging.Level;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * WebSocket server that used to transfer image buffer rather than use OHPipe.
 */
public class WebSocketSev extends WebSocketServer {
    /**
     * the connected WebSocket client.
     */
    private volatile WebSocket webSocketConn;

    /**
     * whether the first image is cached, cleared when a client connects.
     */
    public static volatile boolean isFirstImageCached = true;

    /**
     * WebSocket server load this port.
     */
    private String port;

    /**
     * websocket status, only connected can be writable.
     */
    private volatile boolean isWebSocketWritable = false;

    /**
     * ip port will be sent from front end when porting.
     *
     * @param port the web socket port.
     */
    public WebSocketSev(String port) {
        // A port string that is not a number throws NumberFormatException during construction.
        super(new InetSocketAddress(Integer.valueOf(port)));
        this.port = port;
    }

    /**
     * when WebSocket connect opened, set the websocket connected status to true.
     *
     * @param conn WebSocket connect.
     * @param handshake the client side handshake.
     */
    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // Only the most recently opened connection is kept; each new client replaces the last one.
        this.webSocketConn = conn;
        this.isWebSocketWritable = true;
        // The cached flag is cleared before the first buffer is sent to the new client.
        isFirstImageCached = false;
        MainFrame.sendFirstBuffer();
        LogTool.locateLog(Level.INFO, "WebSocket client is connected ");
    }

    /**
     * when WebSocket connect closed, set the websocket connected status to false.
     *
     * @param conn websocket connection.
     * @param code close code.
     * @param reason reason of exit.
     * @param remote whether closed by the remote side.
     */
    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        // Only the close of the current connection stops writes; an older one's close does not.
        if (conn == webSocketConn) {
            isWebSocketWritable = false;
        }
        LogTool.locateLog(Level.INFO, "WebSocket clent is closed");
    }

    /**
     * print received message.
     *
     * @param conn websocket connection.
     * @param message received message.
     */
    @Override
    public void onMessage(WebSocket conn, String message) {
        LogTool.locateLog(Level.INFO, "WebSocket server receive message: " + message);
    }

    /**
     * print error message.
     *
     * @param conn websocket connection.
     * @param exception exception occurred.
     */
    @Override
    public void onError(WebSocket conn, Exception exception) {
        LogTool.locateLog(Level.WARNING, "WebSocket send message error: " + exception.getMessage());
    }

    /**
     * WebSocket server start, send the port that used by websocket server to FE.
     */
    @Override
    public void onStart() {
        // The port is reported to the front end only once the server has actually started.
        CommandProcessor.sendWebsocketStartCmd(port);
        LogTool.locateLog(Level.INFO, "websocket connection onstart");
    }

    /**
     * write data into websocket, nothing is sent when no client is connected.
     *
     * @param bytes byte array that send to WebSocket client.
     * @throws IOException when writing fails.
     */
    public void writeData(byte[] bytes) throws IOException {
        // With no client connected, data is dropped without any error.
        if (isWebSocketWritable) {
            webSocketConn.send(bytes);
        }
    }

    /**
     * write data into websocket, nothing is sent when no client is connected.
     *
     * @param message string data that send to WebSocket client.
     * @throws IOException when writing fails.
     */
    public void writeString(String message) throws IOException {
        if (isWebSocketWritable) {
            webSocketConn.send(message);
        }
    }
}
