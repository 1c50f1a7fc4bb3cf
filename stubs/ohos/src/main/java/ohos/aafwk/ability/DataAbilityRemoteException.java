// Stand-in for the ohos SDK's DataAbilityRemoteException (plain stand-in, no data abilities here).
package ohos.aafwk.ability;

public class DataAbilityRemoteException extends Exception {
    public DataAbilityRemoteException(String message) {
        super(message);
    }
}
