package com.huawei.eie.mon.server;

/**
 * The monitor server's settings: the client id and name it answers with, the port it listens
 * on and the password a logon must give.
 */
public class ClientConfig {
	private String clientID;
	private String clientName;
	/**
	 * Kept as the text read from monitor.xml; null when the file has no port.
	 */
	private String port;
	/**
	 * The password a logon is checked against, from the passWord element.
	 */
	private String passWordbyXml;

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPassWordbyXml() {
		return passWordbyXml;
	}

	public void setPassWordbyXml(String passWordbyXml) {
		this.passWordbyXml = passWordbyXml;
	}
}
