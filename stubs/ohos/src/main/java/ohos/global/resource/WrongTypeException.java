// Stand-in for the ohos SDK's WrongTypeException: the resource is not of the asked type.
package ohos.global.resource;

public class WrongTypeException extends Exception {
    public WrongTypeException(String message) {
        super(message);
    }
}
