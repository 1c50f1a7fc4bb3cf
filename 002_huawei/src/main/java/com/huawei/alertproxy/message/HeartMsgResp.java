/*
 * Wraps a server reply as given; header fields stay unread until getAll.
 */
package com.huawei.alertproxy.message;

public class HeartMsgResp extends Message {

    public HeartMsgResp(byte[] serverBuf) {
        buf = serverBuf;
    }
}
