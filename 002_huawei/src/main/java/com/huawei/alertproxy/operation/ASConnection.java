/*
 * Keeps one TCP link to an alert server alive and sends messages over it. The params constructor
 * opens the socket and starts two daemon watch threads that loop without end. The receive thread
 * retries the connection every sleepInterval ms while disconnected, then reads one message at a
 * time and stores it in the shared ASTransaction. The heartbeat thread logs in once connected,
 * then sends a heartbeat every few seconds and waits for the reply in that same transaction. After
 * too many missed replies it clears both state flags and closes the socket to force a reconnect
 * and a fresh login.
 */
package com.huawei.alertproxy.operation;

import com.huawei.alertproxy.message.HeartMsg;
import com.huawei.alertproxy.message.HeartMsgResp;
import com.huawei.alertproxy.message.LoginMsg;
import com.huawei.alertproxy.message.LoginMsgResp;
import com.huawei.alertproxy.message.Message;
import com.huawei.alertproxy.util.AlertConstant;
import com.huawei.alertproxy.util.AlertServerParams;
import com.huawei.alertproxy.util.Debug;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * <p>
 * Description: 告警上报连接管理类，负责管理同AlertServer的连接，其中包括登录、心跳保持及连接重新建立。
 * </p>
 */
public class ASConnection {

	private Socket socket = null;
	private boolean connected = false;

	/**
	 * Becomes true only after a login reply with result 1; both flags change through synchronized
	 * setters but both threads read them directly.
	 */
	private boolean loggedIn = false; // connection and login state

	/**
	 * Delay in milliseconds between reconnect attempts and between login attempts.
	 */
	private int sleepInterval = 3000;
	/**
	 * Counts consecutive missed heartbeat replies; any reply resets it to 0.
	 */
	private int heartbeatFailCount;

	private AlertServerParams params;
	/**
	 * One transaction is shared by login and heartbeat; the receive thread fills its single
	 * response slot.
	 */
	private ASTransaction transaction = new ASTransaction(this);
	private WatchThread receiveThread;
	private WatchThread heartBeatThread;
	private ASReader reader;
	private ASWriter writer;

