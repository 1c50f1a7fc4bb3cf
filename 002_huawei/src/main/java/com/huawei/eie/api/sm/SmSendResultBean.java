package com.huawei.eie.api.sm;

import java.util.Date;

/**
 * Holds a send result, including the status and times recorded after submission, on top of the
 * fields it inherits from the send bean.
 */
public class SmSendResultBean extends SmSendBean
{
    protected int smResultId = -1;

    protected int smSmId = -1;

    /**
     * Unlike the inherited smSmType, this field starts at -1 for "unset".
     */
    protected int smSm_Type = -1;

    protected String smFeeUserType = "";

    protected String smFeeTerminalID = "";

    /**
     * A separate int format field starting at 15; the inherited String msgFmt is not linked to it.
     */
    protected int smMsgFmt = 15;

    /**
     * Hides the inherited smFeeType; the inherited getter and setter still use the parent's field,
     * so this one is never read by them.
     */
    protected String smFeeType = "";

    /**
     * An int field that hides the inherited String smFeeCode; getSmFeeCode returns the parent's
     * String, not this value.
     */
    protected int smFeeCode = 10;

    protected Date smSubmitTime = null;

    protected Date smValidTime = null;

    protected Date smSentTime = null;

    protected String smMsgStatus = "";

    protected String smRecvStatus = "";

    /**
     * Separate from SmReceiveBean's receive time; it belongs to the send-result record only.
     */
    protected Date smRecvTime = null;

    /**
     * @return Returns the smFeeUserType.
     */
    public String getSmFeeUserType()
    {
        return smFeeUserType;
    }

    /**
     * @return Returns the smMsgFmt.
     */
    public int getSmMsgFmt()
    {
        return smMsgFmt;
    }

    /**
     * @return Returns the smMsgStatus.
     */
    public String getSmMsgStatus()
    {
        return smMsgStatus;
    }

    /**
     * @return Returns the smRecvStatus.
     */
    public String getSmRecvStatus()
    {
        return smRecvStatus;
    }

    /**
     * @return Returns the smRecvTime.
     */
    public Date getSmRecvTime()
    {
        return smRecvTime;
    }

    /**
     * @return Returns the smResultId.
     */
    public int getSmResultId()
    {
        return smResultId;
    }

    /**
     * @return Returns the smSentTime.
     */
    public Date getSmSentTime()
    {
        return smSentTime;
    }

    /**
     * @return the smFeeTerminalID
     */
    public String getSmFeeTerminalID()
    {
        return smFeeTerminalID;
    }

    /**
     * @return the smValidTime
     */
    public Date getSmValidTime()
    {
        return smValidTime;
    }

    /**
     * @return the smSmId
     */
    public int getSmSmId()
    {
        return smSmId;
    }

    /**
     * @return the smSm_Type
     */
    public int getSmSm_Type()
    {
        return smSm_Type;
    }

    public Date getSmSubmitTime()
    {
        return smSubmitTime;
    }

    /**
     * @param smValidTime
     *            the smValidTime to set
     */
    public void setSmValidTime(Date smValidTime)
    {
        this.smValidTime = smValidTime;
    }

    /**
     * @param smFeeTerminalID
     *            the smFeeTerminalID to set
     */
    public void setSmFeeTerminalID(String smFeeTerminalID)
    {
        this.smFeeTerminalID = smFeeTerminalID;
    }

    /**
     * @param smSentTime
     *            The smSentTime to set.
     */
    public void setSmSentTime(Date smSentTime)
    {
        this.smSentTime = smSentTime;
    }

    /**
     * @param smResultId
     *            The smResultId to set.
     */
    public void setSmResultId(int smResultId)
    {
        this.smResultId = smResultId;
    }

    /**
     * @param smRecvTime
     *            The smRecvTime to set.
     */
    public void setSmRecvTime(Date smRecvTime)
    {
        this.smRecvTime = smRecvTime;
    }

    /**
     * @param smRecvStatus
     *            The smRecvStatus to set.
     */
    public void setSmRecvStatus(String smRecvStatus)
    {
        this.smRecvStatus = smRecvStatus;
    }

    /**
     * @param smMsgStatus
     *            The smMsgStatus to set.
     */
    public void setSmMsgStatus(String smMsgStatus)
    {
        this.smMsgStatus = smMsgStatus;
    }

    /**
     * @param smMsgFmt
     *            The smMsgFmt to set.
     */
    public void setSmMsgFmt(int smMsgFmt)
    {
        this.smMsgFmt = smMsgFmt;
    }

    /**
     * @param smFeeUserType
     *            The smFeeUserType to set.
     */
    public void setSmFeeUserType(String smFeeUserType)
    {
        this.smFeeUserType = smFeeUserType;
    }

    /**
     * @param smSmId
     *            the smSmId to set
     */
    public void setSmSmId(int smSmId)
    {
        this.smSmId = smSmId;
    }

    /**
     * @param smSm_Type
     *            the smSm_Type to set
     */
    public void setSmSm_Type(int smSm_Type)
    {
        this.smSm_Type = smSm_Type;
    }

    public void setSmSubmitTime(Date smSubmitTime)
    {
        this.smSubmitTime = smSubmitTime;
    }

    /**
     * Prints a bean built only from its defaults, using the toString inherited from the send bean.
     */
    public static void main(String[] args)
    {
        SmSendResultBean bean = new SmSendResultBean();
        // The subclass fields are absent from this output because toString is not overridden here.
        System.out.println("bean:" + bean);
    }
}
