/*
 * Builds the 28-byte logout request, laid out like the link request: total length at 0, logoutCmd
 * at 4, an untouched zero status at 8, and a TypeConvert.getRandomCode16 sequence id in 16 bytes
 * at offset 12.
 */
package com.huawei.eie.mon.comm.message;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.eie.mon.comm.PMessage;
import com.huawei.eie.mon.comm.TypeConvert;

public class LogoutMessage extends PMessage{
	public String toString() {
		StringBuffer temp=new StringBuffer();
		temp.append("Logout_message:");
		temp.append("sequence_id:"); 
		temp.append(getSequenceId());
		temp.append("command_id:"); 
		temp.append(getCommandId());
		return temp.toString();
	}
	public int getCommandId() {
		return Constant.logoutCmd;
	}
	public LogoutMessage(){
		int len=28;
        buf = new byte[len];
        TypeConvert.int2byte(len,buf,0);
        TypeConvert.int2byte(Constant.logoutCmd,buf,4);
        sequence_Id= TypeConvert.getRandomCode16();
        TypeConvert.string2byte(sequence_Id,buf,12,16);       
	}
}
