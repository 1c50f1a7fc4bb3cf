package demo.app;

/**
 * Test app: the resource ids of the XML preview's project (read by HotClassLoader).
 */
public final class ResourceTable {
    /**
     * A public static field, so it can be read through reflection.
     */
    public static final int Layout_main = 0x1000000;
}
