// Stand-in for the ohos SDK's IAbilityConnection (type only: the previewer connects no abilities).
package ohos.aafwk.ability;

public interface IAbilityConnection {
}
