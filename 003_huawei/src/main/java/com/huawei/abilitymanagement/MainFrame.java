/*
 * Turns rendered pixel buffers from the graphics layer into framed byte messages for a previewer,
 * sent over a WebSocket server when one is given and over the pipe otherwise. The constructor
 * fixes the window and scaled sizes and then posts a task that registers a native preview
 * callback, after which onAGPBufferReady receives each updated rect. Accepted rects are merged
 * into a whole-image array of scaled size, and the refresh mode decides whether the whole image or
 * only the rect is sent. The latest whole frame is kept in a static buffer so that sendFirstBuffer
 * can replay it. One static lock covers both frame handling and the size swap.
 */
package com.huawei.abilitymanagement;

import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LogTool;
import com.huawei.utils.MarkTool;
import com.huawei.utils.ReadAndWrite;
import com.huawei.utils.WebSocketSev;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.logging.Level;

import ohos.agp.window.wmc.AGPWindowManager;
import ohos.bundle.AbilityInfo;
import ohos.media.image.common.Rect;

public class MainFrame implements AGPBufferListener {
    /**
     * These sizes are static and volatile so the static getters and widthAndHeightReverse see
     * current values from any thread. The defaults are overwritten in initScreen.
     */
    private static volatile int windowWidth = 1132;
    private static volatile int windowHeight = 1200;
    private static volatile int scaleWidth = 960;
    private static volatile int scaleHeight = 540;
    /**
     * Shared by onAGPBufferReady and widthAndHeightReverse, so a frame is never built while only
     * one dimension has been swapped.
     */
    private static Object lock = new Object();
    /**
     * Handle returned by nativeGetPreviewCallbackRef. It is kept static so AbilityShell.onStart
     * can dispatch it again.
     */
    private static long nativeCallback = 0;
    private final short PROTOCOL_VERSION = 1;
    /**
     * 40 bytes: 20 come from fillBufferHeader (five ints) and 20 from the per-frame fields, which
     * are five ints for a whole frame or six shorts and two ints for a region.
     */
    private final int HEADER_LENGTH = 40;
    private final int COLOR_LENGTH = 4;
    private static final int HEAD = 0x12345678;
    private static final int ERRORCODE = -1;
    private boolean isFirstRender = true;
    private boolean isFirstSend = true;
    private static WebSocketSev webSocketSev;
    /**
     * Most recent whole frame, header included. It stays null until a frame has gone through the
     * WebSocket server.
     */
    private static ByteBuffer firstByteBuffer;
    private ReadAndWrite pipe;
    /**
     * Whole image at scaled size, row-major with scaleWidth pixels per row; 960 x 540 gives 518400
     * entries. A later swap keeps the product, so the length still fits.
     */
    private int[] imageBuffer;
    /**
     * Expected to be "region" or "full". Any other value, including null before setRefreshMode,
     * makes onAGPBufferReady send nothing.
     */
    private String refreshMode;

    public MainFrame(ReadAndWrite pipe, WebSocketSev webSocketSev) {
        this.pipe = pipe;
        initScreen();
        MainFrame.webSocketSev = webSocketSev;
        // initScreen runs first so the posted task dispatches the final, possibly swapped sizes.
        // The dispatch itself runs later on the engine's event handler thread.
        nativeCallback = nativeGetPreviewCallbackRef();
        EngineManager.getInstance().getEventHandler().postTask(() -> AGPWindowManager.getInstance().dispatchPreviewCallback(nativeCallback,
                windowWidth, windowHeight, scaleWidth, scaleHeight));
        imageBuffer = new int[scaleWidth * scaleHeight];
    }

