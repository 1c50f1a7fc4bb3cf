// Stand-in for the ohos SDK's ProcessInfo (type only).
package ohos.app;

public class ProcessInfo {
}
