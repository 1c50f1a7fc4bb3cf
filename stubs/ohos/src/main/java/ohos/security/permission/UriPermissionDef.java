// Stand-in for the ohos SDK's UriPermissionDef (type only).
package ohos.security.permission;

public class UriPermissionDef {
}