    private void initScreen() {
        windowWidth = ArgsParse.originalResolutionWidth;
        windowHeight = ArgsParse.originalResolutionHeight;
        scaleWidth = ArgsParse.compressedResolutionWidth;
        scaleHeight = ArgsParse.compressedResolutionHeight;

        // If device type is tv, car, or wearable, no need to change preview resolution by orientation.
        if (!"tv".equals(EngineManager.getInstance().getCurrEngine().getDeviceName()) &&
                !"car".equals(EngineManager.getInstance().getCurrEngine().getDeviceName()) &&
                !"wearable".equals(EngineManager.getInstance().getCurrEngine().getDeviceName())) {
            // The sizes are swapped when portrait is requested but width >= height, or landscape
            // is requested but width <= height; 1132 x 1200 under LANDSCAPE becomes 1200 x 1132.
            // The scaled pair is swapped too, whatever its own ratio.
            if (AbilityInfo.DisplayOrientation.PORTRAIT.equals(ArgsParse.getInstance().getOrientation()) && windowWidth >= windowHeight) {
                widthAndHeightReverse();
            } else if (AbilityInfo.DisplayOrientation.LANDSCAPE.equals(ArgsParse.getInstance().getOrientation()) && windowWidth <= windowHeight) {
                widthAndHeightReverse();
            }
        }
    }

    @Override
    public void onAGPBufferReady(int[] buf, Rect rect) {
        synchronized (lock) {
            // The first-buffer mark is recorded once per instance.
            if (isFirstRender) {
                MarkTool.getInstance().handleMark("Get first buffer finish");
                LogTool.performanceTrack("Get first buffer finish");
                isFirstRender = false;
            }
            if ("region".equals(refreshMode)) {
                // With -lws set, once the WebSocket side reports a cached first image, region mode
                // sends whole frames instead of rects.
                if (ArgsParse.getInstance().isSet("-lws") &&
                        WebSocketSev.isFirstImageCached) {
                    refreshFullScreen(buf, rect);
                } else {
                    refreshRegionScreen(buf, rect);
                }
            } else if ("full".equals(refreshMode)) {
                refreshFullScreen(buf, rect);
            }
        }
    }

    // Fill in the image data header, containing the largest layout and scaled size.
    private void fillBufferHeader(ByteBuffer byteBuffer) {
        byteBuffer.putInt(HEAD);
        byteBuffer.putInt(windowWidth);
        byteBuffer.putInt(windowHeight);
        byteBuffer.putInt(scaleWidth);
        byteBuffer.putInt(scaleHeight);
    }

    // Pass data to the WebSocket server if there is one, otherwise to the pipe.
    private void sendBuffer(ByteBuffer byteBuffer) {
        if (isFirstSend) {
            MarkTool.getInstance().handleMark("Send first buffer finish");
            isFirstSend = false;
        }
        try {
            if (MainFrame.webSocketSev != null) {
                MainFrame.webSocketSev.writeData(byteBuffer.array());
                if (WebSocketSev.isFirstImageCached || "full".equals(refreshMode)) {
                    // Replaced on every whole frame (region frames update it in place), so it
                    // holds the latest image.
                    firstByteBuffer = byteBuffer;
                }
            } else {
                pipe.writeData(byteBuffer.array());
            }
        } catch (IOException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
            // Any write failure ends the process with status -1.
            System.exit(ERRORCODE);
        }
    }

    /**
     * Replays the cached whole frame through the static WebSocket server. It expects sendBuffer to
     * have set firstByteBuffer first.
     */
    public static void sendFirstBuffer() {
        try {
            webSocketSev.writeData(firstByteBuffer.array());
        } catch (IOException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
            System.exit(ERRORCODE);
        }
    }

