/*
 * Handles one decoded request; the proxy sends 200 OK when it returns null.
 */
package com.huawei.utils.net.http;

public interface HttpServiceListener {
	HttpPacket onHttpService(HttpPacket pkg);
}
