/*
 * Runs a monitor server that serves one client connection at a time. getInstance lazily builds the
 * shared manager, which loads ClientConfig through XmlReader. init sets the id, name, port and
 * password from arguments, and startlisten validates the config, binds a ServerSocket and starts
 * one MessageImpl thread. That thread loops while reccontinued is true: it accepts a client
 * whenever there is no live socket, and otherwise reads a 28-byte header and passes it by command
 * id to RespMessageImpl. The socket and its streams are fields shared by the thread and
 * stopRecMessage, which closes them so the loop goes back to accept.
 */
package com.huawei.eie.mon.server;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.insa2.util.Args;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class ServerMessageManager {

	private static Logger log = Logger.getLogger(ServerMessageManager.class);
	protected ClientConfig clientConfig;
	private static ServerMessageManager instance;
	protected boolean reccontinued = true;
	protected ServerSocket serverSocket;
	protected Socket socket;
	protected InputStream in;
	protected OutputStream out;
	private String pid;	

	/**
	 * Initialize the monitor configure to be a singleton
	 */
	private ServerMessageManager() {
		XmlReader xr = new XmlReader();
		clientConfig = xr.getClientConfig();
	}

	/**
	 * Initial the ServerMessageManager properties
	 */
	public void init(Args args) {
		clientConfig.setClientID(args.get("clientID", "0101"));
		clientConfig.setClientName(args.get("clientName", "MASMONITOR"));
		clientConfig.setPort(args.get("port", "9099"));
		// without a passWord argument the password of monitor.xml stays in force
		clientConfig.setPassWordbyXml(args.get("passWord", clientConfig.getPassWordbyXml()));
	}

	/**
	 * get the instance for ServerMessageManager
	 */
	public static ServerMessageManager getInstance() {
		if (instance == null) {
			instance = new ServerMessageManager();
		}
		return instance;
	}

	/**
	 * start to listen
	 */
	public boolean startlisten() {
		boolean flag = true;
		try {
			// If the check fails, nothing is bound and true is still returned; only an IOException
			// from binding yields false.
			if (checkClientConfig()) {
				serverSocket = new ServerSocket(Integer.valueOf(
						clientConfig.getPort()).intValue());
				System.out.println("Start listenning...");
				log.info("Start listenning...");
				// Returns once the receiver thread has started; accepting and reading then happen
				// on that thread.
				startRecMessage();
			}
		} catch (IOException ioe) {
			flag = false;
			log.error("Start listenning port error!",ioe);
		}
		return flag;
	}

	/**
	 * Check the ClientConfig valuses
	 */
	public boolean checkClientConfig() {
		boolean flag = false;
		// Port, password and numeric port are checked in that order, so only the first problem
		// found is reported.
		if (clientConfig.getPort() == null || "".equals(clientConfig.getPort())) {
			System.out.println("file configuration error,port can not be null!");
			log.info("file configuration error!");
		} else if (clientConfig.getPassWordbyXml() == null
				|| "".equals(clientConfig.getPassWordbyXml())) {
			System.out.println("file configuration error,password can not be null!");
			log.info("file configuration error!");
		} else {
			try {
				Integer.valueOf(clientConfig.getPort());
				flag = true;
			} catch (Exception e) {
				System.out.println("file configuration error,port's value error!");
				log.info("file configuration error!");

			}
		}
		return flag;
	}

	public void startRecMessage() {
		// start to receive the message;
		reccontinued = true;
		MessageImpl mi = new MessageImpl();
		mi.start();
	}

	public void stopListener() {
		// Only stops the loop at its next test; a thread blocked in accept or a read stays there.
		reccontinued = false;
	}

	/**
	 * close the socket,inputstream,outputstream.
	 */
	public void stopRecMessage() {
		System.out.println("close connection!");
		try {
			// Closing the socket also closes its streams. The fields keep their objects, so the
			// loop then sees isClosed and waits for a new client.
			if (socket != null) {
				System.out.println("close socket!");
				log.info("close socket!");
				socket.close();
			}
			if (in != null) {
				System.out.println("close inputstream!");
				log.info("close inputstream!");
				in.close();
				
			}
			if (out != null) {
				System.out.println("close outputstream!");
				log.info("close outputstream!");
				out.close();				
			}
		} catch (IOException ioe) {
			System.out.println("close socket error!");
			log.info("close socket error!");
		}		
	}
	/**
	 * Use inner class to implement receive the Socket message
	 *
	 */
	private class MessageImpl extends Thread {
		RespMessageImpl rmi = new RespMessageImpl();
		public void run() {			
			while (reccontinued){				
				try {
				if (socket == null || socket.isClosed()|| !(socket.isConnected())) {					
						System.out.println("waiting client for connection...!");
						log.info("waiting client for connection...!");
						// accept blocks until a client connects; a second client is not accepted
						// while this socket stays open.
						socket = serverSocket.accept();	
                        System.out.println("connect to client sucessful!");
						in = socket.getInputStream();
						out = socket.getOutputStream();
				} else {
				byte[] headers = new byte[16 + 4 + 4 + 4];
        		// readNBytes blocks until 28 bytes arrive or the stream ends: 0 means the peer
        		// closed between messages, and a shorter count means the header was cut off.
        		int len = in.readNBytes(headers, 0, headers.length);
				if (len != 0) {
					if (len == headers.length) {
						Message recMessage = new Message();
						recMessage.setMessageHeader(headers);
						if (recMessage.getCommandId() == Constant.LogonCmd) {
							// The logon body is the 4-byte system id and the 6-byte password, read
							// only after the header names LogonCmd.
							int lenbody = 4 + 6;
							byte[] bodys = new byte[lenbody];
							int lenbody1 = in.readNBytes(bodys, 0, bodys.length);
							if (lenbody1 == bodys.length) {
								recMessage.setMessageBody(bodys);
								rmi.logonResp(out, recMessage, clientConfig);
							} else {
								System.out.println("receive data error!");
								log.info("receive data error!");
							}
						}
						// A header with none of the three ids gets no reply, and the loop reads
						// the next 28 bytes.
						if (recMessage.getCommandId() == Constant.LinkCmd) {
							rmi.linkResp(out, recMessage, clientConfig);
						}
						if (recMessage.getCommandId() == Constant.logoutCmd) {
							rmi.logoutResp(out, recMessage, clientConfig);
							// The connection is closed after the logout reply, so the next pass
							// accepts a new client.
							stopRecMessage();
						}						
					} else {
						System.out.println("receive datat error!");
						log.info("receive data error!");
					}
				} else {
					stopRecMessage();
				}
				}
				} catch (IOException e) {
					// Any I/O failure closes the current connection; the loop keeps running while
					// reccontinued is true.
					stopRecMessage();
					System.out.println("communication error!");
					log.info("Comunication error!",e);
					System.out.println("MasMonitor already out!");
					log.info("MasMonitor already out!");
				}
			}
			
		}
	}
	
	public void setPid(long pid) {
		this.pid = String.valueOf(pid);
	}
	
	public String getPid() {
		return pid;
	}

	public ClientConfig getClientConfig() {
		return clientConfig;
	}


}
