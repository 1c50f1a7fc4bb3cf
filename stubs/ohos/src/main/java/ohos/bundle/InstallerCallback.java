// Stand-in for the ohos SDK's InstallerCallback (type only).
package ohos.bundle;

public interface InstallerCallback {
}
