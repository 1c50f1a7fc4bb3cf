// Stand-in for the ohos SDK's LifecycleException: thrown on a lifecycle move the stand-in can't make.
package ohos.aafwk.ability;

public class LifecycleException extends RuntimeException {
    public LifecycleException(String message) {
        super(message);
    }
}
