// Stand-in for the ohos SDK's ApplicationInfo (type only).
package ohos.bundle;

public class ApplicationInfo {
}
