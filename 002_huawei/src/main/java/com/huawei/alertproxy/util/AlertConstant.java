/*
 * Holds the protocol command ids, heartbeat timing, result codes and a sequence counter shared by
 * the alert classes.
 */
package com.huawei.alertproxy.util;

/**
 * <p>
 * Description: 告警系统用到的常量
 * </p>
 */

public class AlertConstant {


    public static final int CMD_LOGIN = 0x00000003;
    public static final int CMD_LOGIN_RESP = 0x00000004;
    public static final int CMD_SHAKE = 0x00000001;
    public static final int CMD_SHAKE_RESP = 0x00000002;
    public static final int CMD_OMCALERT = 0x00000006;
    public static final int CMD_LOGOUT=0x0000000B;
    public static final int CMD_LOGOUT_RESP=0x0000000C;

	/**
	 * Incremented before it is returned, so the first getAlertSeq call yields 2.
	 */
	private static int alertSeq = 1; // 消息顺序号

	/**
	 * Not final; the heartbeat thread multiplies it by 1000 to get its sleep in milliseconds.
	 */
	public static int ALARM_HEARTBEAT_INTERVALI = 5; // 发送心跳的间隔(s)

	/**
	 * Compared with >, so the connection resets on miss number ALARM_HEARTBEAT_OUT + 1.
	 */
	public static int ALARM_HEARTBEAT_OUT = 5; // 心跳发送超时多少次判断为连接中断

	// 错误代码
	public static final int ALARM_ERROR_CONNECT_FAIL = 2; // 连接失败

	/**
	 * Returned by sendMsg when it is refused or the write fails.
	 */
	public static final int ALARM_ERROR_PARAM_ERROR = 1; // 参数错误

	public static final int ALARM_SUCCESS = 0; // 发送告警成功

	public final static String LINE_SEPARATOR = System
			.getProperty("line.separator"); // 换行符

	/**
	 * 获取告警的顺序号
	 * 
	 * @return int 获取告警的顺序号
	 */
	public static int getAlertSeq() {
		alertSeq++;
		return alertSeq;
	}
}
