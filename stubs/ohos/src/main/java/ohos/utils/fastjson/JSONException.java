// Stand-in for the ohos SDK's ohos.utils.fastjson: hands on to com.alibaba:fastjson.
package ohos.utils.fastjson;

public class JSONException extends com.alibaba.fastjson.JSONException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
