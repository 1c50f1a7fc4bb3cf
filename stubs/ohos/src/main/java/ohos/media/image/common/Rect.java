// Stand-in for the ohos SDK's Rect: the changed region of a rendered frame.
package ohos.media.image.common;

public class Rect {
    public int minX;
    public int minY;
    public int width;
    public int height;

    public Rect(int minX, int minY, int width, int height) {
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Rect[" + minX + "," + minY + "," + width + "," + height + "]";
    }
}
