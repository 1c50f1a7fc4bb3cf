/*
 * Builds and writes the server's replies to logon, link and logout requests. Each reply is a
 * Message whose 28-byte header holds the length, the response command id, the status, and the
 * request's sequence number copied back so the client can match the reply. Only the logon reply
 * has a body, 4 bytes holding the configured client id. Logon is also the only call that can fail:
 * it compares the request's password with the configured one.
 */
package com.huawei.eie.mon.server;

import com.huawei.eie.mon.comm.Constant;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class RespMessageImpl implements IMessageSend {

	private static Logger log = Logger.getLogger(RespMessageImpl.class);
	/**
	 * check the passWord and return the response message
	 */
	public void logonResp(OutputStream os, Message message,ClientConfig clientConfig) throws IOException {
			String password = message.getPassword();
			// A null or different password gives status MessageFaild (0), but the reply keeps the
			// same 32-byte shape, so the client's 24-byte logon body check passes either way.
			if (password==null||!password.equals(clientConfig.getPassWordbyXml())) {
				//faild message initial
				Message failedMessage = new Message(Constant.LogonResp);
				failedMessage.setCommandId(Constant.LogonRespCmd);
				// 16+4+4+4+4 = 32, the 28-byte header plus the 4-byte body that Message(LogonResp)
				// allocates.
				failedMessage.setCommandLen(16+4+4+4+4);
				failedMessage.setCommandStatus(Constant.MessageFaild);
				failedMessage.setSequenceNumber(message.getSequenceNumber());
				failedMessage.setSystemID(clientConfig.getClientID());
				os.write(failedMessage.getAllBytes());
				log.info("logon cmd faild!");
			} else {
				//successMessage message initial
				Message successMessage = new Message(Constant.LogonResp);
				successMessage.setCommandLen(16+4+4+4+4);
				successMessage.setCommandId(Constant.LogonRespCmd);
				successMessage.setCommandStatus(Constant.MessageSuccess);
				successMessage.setSequenceNumber(message.getSequenceNumber());
				successMessage.setSystemID(clientConfig.getClientID());
				os.write(successMessage.getAllBytes());
				log.info("logon cmd success!");
			}
	}

	public void linkResp(OutputStream os, Message message,ClientConfig clientConfig) throws IOException {
		Message successMessage = new Message(Constant.LinkResp);
		// There is no body here, so the length is the 28-byte header alone.
		successMessage.setCommandLen(16+4+4+4);
		successMessage.setCommandId(Constant.LinkRespCmd);
		successMessage.setCommandStatus(Constant.MessageSuccess);
		successMessage.setSequenceNumber(message.getSequenceNumber());
		os.write(successMessage.getAllBytes());
		log.debug("receive link cmd success!");		 
				
	}

	public void logoutResp(OutputStream os, Message message,ClientConfig clientConfig) throws IOException {
		Message successMessage = new Message(Constant.LogoutResp);
		successMessage.setCommandLen(16+4+4+4);
		successMessage.setCommandId(Constant.logoutRespCmd);
		successMessage.setCommandStatus(Constant.MessageSuccess);
		successMessage.setSequenceNumber(message.getSequenceNumber());
		os.write(successMessage.getAllBytes());		 
		log.info("receive logout cmd success!");
	}

}
