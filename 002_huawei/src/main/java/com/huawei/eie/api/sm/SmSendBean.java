/*
 * Holds the data for one outgoing message, which DBSMProxy passes to its send calls. Most routing,
 * fee, report and retry fields take their starting values from SmApiConfig when the bean is
 * constructed; the rest start as fixed literals or null. Getters and setters read and store fields
 * without checks. toString gives a one-line summary for logs, and SmSendResultBean extends this
 * class with delivery result fields.
 */
package com.huawei.eie.api.sm;

import com.huawei.eie.api.sm.imp.SmApiConfig;

import java.util.Arrays;
import java.util.Date;

/**
 * 封装发送短信所需要的信息
 * 
 */
public class SmSendBean
{
    /** 普通短信 */
    public final static int SMSEND_TYPE_TEXT = 0;

    /** wappush短信 */
    public final static int SMSEND_TYPE_WAPPUSH = 5;

    /**
     * Stays -1 until setSendSMID is called.
     */
    protected int sendSMID = -1; // 将要发送的短信ID

    /**
     * This and the other SmApiConfig defaults below are copied once per instance at construction;
     * changing the config later does not alter beans that already exist.
     */
    protected String smServiceId = SmApiConfig.getSmDefaultServiceId();

    /**
     * An int, not a boolean; its meaning depends on the value supplied by the config.
     */
    protected int smNeedStateReport = SmApiConfig.getSmDefaultNeedStateReport();// 短信要求是否发送状态报告

    /**
     * Separate from smMessageID below; each has its own config default and its own accessors.
     */
    protected String smMsgID = SmApiConfig.getSmDefaultMsgID();// 短信SM的ID

    protected String smOrgAddr = SmApiConfig.getSmDefaultOrgAddr();// 短信源地址

    protected int smSmType = SmApiConfig.getSmDefaultSmType();// 发送短信的类型

    protected String smMessageID = SmApiConfig.getSmDefaultMessageID();

    /**
     * Describes the addresses in smDestAddrs as a whole; there is one type per bean, not one per
     * number.
     */
    protected int smDestAddrType = SmApiConfig.getSmDefaultDestAddrType();// 接受短信的地址类型

    protected String smFeeType = SmApiConfig.getSmDefaultFeeType();

    protected String smFeeCode = SmApiConfig.getSmDefaultFeeCode();

    /**
     * 重试次数
     */
    protected int smTryTimes = SmApiConfig.getSmDefaultTryTimes();

    /**
     * Null until set; the bean itself places no limit on how many numbers it holds.
     */
    protected String[] smDestAddrs = null; // 短信接受号码

    protected String smMsgContent = null; // 短信内容

    /**
     * An int here, while SmReceiveBean keeps its reserve fields as Strings.
     */
    protected int smReserve1 = 0; // 接口保留1

    protected String smReserve2 = null; // 接口保留2

    /**
     * Null until set; no default time is supplied.
     */
    protected Date smSendTime = null; // 发送时间

    protected String taskName = ""; //任务名

    /**
     * Defaults to 1; setSendType accepts any int without checking it.
     */
    protected int sendType = 1; //发送类型，立即发送，定时发送，延迟发送

    /**
     * Defaults to 3, and setPriority does no range check.
     */
    protected int priority = 3; //优先级

    /**
     * A String, unlike the int smMsgFmt in SmSendResultBean, which is a separate field.
     */
    protected String msgFmt = "";//短信格式

    /**
     * 发送方式类型
     */
    protected int sendMethodType = 0;

    /**
     * 是否在SmReceiveBean中的smReserve1中追加操作员ID
     */
    protected boolean isAppendOperatorID = true;

    /**
     * 业务类型
     */
    protected String suboperationType = "";

    /**
     * 操作类型
     */
    protected String operationType = "";

    /**
     * @return smDestAddrs
     */
    public String[] getSmDestAddrs()
    {
        // Returns the stored array itself, so changes the caller makes to its elements show in
        // this bean.
        return smDestAddrs;
    }

    /**
     * @return smDestAddrType
     */
    public int getSmDestAddrType()
    {
        return smDestAddrType;
    }

    /**
     * @return smFeeCode
     */
    public String getSmFeeCode()
    {
        return smFeeCode;
    }

