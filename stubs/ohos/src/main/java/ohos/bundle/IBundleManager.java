// Stand-in for the ohos SDK's IBundleManager (type only).
package ohos.bundle;

public interface IBundleManager {
}
