// Stand-in for the ohos SDK's IAbilityStartCallback (type only).
package ohos.aafwk.ability;

public interface IAbilityStartCallback {
}
