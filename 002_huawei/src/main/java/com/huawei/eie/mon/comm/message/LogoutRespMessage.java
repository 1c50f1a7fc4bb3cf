/*
 * Wraps the logout response body left after MessageReader consumes the length and command id;
 * getStatus reads the int at offset 0, and the sequence id is decoded from the 16 bytes at offset
 * 4.
 */
package com.huawei.eie.mon.comm.message;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.eie.mon.comm.PMessage;
import com.huawei.eie.mon.comm.TypeConvert;

public class LogoutRespMessage extends PMessage {
	public String toString() {
		StringBuffer temp=new StringBuffer();
		temp.append("LogoutResp_message:");
		temp.append("sequence_id:"); 
		temp.append(getSequenceId());
		temp.append("command_id:"); 
		temp.append(getCommandId());
		temp.append("command_status:"); 
		temp.append(getStatus());	
		return temp.toString();		
	}
	/**
	 * Return the message command id
	 */
	public int getCommandId() {
		return Constant.logoutRespCmd;
	}
	public LogoutRespMessage(byte[] buf) {
		this.buf=new byte[20];
		// The server's logout reply is 28 bytes, so 28 - 8 = 20 is the only body size accepted.
		if(buf.length!=20){
			throw new IllegalArgumentException("message len error");
		}else{
			System.arraycopy(buf, 0,this.buf,0,buf.length);
			sequence_Id= TypeConvert.byte2string(this.buf,4,16);
		}
	}
	/**
	 * 
	 * @return the command status of the message
	 */
	public int getStatus(){
		return TypeConvert.byte2int(buf,0);		
	}
}
