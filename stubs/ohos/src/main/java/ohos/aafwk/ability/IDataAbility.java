// Stand-in for the ohos SDK's IDataAbility (only the member the previewer calls).
package ohos.aafwk.ability;

public interface IDataAbility {
    void close();
}