    /**
     * @return smFeeType
     */
    public String getSmFeeType()
    {
        return smFeeType;
    }

    /**
     * @return smMessageID
     */
    public String getSmMessageID()
    {
        // Not the same field as smMsgID (getSmMsgID).
        return smMessageID;
    }

    /**
     * @return smMsgContent
     */
    public String getSmMsgContent()
    {
        return smMsgContent;
    }

    /**
     * @return smMsgID
     */
    public String getSmMsgID()
    {
        return smMsgID;
    }

    /**
     * @return smNeedStateReport
     */
    public int getSmNeedStateReport()
    {
        // Returns the config default unless setSmNeedStateReport has been called.
        return smNeedStateReport;
    }

    /**
     * @return smOrgAddr
     */
    public String getSmOrgAddr()
    {
        return smOrgAddr;
    }

    /**
     * @return smServiceId
     */
    public String getSmServiceId()
    {
        return smServiceId;
    }

    /**
     * @return smSmType
     */
    public int getSmSmType()
    {
        return smSmType;
    }

    /**
     * @return smTryTimes
     */
    public int getSmTryTimes()
    {
        // Starts from the configured default retry count.
        return smTryTimes;
    }

    /**
     * Null unless set.
     */
    public Date getSmSendTime()
    {
        return smSendTime;
    }

    /**
     * 0 unless set.
     */
    public int getSmReserve1()
    {
        return smReserve1;
    }

    public String getSmReserve2()
    {
        return smReserve2;
    }

    public int getSendType()
    {
        return sendType;
    }

    public String getTaskName()
    {
        return taskName;
    }

    /**
     * 3 unless set.
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * @param smTryTimes
     *            要设置的 smTryTimes
     */
    public void setSmTryTimes(int smTryTimes)
    {
        this.smTryTimes = smTryTimes;
    }

    /**
     * @param smSmType
     *            要设置的 smSmType
     */
    public void setSmSmType(int smSmType)
    {
        // No check is made against SMSEND_TYPE_TEXT or SMSEND_TYPE_WAPPUSH; any int is stored.
        this.smSmType = smSmType;
    }

    /**
     * @param smServiceId
     *            要设置的 smServiceId
     */
    public void setSmServiceId(String smServiceId)
    {
        this.smServiceId = smServiceId;
    }

    /**
     * @param smOrgAddr
     *            要设置的 smOrgAddr
     */
    public void setSmOrgAddr(String smOrgAddr)
    {
        this.smOrgAddr = smOrgAddr;
    }

    /**
     * @param smNeedStateReport
     *            要设置的 smNeedStateReport
     */
    public void setSmNeedStateReport(int smNeedStateReport)
    {
        this.smNeedStateReport = smNeedStateReport;
    }

    /**
     * @param smMsgID
     *            要设置的 smMsgID
     */
    public void setSmMsgID(String smMsgID)
    {
        this.smMsgID = smMsgID;
    }

    /**
     * @param smMsgContent
     *            要设置的 smMsgContent
     */
    public void setSmMsgContent(String smMsgContent)
    {
        // Null is accepted and stored as is; nothing here checks length or encoding.
        this.smMsgContent = smMsgContent;
    }

    /**
     * @param smMessageID
     *            要设置的 smMessageID
     */
    public void setSmMessageID(String smMessageID)
    {
        this.smMessageID = smMessageID;
    }

    /**
     * @param smFeeType
     *            要设置的 smFeeType
     */
    public void setSmFeeType(String smFeeType)
    {
        this.smFeeType = smFeeType;
    }

    /**
     * @param smFeeCode
     *            要设置的 smFeeCode
     */
    public void setSmFeeCode(String smFeeCode)
    {
        this.smFeeCode = smFeeCode;
    }

    /**
     * @param smDestAddrType
     *            要设置的 smDestAddrType
     */
    public void setSmDestAddrType(int smDestAddrType)
    {
        this.smDestAddrType = smDestAddrType;
    }

    /**
     * @param smDestAddrs
     *            要设置的 smDestAddrs
     */
    public void setSmDestAddrs(String[] smDestAddrs)
    {
        // Stores the caller's array reference, so later changes to that array change this bean's
        // recipients.
        this.smDestAddrs = smDestAddrs;
    }

    public void setSmSendTime(Date smSendTime)
    {
        this.smSendTime = smSendTime;
    }

