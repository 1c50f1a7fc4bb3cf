// Stand-in for the ohos SDK's AbilityStartSetting (only the member the previewer calls).
package ohos.aafwk.ability.startsetting;

public class AbilityStartSetting {
    private static final AbilityStartSetting EMPTY = new AbilityStartSetting();

    public static AbilityStartSetting getEmptySetting() {
        return EMPTY;
    }
}
