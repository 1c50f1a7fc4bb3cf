/*
 * Parses a logout reply the same way as the login reply: header fields first, then the result int
 * at offset 8.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.util.TypeConvert;

public class LogoutMsgResp extends Message {
    private int result;

    public LogoutMsgResp(byte[] serverBuf) {
        super(serverBuf);

        getAll();

        //设置alertServerResult
        result = TypeConvert.byte2int(buf, 8 + 0x00);
    }

    public int getResult() {
        return result;
    }
}
