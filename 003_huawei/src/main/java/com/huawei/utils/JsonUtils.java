package com.huawei.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import ohos.utils.fastjson.JSONArray;
import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * This class is a utils for getting json object.
 */
public class JsonUtils {
    /**
     * read a json file.
     *
     * @param filePath the defined file path.
     * @return the content of the json file.
     */
    public static String readJsonFile(String filePath) {
        // A missing file returns an empty string instead of throwing.
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The file is decoded as UTF-8 and read one char at a time. On an IOException the warning
        // is logged and the text read so far is returned, which may be partial.
        try (Reader fileReader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            int letter;
            while ((letter = fileReader.read()) != -1) {
                stringBuilder.append((char) letter);
            }
        } catch (IOException e) {
            LogTool.locateLog(Level.WARNING, "read file failed! FileName is: " + filePath);
        }
        return stringBuilder.toString();
    }

    /**
     * change json string to json object.
     *
     * @param json json string.
     * @return JSONObject object.
     */
    public static JSONObject getJsonObject(String json) {
        if (json == null) {
            throw new JSONException("json string is null!");
        }
        // An empty string passes the null check and goes straight to the parser, so its result
        // depends on the parser.
        return JSONObject.parseObject(json);
    }

    /**
     * Get a JSONObject from JSONObject with key.
     *
     * @param jsonObject jsonObject
     * @param key key
     * @return JSONObject
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            throw new JSONException("jsonObject is null, key '" + key + "' parent node error!");
        }
        return jsonObject.getJSONObject(key);
    }

    /**
     * Get a JSONArray from JSONObject with key.
     *
     * @param jsonObject jsonObject
     * @param key key
     * @return JSONArray
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            throw new JSONException("jsonObject is null, key '" + key + "' parent node error!");
        }
        return jsonObject.getJSONArray(key);
    }

    /**
     * Get a string from JSONObject with key.
     *
     * @param jsonObject jsonObject
     * @param key key
     * @return String
     */
    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            throw new JSONException("jsonObject is null, key '" + key + "' parent node error!");
        }
        return jsonObject.getString(key);
    }

    /**
     * Get a int from JSONObject with key.
     *
     * @param jsonObject jsonObject
     * @param key key
     * @return Integer
     */
    public static Integer getInteger(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            throw new JSONException("jsonObject is null, key '" + key + "' parent node error!");
        }
        return jsonObject.getInteger(key);
    }

    /**
     * Get a JSONObject from jsonArray at index.
     *
     * @param jsonArray jsonArray
     * @param index index
     * @return JSONObject
     */
    public static JSONObject getJsonObjectFromArray(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            throw new JSONException("jsonArray is null!");
        }
        // An index outside the array throws from the array itself, before the type check runs.
        Object obj = jsonArray.get(index);
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        // An element that exists but is not an object, such as a string, number or null, ends up
        // here.
        throw new JSONException("fail to get JsonObject from array!");
    }
}
