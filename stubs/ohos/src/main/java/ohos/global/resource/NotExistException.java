// Stand-in for the ohos SDK's NotExistException: no resource with that id.
package ohos.global.resource;

public class NotExistException extends Exception {
    public NotExistException(String message) {
        super(message);
    }
}
