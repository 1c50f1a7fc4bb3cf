package com.huawei.alertproxy.operation;

import com.huawei.alertproxy.message.Message;
import com.huawei.alertproxy.util.Debug;

/**
 * Holds a single response slot shared by every sender.
 */
public class ASTransaction {

	private ASConnection connection;

	private Message response;

	private int responseTimeout = 5000;

	/**
	 * Create a new ASTransaction. The ASConnection passed in the constructor
	 * provides the writer used to send messages.
	 * 
	 * @param connect
	 *            ASConnection
	 */
	public ASTransaction(ASConnection connect) {
		this.connection = connect;
	}

	/**
	 * The alert received the response. 把响应的Message放入到response中去
	 * 
	 * @param msg
	 *            the alert response.
	 */
	public synchronized void onReceiv(Message msg) {
		// A newer response replaces one not yet taken.
		response = msg;
		notifyAll();
	}

	/**
	 * Waits for a response to the alert. The response message can be retrieved by
	 * calling the {@link #getResponse()} message after this method returns. If
	 * there is no response within the timeout, {@link #getResponse()} returns
	 * <tt>null</tt>.
	 */
	public synchronized void waitResponse() {

		// Returns at once if a response already arrived; otherwise it waits at most 5000 ms, and a
		// wakeup or interrupt returns early.
		if (response == null) {
			try {
				wait(responseTimeout);
			}catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Sends the specified alert.
	 * 
	 * @param mes
	 *            the alert to send.
	 */
	public void sendMsg(Message mes) {
		try {
			// Send errors are only logged; the caller sees them as a null response after the
			// timeout.
			connection.getWriter().write(mes);
		} catch (Exception e) {
			Debug.log("Send Message Error ! Because :" + e.getMessage());
		}
	}

	/**
	 * Returns the response to an alert submitted via the
	 * {@link #sendMsg(Message  mes)} method, or
	 * <tt>null</tt> if there is currently no response for the alert.
	 * 
	 * @return an alert response.
	 */
	public Message getResponse() {
		return response;
	}

	/**
	 * Close the transaction.
	 */
	public void close() {
		// Must follow every exchange, or the next waitResponse returns the old message at once.
		response = null;
	} 
}
