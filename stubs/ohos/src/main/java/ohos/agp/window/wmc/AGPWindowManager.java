// Stand-in for the ohos SDK's window manager and renderer: keeps the windows (the last made is the
// top one) and, once dispatchPreviewCallback has given it the callback and sizes, paints one solid
// frame of the scaled size (dark or light after the top window's colour mode) and hands it to the
// callback; again on each content, colour-mode or orientation change. It draws no layouts.
package ohos.agp.window.wmc;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Optional;

import ohos.aafwk.ability.Ability;
import ohos.media.image.common.Rect;

public class AGPWindowManager {
    public static final int LIGHT_COLOR = 0xFFFFFFFF;
    public static final int DARK_COLOR = 0xFF000000;

    private static final AGPWindowManager INSTANCE = new AGPWindowManager();

    private final Deque<AGPWindow> windows = new ArrayDeque<>();
    private long callback;
    private int scaleWidth;
    private int scaleHeight;

    public static AGPWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized Optional<AGPWindow> getTopWindow() {
        return Optional.ofNullable(windows.peekLast());
    }

    public synchronized AGPWindow createWindow(Ability ability) {
        AGPWindow window = new AGPWindow(this, ability);
        windows.addLast(window);
        return window;
    }

    public synchronized void destroyWindow(AGPWindow window) {
        windows.remove(window);
    }

    /**
     * gives the renderer the callback and the window and scaled sizes, and paints a frame.
     */
    public void dispatchPreviewCallback(long previewCallback, int windowWidth, int windowHeight, int scaledWidth,
            int scaledHeight) {
        synchronized (this) {
            callback = previewCallback;
            scaleWidth = scaledWidth;
            scaleHeight = scaledHeight;
        }
        render();
    }

    synchronized void render() {
        if (callback == 0 || scaleWidth <= 0 || scaleHeight <= 0) {
            return;
        }
        AGPWindow top = windows.peekLast();
        int[] frame = new int[scaleWidth * scaleHeight];
        Arrays.fill(frame, top != null && top.getColorMode() == 0 ? DARK_COLOR : LIGHT_COLOR);
        PreviewRenderer.nativeOnBufferReady(callback, frame, new Rect(0, 0, scaleWidth, scaleHeight));
    }
}
