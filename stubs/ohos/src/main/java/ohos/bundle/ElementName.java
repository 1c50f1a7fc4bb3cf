// Stand-in for the ohos SDK's ElementName (type only).
package ohos.bundle;

public class ElementName {
}
