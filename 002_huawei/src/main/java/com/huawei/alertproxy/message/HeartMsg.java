/*
 * Builds the header-only heartbeat request: eight bytes carrying length 8 and CMD_SHAKE.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.util.AlertConstant;

public class HeartMsg extends Message {

    public HeartMsg() {
        buf = new byte[8];//命令名只有COMMAND_LEN和COMMAND_ID两个字段

        commandLen = 8;

        commandId = AlertConstant.CMD_SHAKE;

        pack();
    }
}
