// Stand-in for the ohos SDK's KeyEvent: a key code and whether the key went down or up.
package ohos.multimodalinput.event;

public class KeyEvent {
    public static final int KEY_BACK = 2;

    private final int keyCode;
    private final boolean keyDown;

    public KeyEvent(int keyCode, boolean keyDown) {
        this.keyCode = keyCode;
        this.keyDown = keyDown;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public boolean isKeyDown() {
        return keyDown;
    }
}
