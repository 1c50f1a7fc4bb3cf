// Stand-in for the ohos SDK's ohos.utils.fastjson: hands on to com.alibaba:fastjson 1.2.83. Parse
// errors come out as ohos.utils.fastjson.JSONException; a trailing NUL (the pipe's terminator) is
// dropped before parsing.
package ohos.utils.fastjson;

import java.util.Map;

/**
 * Parses with fastjson after dropping every trailing NUL, rewraps nested objects and arrays as
 * this package's types, and turns fastjson's runtime errors into this package's JSONException.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject {
    public JSONObject() {
        super();
    }

    public JSONObject(boolean ordered) {
        super(ordered);
    }

    JSONObject(Map<String, Object> map) {
        super(map);
    }

    public static JSONObject parseObject(String text) {
        String json = text;
        while (json != null && json.endsWith("\0")) {
            json = json.substring(0, json.length() - 1);
        }
        try {
            return wrap(com.alibaba.fastjson.JSON.parseObject(json));
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    static JSONObject wrap(Object value) {
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof com.alibaba.fastjson.JSONObject) {
            return new JSONObject(((com.alibaba.fastjson.JSONObject) value).getInnerMap());
        }
        throw new JSONException("not a JSON object: " + value);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        try {
            return wrap(super.getJSONObject(key));
        } catch (RuntimeException e) {
            throw e instanceof JSONException ? e : new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public JSONArray getJSONArray(String key) {
        try {
            com.alibaba.fastjson.JSONArray array = super.getJSONArray(key);
            return array == null ? null : new JSONArray(array);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public Integer getInteger(String key) {
        try {
            return super.getInteger(key);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }
}
