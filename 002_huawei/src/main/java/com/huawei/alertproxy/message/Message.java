/*
 * Holds a binary message whose first eight bytes are a header, with commandLen at offset 0 and
 * commandId at offset 4. Outgoing subclasses set both fields, allocate buf and call pack to write
 * them. Incoming ones wrap server bytes and call getAll to read them back into the fields. Each
 * header accessor returns -1 or false and does nothing when buf is shorter than eight bytes.
 */
package com.huawei.alertproxy.message;

import com.huawei.alertproxy.util.TypeConvert;

/**
 * 消息的抽象类
 */
public abstract class Message implements Cloneable {

    /**
     * The no-argument constructor leaves buf null until a subclass assigns it; until then the
     * header methods throw NullPointerException on buf.length.
     */
    protected byte[] buf;             //缓冲器
    protected int commandLen;  //命令长度
    protected int commandId;     //命令名

    public Message() {

    }

    /**
     * 建立一个有内容的Message
     *
     * @param buf
     */
    public Message(byte[] buf) {
        if (buf == null) {
            throw new IllegalArgumentException(" the buf can't be null.");
        }
        this.buf = buf;
    }

    /**
     * 取得消息长度
     *
     * @return 消息长度
     */
    public int getCommandLength() {
        // The length is read at offset 0, so it needs 4 bytes; this method, like getCommandId,
        // checks for the whole 8-byte header.
        if (buf.length < 0x08) {
            return -1;
        }
        // Reading also overwrites the commandLen field, so toString afterwards shows the parsed
        // value.
        commandLen = TypeConvert.Sbyte2int(buf, 0x0);
        return commandLen;
    }

    /**
     * 取得标识该消息的id
     *
     * @return command id
     */
    public int getCommandId() {
        if (buf.length < 0x08) {
            return -1;
        }
        commandId = TypeConvert.Sbyte2int(buf, 0x04);
        return commandId;
    }

    /**
     * 将BUFFER中的消息头信息加载进成员
     */

    public boolean getAll() {
        //如果连最基础的长度都不够，肯定报错了
        if (buf.length < 8) {
            return false;
        }
        // The id is read before the length; both reads only fill fields and leave buf unchanged.
        getCommandId();//获得该消息的ID

        getCommandLength();//获得该消息的长度

        return true;
    }

    /**
     * 将消息头写入信息包
     *
     * @return 如果打包成功返回true, 失败返回false
     */
    public boolean pack() {
        //如果连最基础的长度都不够，肯定报错了
        if (buf.length < 8) {
            return false;
        }

        // pack copies the fields into buf, so it has to follow both field assignments; called
        // earlier, it writes stale values.
        TypeConvert.int2byte(commandLen, buf, 0x0);
        TypeConvert.int2byte(commandId, buf, 0x04);

        return true;

    }

    /**
     * 设置该消息的commandid
     *
     * @param commandId
     */
    public boolean setCommandId(int commandId) {
        //如果连最基础的长度都不够，肯定报错了
        if (buf.length < 8) {
            return false;
        }

        // Unlike pack, the setters write straight into buf and leave the commandId and commandLen
        // fields untouched.
        TypeConvert.Sint2byte(commandId, buf, 0x04);

        return true;
    }

    /**
     * 设置该Message的command len
     *
     * @param commandLen
     */
    public boolean setCommandLen(int commandLen) {
        //如果连最基础的长度都不够，肯定报错了
        if (buf.length < 8) {
            return false;
        }

        TypeConvert.Sint2byte(commandLen, buf, 0x0);

        return true;
    }

    /**
     * 销毁对象
     */
    public void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
        }
    }

    /**
     * 复制一份Message
     *
     * @return Object
     */
    public Object clone() {
        Message m;
        try {
            m = (Message) super.clone();
            // buf is cloned separately because super.clone copies only the array reference, which
            // would leave the copy and the original sharing bytes.
            m.buf = buf.clone();
            return m;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获得该消息的二进制信息
     *
     * @return byte
     */
    public byte[] getBytes() {
        // Returns a copy, so a caller cannot change buf through the result.
        byte[] temp_buf = new byte[buf.length];
        System.arraycopy(buf, 0, temp_buf, 0, buf.length);
        return temp_buf;
    }

    /**
     * Shows the fields as last set or read, which can differ from buf after setCommandId or
     * setCommandLen.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("commandId = ").append(commandId).append(" ");
        sb.append("commandLen = ").append(commandLen);

        return sb.toString();
    }

}
