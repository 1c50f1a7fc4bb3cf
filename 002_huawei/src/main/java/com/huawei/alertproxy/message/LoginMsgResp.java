/*
 * Parses a login reply: the header is loaded first, then a result int is read from offset 8, just
 * past the header.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.util.TypeConvert;

public class LoginMsgResp extends Message {
    private int result;

    public LoginMsgResp(byte[] serverBuf) {
        super(serverBuf);

        getAll();

        //读取登录结果
        result = TypeConvert.byte2int(buf, 8 + 0x00);
    }

    public int getResult() {
        return result;
    }

}
