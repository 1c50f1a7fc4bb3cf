// Stand-in for the ohos SDK's HapModuleInfo (only the member the previewer calls).
package ohos.bundle;

public class HapModuleInfo {
    private boolean allowClassMap;

    public boolean isAllowClassMap() {
        return allowClassMap;
    }
}
