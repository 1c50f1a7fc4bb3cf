/*
 * Wraps one client socket. connect parses a URL or takes a host and port, and send writes a
 * packet's encoded bytes, connecting first if no socket is open. waitResp decodes one reply with
 * HttpUtil, and close drops the socket so that a later send connects again.
 */
package com.huawei.utils.net.http;

import java.io.OutputStream;
import java.net.Socket;

/**
 * 具体方法是通过HttpPacket 又是通过 HttpUtil进行发送和解析的
 * @see HttpPacket
 * @see HttpUtil
 *
 */
public class HttpConnection {
	protected Socket socket = null;

	protected HttpPacket resp;

	public HttpConnection() {

	}

	public HttpConnection(Socket socket) {
		this.socket = socket;
	}

	public Socket getSocket() {
		return socket;
	}

	public final void connect(String url) throws Exception {
		final String httpTag = "http://";
		url = url.trim();
		if (!url.toLowerCase().startsWith(httpTag))
			url = new StringBuilder(httpTag).append(url).toString();

		int pos = -1;
		for (int t = httpTag.length(); t < url.length(); t++) {
			if ((url.charAt(t) == '/') || (url.charAt(t) == '\\')) {
				pos = t;
				break;
			}
		}
		String tempStr = null;
		if (pos != -1) {
			tempStr = url.substring(httpTag.length(), pos).trim();
		} else {
			tempStr = url.substring(httpTag.length(), url.length()).trim();
		}

		int port = 80;
		String ip = null;
		pos = tempStr.indexOf(":");
		if (pos == -1) {
			port = 80;
			ip = tempStr;
		} else {
			port = Integer.parseInt(tempStr.substring(pos + 1,
					tempStr.length()).trim());
			ip = tempStr.substring(0, pos).trim();
		}
		connect(ip, port);
	}

	public final void connect(String ip, int port) throws Exception {
		socket = new java.net.Socket(ip, port);
	}

	/**
	 * 未连接时先按包中的URL建立连接，再写出整个包
	 */
	public final void send(HttpPacket pkg) throws Exception {
		if (this.socket == null)
			connect(pkg.getHttpUrl());

		final OutputStream outs = socket.getOutputStream();
		outs.write(pkg.getAllBytes());
	}

	public final HttpPacket waitResp(int waitTimeout) {
		if (socket == null)
			return null;
		HttpPacket resp = null;
		try {
			// A timeout of zero or less becomes 0, which makes the socket read block until data
			// arrives. Any read or decode failure is logged and gives null.
			if (waitTimeout > 0)
				socket.setSoTimeout(waitTimeout);
			else
				socket.setSoTimeout(0);
			resp = HttpUtil.decodeHttpPackage(this.getSocket()
					.getInputStream());
		} catch (Exception ex) {
			HttpLogger.getLogger().error(ex.getMessage(), ex);
		}
		return resp;
	}

	public final void close() {
		try {
			socket.close();
		} catch (Exception ex) {
			HttpLogger.getLogger().error(ex.getMessage(), ex);
		}
		socket = null;
	}

	public static void main(String[] args) throws Exception {
		HttpConnection conn = new HttpConnection();
		conn.connect("http://127.0.0.1:8080/fasdfasdf/asdfas");
	}

}
