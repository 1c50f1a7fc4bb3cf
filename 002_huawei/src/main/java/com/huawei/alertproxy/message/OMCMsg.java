/*
 * Builds an alert frame: the 8-byte header, a sequence int at 0x08, a 256-byte raw-data area at
 * 0x0C, then the OMCAlertInfo block at 0x10C. Both constructors throw ParameterException if the
 * raw array or the info is null; otherwise fillBuffer sizes and fills buf, and pack writes the
 * header.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.exception.ParameterException;
import com.huawei.alertproxy.util.AlertConstant;
import com.huawei.alertproxy.util.TypeConvert;

public class OMCMsg extends Message {
    /**
     * Field initializers run before either constructor body, so seqNo is drawn even if the check
     * then fails; this is a separate call from the one in OMCAlertInfo.
     */
    private int seqNo = AlertConstant.getAlertSeq();
    /**
     * The default raw area is 256 zero bytes, used by the one-argument constructor.
     */
    private byte[] rawData = new byte[256];
    private OMCAlertInfo alertInfo;

    public OMCMsg(OMCAlertInfo stAlertInfo) throws ParameterException {
        this.alertInfo = stAlertInfo;
        if (checkParams()) {
            fillBuffer();
        } else {
            throw new ParameterException("comd alert info parameter is error");
        }

    }

    /**
     * 内部告警，表示要加入原始告警
     *
     * @param byte[]    szRawData:  自定义的原始报文
     * @param OMCAlertInfo stAlertInfo
     * @throws com.huawei.alertproxy.exception.ParameterException
     */
    public OMCMsg(byte[] szRawData, OMCAlertInfo stAlertInfo) throws ParameterException {
        this.rawData = szRawData;
        this.alertInfo = stAlertInfo;
        if (checkParams()) {
            fillBuffer();
        } else {
            throw new ParameterException("comd alert info parameter is error");
        }

    }

    private void fillBuffer() {
        commandId = AlertConstant.CMD_OMCALERT;

        // 12 covers the header plus the sequence int; for example, a 179-byte info block gives
        // commandLen 447.
        commandLen = 256 + 12 + alertInfo.getBuffer().length;//alert info 的长度

        buf = new byte[commandLen];

        TypeConvert.int2byte(seqNo, buf, 0x08);
        // Raw data longer than 256 bytes is cut; shorter data leaves the rest of the area zero.
        System.arraycopy(rawData, 0, buf, 0x0c, Math.min(rawData.length, 256));
        System.arraycopy(alertInfo.getBuffer(), 0, buf, 0x0c + 256, alertInfo.getBuffer().length);

        pack();
    }

    private boolean checkParams() {
        if (rawData == null || alertInfo == null) {
            return false;
        }

        return true;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("dwAlarmSeqNo : ").append(seqNo).append(AlertConstant.LINE_SEPARATOR);
        sb.append("szRawData : ").append(rawData).append(AlertConstant.LINE_SEPARATOR);
        sb.append("stAlertInfo : { ").append(alertInfo).append(" }");

        return sb.toString();
    }
}
