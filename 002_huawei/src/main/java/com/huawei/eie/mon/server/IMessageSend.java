package com.huawei.eie.mon.server;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Server-side replies; each writes to os and echoes the sequence number of the received message.
 */
public interface IMessageSend {
	/**
	 * Response logon command by received message
	 * @param os
	 * @param message
	 * @throws IOException
	 */
	public void logonResp(OutputStream os,Message message,ClientConfig clientConfig) throws IOException;
	/**
	 * Response link command by received message
	 * @param os
	 * @param message
	 * @throws IOException
	 */
	public void linkResp(OutputStream os,Message message,ClientConfig clientConfig) throws IOException;
	/**
	 * Response logout command by received message
	 * @param os
	 * @param message
	 * @throws IOException
	 */
	public void logoutResp(OutputStream os,Message message,ClientConfig clientConfig) throws IOException;

}
