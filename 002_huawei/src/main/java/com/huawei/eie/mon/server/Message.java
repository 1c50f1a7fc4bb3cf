package com.huawei.eie.mon.server;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.eie.mon.comm.TypeConvert;

/**
 * Server-side frame: a 28-byte header (length at 0, command id at 4, status at 8, sequence number
 * at 12..27) and an optional body.
 */
public class Message {
	protected byte[] bufHead;
	protected byte[] bufBody;
	public Message(){
	}	
	/**
	 * set the message head bytes
	 * @param buf
	 */
	public void setMessageHeader(byte[] buf){
		if(buf==null){
			throw new IllegalArgumentException(" the buf can't be null.");
		}
		// Copied so later changes to the caller's array do not reach the message.
		bufHead=buf.clone();	
	}
	/**
	 * set the message body bytes
	 * @param buf
	 */
	public void setMessageBody(byte[] buf){
		if(buf==null){
			throw new IllegalArgumentException(" the buf can't be null.");
		}
		bufBody=buf.clone();	
	}
	public Message(int flag){
		if(flag==Constant.LogonResp){
			// Only the logon response gets a 4-byte body, for the system id; other flags leave
			// bufBody null.
			bufHead=new byte[16+4+4+4];
			bufBody=new byte[4];
		}else{
			bufHead=new byte[16+4+4+4];
		}		
	}
	/**
	 * set the command lenth
	 * @param commandLen
	 */
	public void setCommandLen(int commandLen){
		TypeConvert.int2byte(commandLen,bufHead,0);
	}
	/**
	 * get the command lenth
	 */
	public int getCommandLen(){
		return TypeConvert.byte2int(bufHead,0);
	}
	/**
	 * set the command id
	 * @param commandId
	 */
	public void setCommandId(int commandId){
		TypeConvert.int2byte(commandId,bufHead,4);
	}
	/**
	 * get the command id
	 * @return command id
	 */
	public int getCommandId(){
		return TypeConvert.byte2int(bufHead,4);
	}
	/**
	 * set the command status
	 * @param commandStatus
	 */
	public void setCommandStatus(int commandStatus){
		TypeConvert.int2byte(commandStatus,bufHead,8);
	}
	/**
	 * get the command status
	 * @return command status
	 */
	public int getCommandStatus(){
		return TypeConvert.byte2int(bufHead,8);
	}
	/**
	 * set the command sequence id
	 * @param sequenceNumber
	 */
	public void setSequenceNumber(String sequenceNumber)
	{
		 TypeConvert.string2byte(sequenceNumber,bufHead,12,16);
	}
	/**
	 * Get the command sequence id
	 */
	public String getSequenceNumber()
	{
		return TypeConvert.byte2string(bufHead,12,16);
	}
	/**
	 * Get the header bytes for the message
	 * @return 
	 */
	public byte[] getHeaderBytes(){
		byte [] temp_buf=new byte[bufHead.length];
		System.arraycopy(bufHead,0, temp_buf, 0,16+4+4+4);
		return temp_buf;
	}
	/**
	 *Get all the bytes for the message
	 * @return
	 */
	public byte[] getAllBytes(){
		//get whole length
		int len=bufHead.length;
		// A null or empty body is left out, so the frame is just the header.
		if(bufBody!=null&&bufBody.length>0)
		{
			len+=bufBody.length;
		}		
		byte [] temp_buf=new byte[len];
		System.arraycopy(bufHead,0, temp_buf, 0,bufHead.length);
		if(bufBody!=null&&bufBody.length>0){
			System.arraycopy(bufBody,0, temp_buf, bufHead.length,bufBody.length);
		}
		return temp_buf;
	}
	public String getSystemID(){
		// Received logon body: system id at 0..3 and password at 4..9, the 10 bytes
		// ServerMessageManager reads after the header.
		return TypeConvert.byte2string(bufBody,0,4);		
	}
	public void setSystemID(String systemID){
		TypeConvert.string2byte(systemID,bufBody,0,4);		
	}
	public String getPassword(){
		return TypeConvert.byte2string(bufBody,4,6);		
	}
	public void setPassword(String password){
		TypeConvert.string2byte(password,bufBody,4,6);	
	}
	public String toString() {
		StringBuffer temp=new StringBuffer();
		temp.append("Link_message:");
		temp.append("sequence_id:"); 
		temp.append(getSequenceNumber());
		temp.append("command_id:"); 
		temp.append(getCommandId());
		return temp.toString();
	}
}
