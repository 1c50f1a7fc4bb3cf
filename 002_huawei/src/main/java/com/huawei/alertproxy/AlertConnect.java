package com.huawei.alertproxy;

import com.huawei.alertproxy.exception.ParameterException;
import com.huawei.alertproxy.message.OMCAlertInfo;
import com.huawei.alertproxy.message.OMCMsg;
import com.huawei.alertproxy.operation.ASConnection;
import com.huawei.alertproxy.util.AlertConstant;
import com.huawei.alertproxy.util.AlertServerParams;
import com.huawei.alertproxy.util.Debug;

/**
 * 封装时不在这里判断是否重连,只需要在失败的时候返回错误码。
 */

public class AlertConnect {
    //用来和服务器进行的通信
    private ASConnection asConnection = null;
    /**
     * Shared with the ASConnection built in the constructor; its netid also becomes the sourceId
     * of every alert sent.
     */
    private AlertServerParams serverParams = null;

    /**
     * @param ip 服务器Ip
     * @param port 服务器Port
     * @param netid 网络id
     * @param modid Module Id
     * @param lightPos Module最后灯的位置
     * @param alertSrcName 提供给外部连接的应用子系统名称
     * @param alertAppName 提供给外部连接的应用模块名称
     */
    public AlertConnect(String ip, int port, int netid, byte modid,
                        byte lightPos, String alertSrcName, String alertAppName) {
        serverParams = new AlertServerParams(ip, port, netid,
                modid, lightPos, alertSrcName, alertAppName);
        asConnection = new ASConnection(serverParams);
    }

    /**
     * 设置ALARM_HEARTBEAT_OUT
     *
     * @param limit
     */
    public void setLimit(int limit) {
        // Writes a static field, so the new limit applies to every AlertConnect in the process,
        // not just this one.
        AlertConstant.ALARM_HEARTBEAT_OUT = limit;
    }

    /**
     * 设置心跳间隔
     *
     * @param interval
     */
    public void setInterval(int interval) {
        // Static like the limit above; changing it on one instance changes the heartbeat interval
        // for all of them.
        AlertConstant.ALARM_HEARTBEAT_INTERVALI = interval;
    }

    /**
     * 设置debug模式
     *
     * @param flag:是否是debug模式
     */
    public void setDebug(boolean flag) {
        Debug.setDebug(flag);
    }

    /**
     * 发送报警信息
     *
     * @param int alarmClass 告警分类
     * @param int alarmType 告警类型
     * @param int alarmLevel 告警级别
     * @param String alarmNo 告警号
     * @param String alarmName 告警名称
     * @param String alarmReason 告警原因
     * @param String advice 解决意见
     * @param String locationInf 位置信息
     * @param String other 参数
     * @return int 告警是否发送成功
     * 0:正常,
     * 1:消息不合法
     * 2:连接异常
     */
    public int sendAlarm(int alarmClass, int alarmType, int alarmLevel,
                         String alarmNo, String alarmName, String alarmReason, String advice, String locationInf,
                         String other) {
        OMCMsg mes;
        OMCAlertInfo info;
        int type;
        try {
            // Codes 1 and 2 are the whole contract: 1 means OMCAlertInfo or OMCMsg rejected the
            // fields, 2 means sendMsg returned nonzero. This method never reconnects itself.
            info = new OMCAlertInfo(String.valueOf(serverParams.getNetid()), alarmClass,
                    alarmType, alarmLevel, alarmNo, alarmName, advice, alarmReason, locationInf, other);
            mes = new OMCMsg(info);
            Debug.log(" Alert Message : " + mes.toString());
            // Any nonzero result from sendMsg is reported to the caller as 2, whatever the
            // specific value was.
            type = asConnection.sendMsg(mes);
            if (type != AlertConstant.ALARM_SUCCESS) {
                Debug.log("Connection is Exception,.The system is reconnect.");
                return AlertConstant.ALARM_ERROR_CONNECT_FAIL;
            }

        } catch (ParameterException ex) {
            Debug.log("Message Parameter is error .");
            return AlertConstant.ALARM_ERROR_PARAM_ERROR;
        }

        Debug.log("Send Alert Message Success .");
        return AlertConstant.ALARM_SUCCESS;
    }

    /**
     * 发送带原始报文的报警信息
     *
     * @param int alarmClass 告警分类
     * @param int alarmType 告警类型
     * @param int alarmLevel 告警级别
     * @param String alarmNo 告警号
     * @param String alarmName 告警名称
     * @param String alarmReason 告警原因
     * @param String advice 解决意见
     * @param String locationInf 位置信息
     * @param String other 参数
     * @param byte[] rawData 原始告警信息
     * @return int 告警是否发送成功
     * 0:正常,
     * 1:消息不合法
     * 2:连接异常
     */
    public int sendAlarm(int alarmClass, int alarmType, int alarmLevel,
                         String alarmNo, String alarmName, String alarmReason, String advice, String locationInf, String other,
                         byte[] rawData) {
        OMCMsg mes;
        OMCAlertInfo info;
        int type;
        try {
            info = new OMCAlertInfo(String.valueOf(serverParams.getNetid()), alarmClass,
                    alarmType, alarmLevel, alarmNo, alarmName, advice, alarmReason, locationInf, other);
            // A null rawData fails the check in OMCMsg and returns 1. Only the first 256 bytes of
            // rawData are sent.
            mes = new OMCMsg(rawData, info);
            Debug.log(" Alert Message : " + mes.toString());
            type = asConnection.sendMsg(mes);
            if (type != AlertConstant.ALARM_SUCCESS) {
                Debug.log("Connection is Exception,.The system is reconnect.");
                return AlertConstant.ALARM_ERROR_CONNECT_FAIL;
            }

        } catch (ParameterException ex) {
            Debug.log("Message Parameter is error .");
            return AlertConstant.ALARM_ERROR_PARAM_ERROR;
        }

        Debug.log("Send Alert Message Success .");
        return AlertConstant.ALARM_SUCCESS;
    }
}
