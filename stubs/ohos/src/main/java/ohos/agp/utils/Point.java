// Stand-in for the ohos SDK's Point.
package ohos.agp.utils;

public class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
