// Stand-in for the ohos SDK's LayoutScatterException: a layout that can't be found or read.
package ohos.agp.components;

public class LayoutScatterException extends RuntimeException {
    public LayoutScatterException(String message) {
        super(message);
    }
}
