/*
 * Answers the language query with one reply object whose keys are written in the order they are
 * put, as the front end's expected text in PreviewerMainTest shows.
 */
package com.huawei.command;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.utils.ReadAndWrite;

import java.util.Arrays;

import ohos.utils.fastjson.JSONObject;

/**
 * "SupportedLanguages" command: replies with ArgsParse.SUPPORTED_LANGUAGES as the result.
 */
public class ParseSupportedLanguages extends ParseCmd {
    public ParseSupportedLanguages(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        // No try block here, so a JSONException from this call reaches the caller.
        parseVersionAndType(command, parseObject);
        JSONObject res = new JSONObject(true);
        res.put("version", PROTOCOL_VERSION);
        res.put("command", command);
        // The array keeps its order in the reply, zh_CN and then zh_HK first.
        res.put("result", Arrays.asList(ArgsParse.SUPPORTED_LANGUAGES));
        pipeReadAndWrite.writeData(res.toJSONString());
    }
}
