/*
 * Holds one HTTP message, request or reply, as method, path, optional status, headers and body,
 * and turns it into wire bytes. encode writes the first line, a Content-Length taken from the
 * body, the headers with missing ones filled from a shared default set, a blank line and then the
 * body. getAllBytes encodes once and then returns the cached buffer. setHttpUrl keeps only the
 * path of a full URL. Three shared reply packets, for 200, 404 and 500, are set up when the class
 * loads.
 */
package com.huawei.utils.net.http;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装HTTP的相关信息
 * @see HttpUtil 
 *
 */
public class HttpPacket {
	protected byte[] buff = null;


	protected String httpUrl = "/";

	protected String serviceName = null;
	/**
	 * Any value other than HTTP_METHOD_POST encodes as GET.
	 */
	protected int httpMethod = HTTP_METHOD_POST;
	/** A reply's status, e.g. "200 OK": when set, a status line stands in for the request line. */
	protected String status = null;
	protected static final int HTTP_METHOD_GET = 1;
	protected static final int HTTP_METHOD_POST = 0;
	protected byte[] contentBuff = null;
	/**
	 * Declared above the static block, so it exists before that block fills it; static
	 * initializers run in textual order.
	 */
	private static final Map<String, String> defaultHeader = new HashMap<String, String>();
	protected Map<String, String> header = new HashMap<String, String>();

	public final void setHeader(String name, String value) {
		header.put(name, value);
	}

	public final void setContentBytes(byte bs[]) {
		contentBuff = bs;
	}
	
	public final byte[] getContentBytes(){
		return contentBuff;
	}

	public HttpPacket() {

	}

	/**
	 * Builds the request line (the status line when a status is set), then Content-Length, then
	 * the headers with defaults filled in for any that are missing, then a blank line, then the
	 * body. contentBuff must be set first, or this throws a NullPointerException.
	 */
	public final void encode() {
		StringBuffer sbHeader = new StringBuffer();
		final String LINE_DELIMITOR = "\r\n";
		final String HTTP_VERSION = "HTTP/1.1";
		// A set status makes this a reply: the first line is, for example, "HTTP/1.1 404 Not
		// Found", and the method and path are left out.
		if (status != null) {
			sbHeader.append(HTTP_VERSION + " " + status);
		} else if (httpMethod == HTTP_METHOD_POST) {
			sbHeader.append("POST ");
		} else {
			sbHeader.append("GET ");
		}
		if (status == null) {
			sbHeader.append(httpUrl + " ");
			sbHeader.append(HTTP_VERSION);
		}
		sbHeader.append(LINE_DELIMITOR);

		final String FIELD_DELIMITOR = ": ";
		String keys[] = null;
		keys = new String[defaultHeader.size()];
		defaultHeader.keySet().toArray(keys);
		String key = null;
		for (int t = 0; t < keys.length; t++) {
			key = keys[t];
			// Only missing headers take the default, and they are stored in this packet's own map,
			// so a reply packet also carries request-style defaults such as Accept and User-Agent.
			if (header.get(key) == null) {
				header.put(key, defaultHeader.get(key));
			}
		}
		final String HEADER_CONTENT_LENGTH = new StringBuilder("Content-Length")
				.append(FIELD_DELIMITOR).append(contentBuff.length).toString();
		sbHeader.append(HEADER_CONTENT_LENGTH);
		sbHeader.append(LINE_DELIMITOR);

		keys = new String[header.size()];
		header.keySet().toArray(keys);
		key = null;
		// Header lines come out in HashMap iteration order, not in the order they were set.
		for (int t = 0; t < keys.length; t++) {
			key = keys[t];
			sbHeader.append(new StringBuilder(String.valueOf(key)).append(FIELD_DELIMITOR)
					.append(header.get(key)).toString());
			sbHeader.append(LINE_DELIMITOR);
		}
		sbHeader.append(LINE_DELIMITOR);
		// The header text is turned into bytes with the platform's default charset.
		byte headerBuff[] = sbHeader.toString().getBytes();
		buff = new byte[headerBuff.length + contentBuff.length];
		System.arraycopy(headerBuff, 0, buff, 0, headerBuff.length);
		System.arraycopy(contentBuff, 0, buff, headerBuff.length,
				contentBuff.length);
	}

	public final byte[] getAllBytes() {
		// The buffer is built only once. The setters do not clear it, so changes made after the
		// first call do not reach the returned bytes.
		if (buff == null)
			this.encode();
		return buff;
	}

	public final String getHeader(String name) {
		return header.get(name);
	}

	/**
	 * Returns the live header map itself, not a copy.
	 */
	public final Map getHeaderMap() {
		return header;
	}

	public int getHttpMethod() {
		return httpMethod;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public void setHttpMethod(int httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setHttpUrl(String url) {
		final String httpTag = "http://";
		url = url.trim();
		// 先解析主机名（包含端口）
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
			tempStr = new StringBuilder("/").append(
					url.substring(pos + 1).trim()).toString();
		} else {
			// a host with no path: the root
			tempStr = "/";
		}
		this.httpUrl = tempStr;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder(" httpMethod:").append(httpMethod)
				.toString());
		sb.append("\n");
		sb.append(new StringBuilder(" httpUrl:").append(httpUrl).toString());
		sb.append("\n");
		if (header == null) {
			sb.append(new StringBuilder(" header:").append(header).toString());
		} else {
			sb.append(" header:[");
			String keys[] = null;
			keys = new String[header.size()];
			header.keySet().toArray(keys);
			String key = null;
			for (int t = 0; t < keys.length; t++) {
				key = keys[t];
				sb.append(new StringBuilder("(").append(key).append(":")
						.append(header.get(key)).append(")").toString());
			}
			sb.append("]");
		}
		sb.append("\n");
		sb.append("httpContent:");
		sb.append("\n");
		sb.append(new String(contentBuff));
		return sb.toString();
	}
	public static void main(String args[]){
		new HttpPacket();
		char cc='\r';
		System.out.println(">>"+(cc=='\n'));
	}
	
	/**
	 * Shared response instances, each with its status line and a short body naming the status.
	 * Every request that uses one encodes the same cached buffer.
	 */
	public final static HttpPacket HTTP_RESP_OK_200 = new HttpPacket();

	public final static HttpPacket HTTP_RESP_ERROR_404 = new HttpPacket();
	public final static HttpPacket HTTP_RESP_ERROR_500 = new HttpPacket();
	static{
		HTTP_RESP_OK_200.setContentBytes("200 OK".getBytes());
		HTTP_RESP_ERROR_404.setContentBytes("404 Not Found".getBytes());
		HTTP_RESP_ERROR_500.setContentBytes("500 Internal Server Error".getBytes());
		HTTP_RESP_OK_200.status = "200 OK";
		HTTP_RESP_ERROR_404.status = "404 Not Found";
		HTTP_RESP_ERROR_500.status = "500 Internal Server Error";
		// Fallback Host value, kept by the empty catch if looking up the local address throws.
		String localHostIp = "127.0.0.1";
		try{
			localHostIp = java.net.InetAddress.getLocalHost().getHostAddress();
		}catch(Exception ex){}
		defaultHeader
				.put(
						"Accept",
						"image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
		defaultHeader.put("Content-Type", "application/x-www-form-urlencoded");
		defaultHeader.put("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; MAS; SV1; MAS_ZHW_HTTP)");
		defaultHeader.put("Connection", "Keep-Alive");
		defaultHeader.put("Cache-Control", "no-cache");
		// Host defaults to this machine's own address, not the target server's.
		defaultHeader.put("Host", localHostIp);

	}
}
