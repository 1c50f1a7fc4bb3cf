// Stand-in for the ohos SDK's ohos.utils.fastjson: hands on to com.alibaba:fastjson; objects in the
// array come out as ohos.utils.fastjson.JSONObject.
package ohos.utils.fastjson;

import java.util.List;

public class JSONArray extends com.alibaba.fastjson.JSONArray {
    JSONArray(List<Object> list) {
        super(list);
    }

    @Override
    public Object get(int index) {
        Object value = super.get(index);
        return value instanceof com.alibaba.fastjson.JSONObject ? JSONObject.wrap(value) : value;
    }
}
