/*
 * Builds the header-only logout request: eight bytes carrying length 8 and CMD_LOGOUT.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.util.AlertConstant;

public class LogoutMsg extends Message {

    public LogoutMsg() {
        buf = new byte[8];//命令名只有COMMAND_LEN和COMMAND_ID两个字段

        commandId = AlertConstant.CMD_LOGOUT;

        commandLen = 8;

        pack();
    }
}
