// Stand-in for the ohos SDK's IAbilityManager (type only).
package ohos.app;

public interface IAbilityManager {
}
