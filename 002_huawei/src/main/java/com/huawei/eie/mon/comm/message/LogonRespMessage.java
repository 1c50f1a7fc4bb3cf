/*
 * Wraps a received logon response body: status at offset 0, the 16-byte sequence id at 4, and 4
 * more bytes at 20 that the server fills with its client id.
 */
package com.huawei.eie.mon.comm.message;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.eie.mon.comm.PMessage;
import com.huawei.eie.mon.comm.TypeConvert;

public class LogonRespMessage extends PMessage{
	public String toString() {
		StringBuffer temp=new StringBuffer();
		temp.append("LogonResp_message:");
		temp.append("sequence_id:"); 
		temp.append(getSequenceId());
		temp.append("command_id:"); 
		temp.append(getCommandId());
		temp.append("command_status:"); 
		temp.append(getStatus());	
		return temp.toString();		
	}
	
	public int getCommandId() {
		return Constant.LogonRespCmd;
	}
	public LogonRespMessage(byte[] buf) throws IllegalArgumentException {
		this.buf=new byte[24];
		
		// The server's 32-byte reply minus the 8 bytes MessageReader already read leaves exactly
		// 24; other sizes throw.
		if(buf.length!=24){
			throw new IllegalArgumentException("message len error");
		}else{
			System.arraycopy(buf, 0,this.buf,0,buf.length);
			sequence_Id= TypeConvert.byte2string(this.buf,4,16);
		}
	}
	public int getStatus() {
		return TypeConvert.byte2int(buf,0);
	}
}