    private void refreshFullScreen(int[] buf, Rect rect) {
        int len = imageBuffer.length;
        int startX = rect.minX;
        int startY = rect.minY;
        for (int i = 0; i < rect.height; ++i) {
            for (int j = 0; j < rect.width; ++j) {
                // Rect pixels are read densely from buf and placed by row in imageBuffer. With
                // scaleWidth 960 and a rect at minX 10, minY 2, pixel (0,0) lands at 2*960+10 =
                // 1930.
                int startIndexBuffer = (i + startY) * scaleWidth + startX + j;
                int startIndexBuf = i * rect.width + j;
                imageBuffer[startIndexBuffer] = buf[startIndexBuf];
            }
        }
        // The whole image is sent, not just the rect; at 960 x 540 this is 40 + 518400*4 = 2073640
        // bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(HEADER_LENGTH + len * COLOR_LENGTH);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        fillBufferHeader(byteBuffer); // Fill in the image data buffer header.

        // Five zero ints make the first 16-bit field after the header 0, whereas region frames put
        // PROTOCOL_VERSION (1) there.
        byteBuffer.putInt(0); // Data version
        byteBuffer.putInt(0); // Region left
        byteBuffer.putInt(0); // Region top
        byteBuffer.putInt(0); // Region width
        byteBuffer.putInt(0); // Region height
        Arrays.stream(imageBuffer).forEach(byteBuffer::putInt);
        sendBuffer(byteBuffer);
    }

    private void refreshRegionScreen(int[] buf, Rect rect) {
        // Region fields are written as shorts, so a value above 32767 would not fit. Such a rect
        // is logged and dropped before imageBuffer or the cached frame is touched.
        if (rect.minX > Short.MAX_VALUE || rect.minY > Short.MAX_VALUE || rect.width > Short.MAX_VALUE ||
                rect.height > Short.MAX_VALUE) {
            LogTool.locateLog(Level.WARNING, "Region screen refresh, invalid rect:" + rect.toString());
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer
                .allocate(HEADER_LENGTH + rect.width * rect.height * COLOR_LENGTH);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        fillBufferHeader(byteBuffer); // Fill in the image data buffer header.

        byteBuffer.putShort(PROTOCOL_VERSION); // Data version
        byteBuffer.putShort((short) rect.minX); // Region left
        byteBuffer.putShort((short) rect.minY); // Region top
        byteBuffer.putShort((short) rect.width); // Region width
        byteBuffer.putShort((short) rect.height); // Region height
        byteBuffer.putShort((short) 0); // Region NinePatch
        byteBuffer.putInt(0); // Reserved bytes
        byteBuffer.putInt(0); // Bitmap length
        for (int i = 0; i < rect.height; i++) {
            for (int j = 0; j < rect.width; j++) {
                int index = i * rect.width + j;
                byteBuffer.putInt(buf[index]);
                // The rect also goes into the whole image and the cached whole frame, as in
                // refreshFullScreen, so both stay current.
                int imageIndex = (i + rect.minY) * scaleWidth + rect.minX + j;
                imageBuffer[imageIndex] = buf[index];
                if (firstByteBuffer != null) {
                    // This absolute putInt leaves the buffer position unchanged. Pixel index 1930
                    // is written at byte offset 40 + 1930*4 = 7760.
                    firstByteBuffer.putInt(HEADER_LENGTH + imageIndex * COLOR_LENGTH, buf[index]);
                }
            }
        }
        sendBuffer(byteBuffer);
    }

    private native long nativeGetPreviewCallbackRef();

    public static int getWindowWidth() {
        return windowWidth;
    }

    public static long getNativeCallback() {
        return nativeCallback;
    }

    public static int getWindowHeight() {
        return windowHeight;
    }

    public static int getScaleWidth() {
        return scaleWidth;
    }

    public static int getScaleHeight() {
        return scaleHeight;
    }

    /**
     * Swaps both the window pair and the scaled pair under the lock, so readers never see a
     * half-swapped state.
     */
    public static void widthAndHeightReverse() {
        synchronized (lock) {
            int temp = scaleHeight;
            scaleHeight = scaleWidth;
            scaleWidth = temp;
            temp = windowHeight;
            windowHeight = windowWidth;
            windowWidth = temp;
        }
    }

    public void setRefreshMode(String refreshMode) {
        this.refreshMode = refreshMode;
    }

    public static WebSocketSev getWebSocketSev() {
        return webSocketSev;
    }
}