	/**
	 * Leaves params unset and starts neither the socket nor the threads, so sendMsg here always
	 * returns ALARM_ERROR_CONNECT_FAIL.
	 */
	public ASConnection() {
		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Create a new ASConnection.
	 */
	public ASConnection(AlertServerParams para) {
		this.params = para;
		// Connecting before the threads start lets the first read use a ready reader; if this
		// attempt fails, the receive thread keeps retrying.
		createSocket();
		startThreads();
	}

	/**
	 * Start watch thread.
	 */
	private void startThreads() {
		class ReceiveThread extends WatchThread {
			private final ASConnection connection;

			public ReceiveThread(ASConnection connection) {
				super("read message");
				this.connection = connection;
			}

			public void task() {
				try {
					while (!connection.connected) {
						try {
							sleep(connection.sleepInterval);
						} catch (InterruptedException ex) {
						}

						connection.createSocket();
					}
					// Blocks until a full frame arrives; null means a frame that was too short or
					// had an unknown command, and it is dropped.
					Message m = connection.reader.read();
					if (m != null) {
						connection.transaction.onReceiv(m);
					}
				} catch (Exception ex) {
					// Any read failure, such as EOF or a closed socket, clears both flags, so the
					// next task() call reconnects and the heartbeat thread logs in again.
					connection.setConnected(false);
					connection.setLoggedIn(false);
					Debug.log("SOCKET READ EXCEPTION!");
				}
			}
		}
		receiveThread = new ReceiveThread(this);
		receiveThread.start();
		class HeartBeatThread extends WatchThread {
			private final ASConnection connection;

			public HeartBeatThread(ASConnection connection) {
				super("-hearbeat");
				this.connection = connection;
			}

			public void task() {
				while (!connection.loggedIn) {
					try {
						sleep(connection.sleepInterval);
					} catch (Exception ex) {
					}
					// Login is tried only while a socket is up; otherwise the loop just sleeps
					// again.
					if (connection.connected)
						connection.login();
				}
				try {
					// With ALARM_HEARTBEAT_INTERVALI at 5, this is 5000 ms between heartbeats.
					sleep(AlertConstant.ALARM_HEARTBEAT_INTERVALI * 1000);
				} catch (Exception ex) {
				}
				HeartMsg heartMsg = new HeartMsg();
				Debug.log("Send Hearbeat Message !");
				connection.transaction.sendMsg(heartMsg);
				connection.transaction.waitResponse();
				HeartMsgResp res = (HeartMsgResp) connection
						.transaction.getResponse();
				if (res == null) {
					connection.heartbeatFailCount++;
					// The test is strictly greater, so with ALARM_HEARTBEAT_OUT at 5 the sixth
					// consecutive miss trips it, roughly 6 × (5 s sleep + 5 s wait) = 60 s.
					if (connection.heartbeatFailCount > AlertConstant.ALARM_HEARTBEAT_OUT) {
						connection.heartbeatFailCount = 0;
						connection.setConnected(false);
						connection.setLoggedIn(false);
						// Later LoginMsg frames carry login type 0 instead of the default 1.
						connection.params.setLoginType(0); // 自动登陆
						try {
							// wakes the receive thread blocked in read, so that it reconnects
							connection.socket.close();
						} catch (Exception ex) {
						}
					}
					Debug.log("Receiv Hearbeat Response Message Fail!");
				} else {
					connection.heartbeatFailCount = 0;
					Debug.log("Receiv Hearbeat Response Message Success!");
				}
				// Clears the response slot so the next wait does not pick up this reply.
				connection.transaction.close();
			}
		}
		heartBeatThread = new HeartBeatThread(this);
		heartBeatThread.start();
	}

	/**
	 * Kill and close the connection.
	 */
	public synchronized void close() {
		// Both threads stop only after their current task() returns, because the running flag is
		// checked between tasks.
		try {
			if (socket != null) {
				socket.close();
				this.reader = null;
				this.writer = null;
				this.socket = null;
				if (this.heartBeatThread != null) {
					heartBeatThread.kill();
				}
				receiveThread.kill();
			}
		} catch (Exception ex) {
			Debug.log("Error Occured when attempt to close the socket."+ex);
		}
	}

	/**
	 * (Re)connect to the AlertServer using the ip and port of the
	 * AlertServerParams.
	 */
	private void createSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
			// A previous socket is closed first, so reconnecting replaces the reader and writer.
			socket = new Socket(params.getIp(), params.getPort());

			reader = new ASReader(socket.getInputStream());
			writer = new ASWriter(socket.getOutputStream());
			Debug.log("Create AlertServer socket  success!");
			// Only connected is set here; the heartbeat thread notices it and performs the login.
			setConnected(true);

		} catch (Exception ex) {
			setConnected(false);
			Debug.log("Create AlertServer socket  error. Because :" + ex.getMessage());
		}
	}

	/**
	 * Log in to the AlertServer
	 * 
	 * @see ASTransaction
	 */
	private void login() {
		try {
			// The local host's raw address bytes, 4 for IPv4 and 16 for IPv6, go into the login
			// message.
			InetAddress localAddress = InetAddress.getLocalHost();
			byte[] address = localAddress.getAddress();
			Message message = new LoginMsg(address, params.getPort(),
					params.getModid(),
					params.getAlertLever(), params.getLightPos(), params
							.getAlertSrcName(), params.getAlertAppName(),
					params.getNetid(), params.getLoginType());

			Debug.log("Login Message is : " + message.toString());
			transaction.sendMsg(message);
			transaction.waitResponse();
			LoginMsgResp res = (LoginMsgResp) transaction.getResponse();
			if (res != null && res.getResult() == 1) {
				Debug.log("Login Alert Server Success!");
				setLoggedIn(true);
			} else {
				Debug.log("Login Alert Server Fail!");
				setLoggedIn(false);
			}
			// Clears the reply so the heartbeat's wait starts empty.
			transaction.close();
		} catch (Exception ex) {
			// On an exception loggedIn is left as it was, and the heartbeat loop tries again after
			// sleepInterval.
			Debug.log("Connect with Alert Server fail.");
		}
	}

	public ASWriter getWriter() {
		return writer;
	}

	/**
	 * Send Message to AlertServer
	 * 
	 * @param mes
	 *            Message to Send
	 */
	public int sendMsg(Message mes) {
		// Nothing is written unless both the socket and the login are up.
		if (!connected || !loggedIn) {
			return AlertConstant.ALARM_ERROR_CONNECT_FAIL;
		}
		try {
			writer.write(mes);
		} catch (IOException ex) {
			// A write failure clears both flags, which makes the heartbeat thread log in again
			// once the socket is back.
			setConnected(false);
			setLoggedIn(false);
			Debug.log("Send Message Error!");
			return AlertConstant.ALARM_ERROR_CONNECT_FAIL;
		}
		return AlertConstant.ALARM_SUCCESS;
	}

	private synchronized void setConnected(boolean isConnect) {
		this.connected = isConnect;
	}

	private synchronized void setLoggedIn(boolean isLogin) {
		this.loggedIn = isLogin;
	}

	private void init() throws Exception {

	}

}