    public void setSmReserve2(String smReserve2)
    {
        this.smReserve2 = smReserve2;
    }

    public void setSmReserve1(int smReserve1)
    {
        this.smReserve1 = smReserve1;
    }

    public void setSendType(int sendType)
    {
        this.sendType = sendType;
    }

    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    @Override
    public String toString()
    {
        // Fields left out of the text are the two reserve fields, send time, task name, send type,
        // priority, the operator-ID flag and both operation types.
        StringBuffer buffer = new StringBuffer();
        buffer.append("sendSMID:" + this.sendSMID);
        buffer.append(",smServiceId:" + this.smServiceId);
        buffer.append(",smNeedStateReport:" + this.smNeedStateReport);
        buffer.append(",smMsgID:" + this.smMsgID);
        buffer.append(",smOrgAddr:" + this.smOrgAddr);
        buffer.append(",smSmType:" + this.smSmType);
        buffer.append(",smMessageID:" + this.smMessageID);
        buffer.append(",smDestAddrType:" + this.smDestAddrType);
        // Reads this class's own fields, so in a SmSendResultBean its hidden smFeeType and int
        // smFeeCode are not printed.
        buffer.append(",smFeeType:" + this.smFeeType);
        buffer.append(",smFeeCode:" + this.smFeeCode);
        buffer.append(",smTryTimes:" + this.smTryTimes);
        // Arrays.toString prints "null" for a null array and otherwise shows the elements in
        // brackets, for example two numbers as [a, b].
        buffer.append(",smDestAddrs:" + Arrays.toString(this.smDestAddrs));
        buffer.append(",smMsgContent:" + this.smMsgContent);
        buffer.append(",msgFmt:" + this.msgFmt);
        buffer.append(",sendMethodType:" + this.sendMethodType);
        return buffer.toString();
    }

    /**
     * @return the msgFmt
     */
    public String getMsgFmt()
    {
        return msgFmt;
    }

    /**
     * @param msgFmt
     *            the msgFmt to set
     */
    public void setMsgFmt(String msgFmt)
    {
        this.msgFmt = msgFmt;
    }

    /**
     * @return the sendMethodType
     */
    public int getSendMethodType()
    {
        return sendMethodType;
    }

    /**
     * @param sendMethodType
     *            the sendMethodType to set
     */
    public void setSendMethodType(int sendMethodType)
    {
        this.sendMethodType = sendMethodType;
    }

    /**
     * @return the sendSMID
     */
    public int getSendSMID()
    {
        // Returns -1 unless a value has been set.
        return sendSMID;
    }

    /**
     * @param sendSMID
     *            the sendSMID to set
     */
    public void setSendSMID(int sendSMID)
    {
        this.sendSMID = sendSMID;
    }

    /**
     * 返回 isAppendOperatorID.
     * 
     * @return isAppendOperatorID 返回 isAppendOperatorID.
     */
    public boolean isAppendOperatorID()
    {
        // Defaults to true.
        return isAppendOperatorID;
    }

    /**
     * 设置 isAppendOperatorID.
     * 
     * @param isAppendOperatorID
     *            设置 isAppendOperatorID.
     */
    public void setAppendOperatorID(boolean isAppendOperatorID)
    {
        // Because the getter is named isAppendOperatorID, bean-style tools see a boolean property
        // called appendOperatorID.
        this.isAppendOperatorID = isAppendOperatorID;
    }

    /**
     * 返回 suboperationType.
     * 
     * @return suboperationType 返回 suboperationType.
     */
    public String getSuboperationType()
    {
        // Empty string unless set.
        return suboperationType;
    }

    /**
     * 设置 suboperationType.
     * 
     * @param suboperationType
     *            设置 suboperationType.
     */
    public void setSuboperationType(String suboperationType)
    {
        this.suboperationType = suboperationType;
    }

    /**
     * 返回 operationType.
     * 
     * @return operationType 返回 operationType.
     */
    public String getOperationType()
    {
        return operationType;
    }

    /**
     * 设置 operationType.
     * 
     * @param operationType
     *            设置 operationType.
     */
    public void setOperationType(String operationType)
    {
        // Stores any value, including null; no check is made against suboperationType.
        this.operationType = operationType;
    }
}
