package com.huawei.eie.api.sm;

import java.util.Date;

/**
 * 接收到的信息基类
 * 
 */
public class SmReceiveBean
{
    /**
     * -1 marks a bean whose ID has not been set.
     */
    private int smId = -1;

    /**
     * String fields start as empty strings, so callers get "" rather than null until a setter
     * stores null.
     */
    private String smOrgAddr = "";

    private String smDestAddr = "";

    private String smMsgContent = "";

    /**
     * The receive time stays null until set; callers must check it before using it.
     */
    private Date smRecvTime = null;

    private String smReserve1 = "";

    private String smReserve2 = "";

    /**
     * Type fields start at 0.
     */
    private int smType = 0;

    /**
     * smMessageID is a String and separate from the int smId; the two are kept apart.
     */
    private String smMessageID = "";

    /**
     * The origin address type starts at 0.
     */
    private int smOrgAddrType = 0;

    private String smActionID = "";

    private String smActionReasonID = "";

    private String smServiceID = "";

    /**
     * 返回 smActionID.
     * 
     * @return smActionID 返回 smActionID.
     */
    public String getSmActionID()
    {
        return smActionID;
    }

    /**
     * 返回 smActionReasonID.
     * 
     * @return smActionReasonID 返回 smActionReasonID.
     */
    public String getSmActionReasonID()
    {
        return smActionReasonID;
    }

    /**
     * 返回 SmId.
     * 
     * @return SmId 返回 SmId.
     */
    public int getSmId()
    {
        return smId;
    }

    /**
     * 返回 SmMessageID.
     * 
     * @return SmMessageID 返回 SmMessageID.
     */
    public String getSmMessageID()
    {
        return smMessageID;
    }

    /**
     * 返回 SmOrgAddr.
     * 
     * @return SmOrgAddr 返回 SmOrgAddr.
     */
    public String getSmOrgAddr()
    {
        return smOrgAddr;
    }

    /**
     * 返回 smReserve1.
     * 
     * @return SmReserve1 返回 SmReserve1.
     */
    public String getSmReserve1()
    {
        return smReserve1;
    }

    /**
     * 返回 smRecvTime.
     * 
     * @return smRecvTime 返回 smRecvTime.
     */
    public Date getSmRecvTime()
    {
        return smRecvTime;
    }

    /**
     * 返回 SmOrgAddrType.
     * 
     * @return SmOrgAddrType 返回 SmOrgAddrType.
     */
    public int getSmOrgAddrType()
    {
        return smOrgAddrType;
    }

    /**
     * 返回 SmMsgContent.
     * 
     * @return SmMsgContent 返回 SmMsgContent.
     */
    public String getSmMsgContent()
    {
        return smMsgContent;
    }

    /**
     * 返回 SmDestAddr.
     * 
     * @return SmDestAddr 返回 SmDestAddr.
     */
    public String getSmDestAddr()
    {
        return smDestAddr;
    }

    /**
     * Returns smReserve2 as stored; it starts as "" and becomes null only if set to null.
     */
    public String getSmReserve2()
    {
        return smReserve2;
    }

    /**
     * 返回 SmServiceID.
     * 
     * @return SmServiceID 返回 SmServiceID.
     */
    public String getSmServiceID()
    {
        return smServiceID;
    }

    /**
     * 返回 SmType.
     * 
     * @return SmType 返回 SmType.
     */
    public int getSmType()
    {
        return smType;
    }

    /**
     * 设置 SmType.
     * 
     * @param smType
     *            设置 SmType.
     */
    public void setSmType(int smType)
    {
        this.smType = smType;
    }

    /**
     * 设置 SmServiceID.
     * 
     * @param smServiceID
     *            设置 SmServiceID.
     */
    public void setSmServiceID(String smServiceID)
    {
        this.smServiceID = smServiceID;
    }

    /**
     * 设置 SmReserve1.
     * 
     * @param smReserve1
     *            设置 SmReserve1.
     */
    public void setSmReserve1(String smReserve1)
    {
        this.smReserve1 = smReserve1;
    }

    /**
     * 设置 SmReserve2.
     * 
     * @param smReserve2
     *            设置 SmReserve2.
     */
    public void setSmReserve2(String smReserve2)
    {
        this.smReserve2 = smReserve2;
    }

    /**
     * 设置 smRecvTime.
     * 
     * @param smRecvTime
     *            设置 smRecvTime.
     */
    public void setSmRecvTime(Date smRecvTime)
    {
        // The Date is stored by reference, so a later change to the caller's Date shows in this
        // bean.
        this.smRecvTime = smRecvTime;
    }

    /**
     * 设置 SmOrgAddrType.
     * 
     * @param smOrgAddrType
     *            设置 SmOrgAddrType.
     */
    public void setSmOrgAddrType(int smOrgAddrType)
    {
        this.smOrgAddrType = smOrgAddrType;
    }

    /**
     * 设置 SmOrgAddr.
     * 
     * @param smOrgAddr
     *            设置 SmOrgAddr.
     */
    public void setSmOrgAddr(String smOrgAddr)
    {
        this.smOrgAddr = smOrgAddr;
    }

    /**
     * 设置 SmMsgContent.
     * 
     * @param smMsgContent
     *            设置 SmMsgContent.
     */
    public void setSmMsgContent(String smMsgContent)
    {
        this.smMsgContent = smMsgContent;
    }

    /**
     * 设置 SmMessageID.
     * 
     * @param smMessageID
     *            设置 SmMessageID.
     */
    public void setSmMessageID(String smMessageID)
    {
        this.smMessageID = smMessageID;
    }

    /**
     * 设置 SmId.
     * 
     * @param smId
     *            设置 SmId.
     */
    public void setSmId(int smId)
    {
        this.smId = smId;
    }

    /**
     * 设置 SmDestAddr.
     * 
     * @param smDestAddr
     *            设置 SmDestAddr.
     */
    public void setSmDestAddr(String smDestAddr)
    {
        this.smDestAddr = smDestAddr;
    }

    /**
     * 设置 SmActionReasonID.
     * 
     * @param smActionReasonID
     *            设置 SmActionReasonID.
     */
    public void setSmActionReasonID(String smActionReasonID)
    {
        this.smActionReasonID = smActionReasonID;
    }

    /**
     * 设置 SmActionID.
     * 
     * @param smActionID
     *            设置 SmActionID.
     */
    public void setSmActionID(String smActionID)
    {
        this.smActionID = smActionID;
    }
}
