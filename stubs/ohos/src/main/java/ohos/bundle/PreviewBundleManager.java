// Stand-in for the ohos SDK's PreviewBundleManager: one bundle manager that knows no bundles.
package ohos.bundle;

public class PreviewBundleManager implements IBundleManager {
    private static final PreviewBundleManager INSTANCE = new PreviewBundleManager();

    public static PreviewBundleManager getInstance() {
        return INSTANCE;
    }
}
