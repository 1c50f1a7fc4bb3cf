/*
 * Base type for command handlers: it holds the reply channel, reads the common "version" and
 * "type" fields, and writes result replies as ordered JSON.
 */
package com.huawei.command;

import com.huawei.utils.JsonUtils;
import com.huawei.utils.ReadAndWrite;

import ohos.utils.fastjson.JSONObject;

/**
 * @aim ParseCmd
 */
public abstract class ParseCmd {
    public static final String PROTOCOL_VERSION = "1.0.1";
    protected String version;
    protected String type;
    protected ReadAndWrite pipeReadAndWrite;

    public ParseCmd(ReadAndWrite pipeReadAndWrite) {
        this.pipeReadAndWrite = pipeReadAndWrite;
    }

    public abstract void parse(String command, JSONObject parseObject);

    /**
     * The command argument is not used; only the json fields are read.
     */
    protected void parseVersionAndType(String command, JSONObject json) {
        version = JsonUtils.getString(json, "version");
        type = JsonUtils.getString(json, "type");
    }

    /**
     * The base check always fails, so a handler that calls it must override it.
     */
    protected boolean isValid() {
        return false;
    }

    protected void setCommandReturn(String cmd) {
        setCommandReturn(cmd, true);
    }

    protected void setCommandReturn(String cmd, boolean result) {
        // Key order is kept, so a reply reads {"version":"1.0.1","command":cmd,"result":result}.
        JSONObject res = new JSONObject(true);
        res.put("version", PROTOCOL_VERSION);
        res.put("command", cmd);
        res.put("result", result);
        pipeReadAndWrite.writeData(res.toJSONString());
    }
}
