/*
 * Sends each message by writing the copy returned by getBytes to the wrapped stream in one write
 * call; no flush is done here.
 */
package com.huawei.eie.mon.comm.message;

import com.huawei.eie.mon.comm.PMessage;
import com.huawei.eie.mon.comm.PWriter;

import java.io.IOException;
import java.io.OutputStream;

public class MessageWriter extends PWriter{
	 protected OutputStream out;
	 
	 public MessageWriter(OutputStream out){
		 this.out=out;
	 }
	 
	 /**
		 * Write the message 
		 * @param message
		 * @throws IOException
		 */
	public void write(PMessage message) throws IOException {
		out.write(message.getBytes());
	}
}
