// Stand-in for the ohos SDK's Theme (type and the one member the previewer calls).
package ohos.global.resource.solidxml;

public class Theme {
    public Theme getCombinedTheme(Theme child) {
        return child == null ? this : child;
    }
}
