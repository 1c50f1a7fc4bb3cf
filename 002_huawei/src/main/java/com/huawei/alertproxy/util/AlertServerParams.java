package com.huawei.alertproxy.util;

/**
 * <p>
 * Description: 发送告警所用参数(alert server ip, netid, port, login type, alert source
 * ...)
 * </p>
 */

public class AlertServerParams {

	private String ip = "";

	private int port;

	/**
	 * 1 means manual and 0 automatic; ASConnection switches it to 0 after heartbeat loss.
	 */
	private int loginType = 1;

	private int netid;

	private byte modid;

	/**
	 * Not set by the constructor and has no setter, so it stays 3.
	 */
	private byte alertLever = 3;

	private byte lightPos;

	private String alertSrcName;

	private String alertAppName;

	
	/**
	 * Values are stored as given without checks; loginType and alertLever keep their defaults.
	 */
	public AlertServerParams(String ip, int port, int netid, byte modid,
			byte lightPos, String alertSrcName, String alertAppName) {
		this.ip = ip;
		this.port = port;
		this.netid = netid;
		this.modid = modid;
		this.lightPos = lightPos;
		this.alertSrcName = alertSrcName;
		this.alertAppName = alertAppName;

	}

	/**
	 * 获取网元名称
	 * 
	 * @return String 网元名称
	 */
	public String getAlertAppName() {
		return alertAppName;
	}

	/**
	 * 获得告警レベル
	 * 
	 * @return byte 告警レベル
	 */
	public byte getAlertLever() {
		return alertLever;
	}

	/**
	 * 获取AlertServer IP地址
	 * 
	 * @return String AlertServer IP地址
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * 获取灯位置信息
	 * 
	 * @return byte 灯位置信息
	 */
	public byte getLightPos() {
		return lightPos;
	}

	/**
	 * 获取登录方式
	 * 
	 * @return int 登录方式：1－手动 0－自动
	 */
	public int getLoginType() {
		return loginType;
	}

	/**
	 * 获取模块编号
	 * 
	 * @return byte 模块编号
	 */
	public byte getModid() {
		return modid;
	}

	/**
	 * 获取网络编号
	 * 
	 * @return int 网络编号
	 */
	public int getNetid() {
		return netid;
	}

	/**
	 * 获取AlertServer端口号
	 * 
	 * @return int AlertServer端口号
	 */
	public int getPort() {
		return port;
	}

	/**
	 * 获得告警源名称
	 * 
	 * @return String 告警源名称
	 */
	public String getAlertSrcName() {
		return alertSrcName;
	}

	/**
	 * 输出类的参数
	 * 
	 * @return String
	 */
	public String toString() {
		// Omits loginType; entries are separated by the platform line separator.
		StringBuffer sb = new StringBuffer();

		sb.append("AlertServer IP : ").append(ip).append(
				AlertConstant.LINE_SEPARATOR);
		sb.append("AlertServer port : ").append(port).append(
				AlertConstant.LINE_SEPARATOR);
		sb.append("netid : ").append(netid).append(
				AlertConstant.LINE_SEPARATOR);
		sb.append("alertLever : ").append(alertLever).append(
				AlertConstant.LINE_SEPARATOR);
		sb.append("lightPos : ").append(lightPos).append(
				AlertConstant.LINE_SEPARATOR);
		sb.append("modid : ").append(modid).append(
				AlertConstant.LINE_SEPARATOR);
		sb.append("alertSrcName : ")
				.append(alertSrcName).append(AlertConstant.LINE_SEPARATOR);
		sb.append("alertAppName : ").append(alertAppName);

		return sb.toString();

	}

	/**
	 * 设置登录类型：0-自动发现，1-手动添加
	 * 
	 * @param loginType
	 *            int
	 */
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

}
