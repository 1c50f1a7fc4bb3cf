// Stand-in for the ohos SDK's IAbilityLoader (type only).
package ohos.app;

public interface IAbilityLoader {
}
