/*
 * Decodes responses from a stream: read takes the big-endian length and command id, derives the
 * body size, and builds the matching response type from exactly that many bytes. A body under an
 * unknown command id is skipped so the next read starts at the next message, and null is returned
 * for it.
 */
package com.huawei.eie.mon.comm.message;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.eie.mon.comm.PMessage;
import com.huawei.eie.mon.comm.PReader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MessageReader extends PReader{
	protected DataInputStream in;	 
	public MessageReader(InputStream is) {
		in=new DataInputStream(is);
	}

	/* 
	 * @see com.huawei.eie.mon.comm.PReader#read()
	 */
	public PMessage read() throws IOException {
		//Read first part of the message to create the object
		int total_Length=in.readInt();
		int command_Id=in.readInt();
		// The length counts the whole message: a 28-byte link response leaves a 20-byte body, and
		// any length under 8 is rejected.
		int body_Length=total_Length-8;
		if(body_Length<0){
			throw new IOException("message len error");
		}
		if(command_Id==Constant.LogonRespCmd){
			return new LogonRespMessage(readBody(body_Length,24));
		}
		if(command_Id==Constant.LinkRespCmd){
			return new LinkRespMessage(readBody(body_Length,20));
		}
		if(command_Id==Constant.logoutRespCmd){
			return new LogoutRespMessage(readBody(body_Length,20));
		}
		//unknown command id, discard its body
		skipBody(body_Length);
		return null;
	}

	private byte[] readBody(int length,int expected) throws IOException {
		if(length!=expected){
			throw new IllegalArgumentException("message len error");
		}
		byte[] buf=new byte[length];
		in.readFully(buf);
		return buf;
	}

	private void skipBody(int length) throws IOException {
		// Chunks of at most 4096 bytes keep a large announced length from forcing a large
		// allocation.
		byte[] tmp=new byte[Math.min(length,4096)];
		int remaining=length;
		while(remaining>0){
			int n=Math.min(remaining,tmp.length);
			in.readFully(tmp,0,n);
			remaining-=n;
		}
	}
}
