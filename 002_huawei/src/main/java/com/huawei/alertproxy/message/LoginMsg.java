/*
 * Encodes a login request into a fixed 283-byte frame. The constructor stores the address, port,
 * ids, the two single-byte values and two names, and throws ParameterException if either name is
 * null. fillBuffer then places each field at a fixed offset past the 8-byte header, and pack
 * writes the header last. toString reports the stored fields, not the encoded bytes.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.exception.ParameterException;
import com.huawei.alertproxy.util.AlertConstant;
import com.huawei.alertproxy.util.TypeConvert;

public class LoginMsg extends Message {

    private byte[] ip = new byte[4];
    private int port = 0;
    private int netid = 0;
    private byte alertLevel = 0;
    private byte lightPos = 0;
    private byte modid = 0;
    private String alertSourceName = null;
    private String alertAppName = null;
    private int loginType = 1;

    /**
     * The ip array is kept by reference rather than copied, so later changes by the caller show up
     * in toString but not in the already-filled buf.
     */
    public LoginMsg(byte[] ip, int port, byte modid, byte alertLever,
                    byte lightPos, String alertSourceName, String alertAppName,
                    int netid, int loginType) throws ParameterException {
        this.ip = ip;
        this.port = port;
        this.netid = netid;
        this.modid = modid;
        this.alertLevel = alertLever;
        this.lightPos = lightPos;
        this.loginType = loginType;
        this.alertSourceName = alertSourceName;
        this.alertAppName = alertAppName;
        if (checkParams()) {
            fillBuffer();//一切参数正确
        } else {
            throw new ParameterException("parameter error in LoginMsg()");
        }

    }

    /**
     * 283 is the 8 header bytes plus 0x10F up to the loginType slot plus 4 bytes for it; the
     * unused tail of each name slot stays zero from allocation.
     */
    private void fillBuffer() {
        //登录消息的总长度
        commandLen = 283;

        //设置Buffer长度
        buf = new byte[commandLen];

        //设置commandId
        commandId = AlertConstant.CMD_LOGIN;

        //根据发送的消息商定结构填充
        System.arraycopy(ip, 0, buf, 8 + 0x00, ip.length);//从8开始拷贝

        TypeConvert.int2byte(port, buf, 8 + 0x04);

        buf[8 + 0x08] = alertLevel;

        buf[8 + 0x09] = lightPos;

        buf[8 + 0x0A] = modid;

        // Each name slot is 0x80 bytes: the source name at 8+0x0B, the app name right after it at
        // 8+0x8B, and netid next at 8+0x10B. getBytes uses the platform default charset, so the
        // cap applies to the byte count, not the character count.
        System.arraycopy(alertSourceName.getBytes(), 0, buf, 8 + 0x0B,
                Math.min(alertSourceName.getBytes().length, 0x80));//最多截取128长度的字节，如果过长，就截断

        System.arraycopy(alertAppName.getBytes(), 0, buf, 8 + 0x0B + 0x80,
                Math.min(alertAppName.getBytes().length, 0x80));//最多截取128长度的字节，如果过长，就截断

        TypeConvert.int2byte(netid, buf, 8 + 0x10B);

        TypeConvert.int2byte(loginType, buf, 8 + 0x10F);

        // pack must run after buf is allocated and both header fields are set, because it copies
        // those fields into the first eight bytes.
        pack();
    }

    /**
     * Only the two names are checked; ip, port and the ids are accepted as given.
     */
    private boolean checkParams() {
        if (alertSourceName == null || alertAppName == null) {
            return false;
        }
        return true;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("commandId : ").append(commandId).append(AlertConstant.LINE_SEPARATOR);
        sb.append("commandLen : ").append(commandLen).append(AlertConstant.LINE_SEPARATOR);
        sb.append("ip : ").append(TypeConvert.getIP(ip, 0)).append(AlertConstant.LINE_SEPARATOR);
        sb.append("port : ").append(port).append(AlertConstant.LINE_SEPARATOR);
        sb.append("netid : ").append(netid).append(AlertConstant.LINE_SEPARATOR);
        sb.append("alertLever : ").append(alertLevel).append(AlertConstant.LINE_SEPARATOR);
        sb.append("lightPos : ").append(lightPos).append(AlertConstant.LINE_SEPARATOR);
        sb.append("modid : ").append(modid).append(AlertConstant.LINE_SEPARATOR);
        sb.append("alertSourceName : ").append(alertSourceName).append(AlertConstant.LINE_SEPARATOR);
        sb.append("alertAppName : ").append(alertAppName).append(AlertConstant.LINE_SEPARATOR);
        sb.append("loginType : ").append(loginType);

        return sb.toString();
    }
}
