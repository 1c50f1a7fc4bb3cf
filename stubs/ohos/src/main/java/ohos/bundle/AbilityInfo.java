// Stand-in for the ohos SDK's AbilityInfo (the fields and members the previewer uses).
package ohos.bundle;

/**
 * Holds only names and a type, unlike the SDK's much fuller ability description.
 */
public class AbilityInfo {
    public String className = "";
    public String bundleName = "";
    private String packageName = "";
    private AbilityType type = AbilityType.UNKNOWN;

    public enum AbilityType {
        UNKNOWN, PAGE, SERVICE, DATA
    }

    public enum DisplayOrientation {
        UNSPECIFIED, LANDSCAPE, PORTRAIT, FOLLOWRECENT
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public AbilityType getType() {
        return type;
    }

    public void setType(AbilityType type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
