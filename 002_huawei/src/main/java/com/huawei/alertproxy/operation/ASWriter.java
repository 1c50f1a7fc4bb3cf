/*
 * Writes each message as its complete byte form onto the socket's output stream.
 */
package com.huawei.alertproxy.operation;

import com.huawei.alertproxy.message.Message;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ASWriter
{
	private DataOutputStream output;


    public ASWriter(OutputStream out) {
        output = new DataOutputStream(out);
    }

 
    public void write(Message msg) throws IOException {
    	//写出alert消息
        output.write(msg.getBytes());
        // Flushing sends the frame at once rather than leaving it in a buffer.
        output.flush();
    }

}
