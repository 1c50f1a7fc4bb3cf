// Stand-in for the ohos SDK's TouchEvent: one pointer, its action and its position in window pixels.
package ohos.multimodalinput.event;

public class TouchEvent {
    public static final int PRIMARY_POINT_DOWN = 1;
    public static final int PRIMARY_POINT_UP = 2;
    public static final int POINT_MOVE = 3;

    private final int action;
    private final float x;
    private final float y;

    public TouchEvent(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
