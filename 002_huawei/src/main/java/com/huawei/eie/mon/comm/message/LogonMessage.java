/*
 * Builds the 38-byte logon request: length, LogonCmd and a zero status word, the sequence id at
 * offset 12, then the system id in 4 bytes at 28 and the password in 6 bytes at 32. The getters
 * decode those two fields back, and toString prints both.
 */
package com.huawei.eie.mon.comm.message;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.eie.mon.comm.PMessage;
import com.huawei.eie.mon.comm.TypeConvert;

public class LogonMessage extends PMessage{
	public String toString() {
		StringBuffer temp=new StringBuffer();
		temp.append("Logon_message:");
		temp.append("sequence_id:"); 
		temp.append(getSequenceId());
		temp.append("command_id:"); 
		temp.append(getCommandId());
		temp.append("system_id:"); 
		temp.append(getSystemID());
		temp.append("system_password:"); 
		temp.append(getPassword());	
		return temp.toString();
	}	
	public int getCommandId() {
		return Constant.LogonCmd;
	}
	public LogonMessage(String systemID,String password){
		// 38 is the 28-byte header plus the 4 + 6 body that the server reads after it sees
		// LogonCmd.
		int len=38;
        buf = new byte[len];
        TypeConvert.int2byte(len,buf,0);
        TypeConvert.int2byte(Constant.LogonCmd,buf,4);
        sequence_Id= TypeConvert.getRandomCode16();
        TypeConvert.string2byte(sequence_Id,buf,12,16);
        TypeConvert.string2byte(systemID,buf,28,4);
		TypeConvert.string2byte(password,buf,32,6);
	}
	public String getSystemID(){
		return TypeConvert.byte2string(buf,28,4);		
	}
	public String getPassword(){
		return TypeConvert.byte2string(buf,32,6);		
	}
}
