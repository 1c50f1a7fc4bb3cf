// Stand-in for the ohos SDK's Pattern (type and the one member the previewer calls).
package ohos.global.resource.solidxml;

public class Pattern {
    public Pattern getCombinedPattern(Pattern child) {
        return child == null ? this : child;
    }
}
