/*
 * Serializes one alarm into a byte block: a 171-byte fixed area holding the id, sequence, class,
 * type, level and short strings, followed by a variable value section of four length-prefixed
 * texts. The constructor stores the inputs, takes a sequence from AlertConstant.getAlertSeq() and
 * fixes the source name. checkParams then limits the fixed-slot strings, and buildValue and
 * fillBuffer run in that order, because fillBuffer sizes the block from value. If the check fails,
 * the constructor throws ParameterException and builds no buffer.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.exception.ParameterException;
import com.huawei.alertproxy.util.AlertConstant;
import com.huawei.alertproxy.util.TypeConvert;

public class OMCAlertInfo {

    private String sourceId;
    private int alarmSeq;
    private int alarmClass;
    private int alarmType;
    private int alarmLevel;
    private String alarmSource;
    private String alarmNo;
    private String alarmName;
    /**
     * Holds the encoded reason, advice, location and other section built by buildValue; it is
     * placed at offset 0xAB of buffer.
     */
    private byte[] value;

    //下面四项组成value
    private String advice;
    private String alarmReason;
    private String locationInfo;
    private String other;

    /**
     * Set once in the constructor, so every instance that is successfully constructed has it;
     * getBuffer returns this same array.
     */
    private byte[] buffer;

    /**
     * 用以构造告警信息的值对象
     *
     * @param String sourceId:        源id
     * @param int    alarmClass:      告警分类
     * @param int    alarmType:       告警类型
     * @param int    alarmLevel:      告警级别
     * @param String alarmNo:         告警编号
     * @param String alarmName:       告警名字
     * @param String advice:          处理意见
     * @param String alarmReason:     告警原因
     * @param String locationInfo:    位置信息
     * @param String other:           其他
     * @throws com.huawei.alertproxy.exception.ParameterException
     */
    public OMCAlertInfo(String sourceId, int alarmClass, int alarmType,
                        int alarmLevel, String alarmNo, String alarmName,
                        String advice, String alarmReason, String locationInfo,
                        String other) throws ParameterException {
        this.sourceId = sourceId;
        // The sequence is drawn before checkParams, so getAlertSeq is called even when the check
        // later fails.
        alarmSeq = AlertConstant.getAlertSeq();//告警实例序列号,由本方法来生成
        this.alarmClass = alarmClass;
        this.alarmType = alarmType;
        this.alarmLevel = alarmLevel;
        // A fixed 8-byte source name, within the 0xe limit that checkParams enforces.
        alarmSource = "SMSC-SYS";
        this.alarmNo = alarmNo;
        this.alarmName = alarmName;
        this.alarmReason = alarmReason;
        this.advice = advice;
        this.locationInfo = locationInfo;
        this.other = other;
        if (checkParams()) {
            buildValue();
            fillBuffer();
        } else {
            throw new ParameterException("comd alert info parameter is error");
        }
    }

    private void fillBuffer() {
        // 171 is 0xAB, where value starts; with four empty texts, value is 8 bytes and buffer is
        // 179.
        buffer = new byte[171 + value.length];
        // Zero-filled slots stand in for terminators. checkParams keeps sourceId at 49 bytes or
        // fewer, so it stays below 0x32, where the alarm sequence number follows.
        System.arraycopy(sourceId.getBytes(), 0, buffer, 0x0, sourceId.getBytes().length);
        // The ints step by four from 0x32: sequence at 0x32, class at 0x36, type at 0x3A and level
        // at 0x3E, with alarmSource following at 0x42.
        TypeConvert.int2byte(alarmSeq, buffer, 0x32);//16进制0x32，10进制50

        TypeConvert.int2byte(alarmClass, buffer, 0x36);
        TypeConvert.int2byte(alarmType, buffer, 0x3A);
        TypeConvert.int2byte(alarmLevel, buffer, 0x3E);

        // The alarmSource slot runs 0x42 to 0x50 (15 bytes, at most 14 used) and the alarmNo slot
        // 0x51 to 0x64 (20 bytes, at most 19 used), so each keeps at least one zero byte.
        System.arraycopy(alarmSource.getBytes(), 0, buffer, 0x42, alarmSource.getBytes().length);
        System.arraycopy(alarmNo.getBytes(), 0, buffer, 0x51, alarmNo.getBytes().length);
        // The alarmName slot runs 0x65 to 0x96 (0x32 bytes); at most 0x30 bytes are copied and the
        // rest stays zero.
        System.arraycopy(alarmName.getBytes(), 0, buffer, 0x65, Math.min(alarmName.getBytes().length, 0x30));//max string length is 0x30
        // Zero-fills the 20-byte gap from 0x97 to 0xAA just ahead of value.
        System.arraycopy(new byte[20], 0, buffer, 0x97, 0x14);//zero value

        System.arraycopy(value, 0, buffer, 0xAB, value.length);
    }

    /**
     * 返回ALERT_INFO的二进制数组
     *
     * @return byte[]
     */
    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Each limit matches a fixed slot in fillBuffer, so the byte count fits before the next
     * offset. Only these four strings are checked; the four value texts are truncated instead of
     * rejected.
     */
    private boolean checkParams() {
        if (sourceId == null || sourceId.getBytes().length > 0x31) {
            return false;
        }
        if (alarmSource == null || alarmSource.getBytes().length > 0xe) {
            return false;
        }
        if (alarmNo == null || alarmNo.getBytes().length > 0x13) {
            return false;
        }
        if (alarmName == null || alarmName.getBytes().length > 0x31) {
            return false;
        }

        return true;
    }

    private void buildValue() {
        // 8700 is the largest value possible: four 2-byte prefixes plus 4096 + 4096 + 250 + 250
        // text bytes.
        byte[] temp = new byte[8700];//造一个最大值

        // advice, alarmReason, locationInfo and other are never null-checked, so a null here
        // throws NullPointerException, not ParameterException.
        // Each length is that of the bytes copied, so a prefix matches the text after it.
        int rLength = Math.min(alarmReason.getBytes().length, 4 * 1024);
        int aLength = Math.min(advice.getBytes().length, 4 * 1024);
        int lLength = Math.min(locationInfo.getBytes().length, 250);
        int oLength = Math.min(other.getBytes().length, 250);

        // Example: reason "disk full" (9 bytes), advice "", location "rack1" (5 bytes) and other
        // "" put the prefixes at 0, 11, 13 and 20, giving a final length of 22.
        int pValueLength = 0;//对pValue而言，他的下标就等于他所占的字节数

        //截取alarmReason
        TypeConvert.short2byte(rLength, temp, pValueLength);
        pValueLength += 2;
        System.arraycopy(alarmReason.getBytes(), 0, temp, pValueLength, Math.min(rLength, 4 * 1024));
        pValueLength += Math.min(rLength, 4 * 1024);//拷贝长度

        //截取advice
        TypeConvert.short2byte(aLength, temp, pValueLength);
        pValueLength += 2;
        System.arraycopy(advice.getBytes(), 0, temp, pValueLength, Math.min(aLength, 4 * 1024));
        pValueLength += Math.min(aLength, 4 * 1024);//拷贝长度

        //截取locationname
        TypeConvert.short2byte(lLength, temp, pValueLength);
        pValueLength += 2;
        System.arraycopy(locationInfo.getBytes(), 0, temp, pValueLength, Math.min(lLength, 250));
        pValueLength += Math.min(lLength, 250);//拷贝长度

        //截取other
        TypeConvert.short2byte(oLength, temp, pValueLength);
        pValueLength += 2;
        System.arraycopy(other.getBytes(), 0, temp, pValueLength, Math.min(oLength, 250));
        pValueLength += Math.min(oLength, 250);//拷贝长度

        // value is trimmed to exactly pValueLength bytes, so fillBuffer can size buffer from
        // value.length.
        value = new byte[pValueLength];
        System.arraycopy(temp, 0, value, 0, pValueLength);
    }

    /**
     * Lists the stored text fields rather than the encoded bytes, so the texts appear in full even
     * where value holds a shortened copy.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("pSourceID :").append(sourceId).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pAlarmSequence :").append(alarmSeq).append(AlertConstant.LINE_SEPARATOR);
        sb.append("iAlarmClass :").append(alarmClass).append(AlertConstant.LINE_SEPARATOR);
        sb.append("iAlarmType :").append(alarmType).append(AlertConstant.LINE_SEPARATOR);
        sb.append("iAlarmLevel :").append(alarmLevel).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pAlarmSource :").append(alarmSource).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pAlarmNo :").append(alarmNo).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pAlarmName :").append(alarmName).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pAdvice :").append(advice).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pAlarmReason :").append(alarmReason).append(AlertConstant.LINE_SEPARATOR);
        sb.append("LocationInfo :").append(locationInfo).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pOther :").append(other).append(AlertConstant.LINE_SEPARATOR);
        sb.append("pValue :").append(value).append(AlertConstant.LINE_SEPARATOR);

        return sb.toString();
    }
}
