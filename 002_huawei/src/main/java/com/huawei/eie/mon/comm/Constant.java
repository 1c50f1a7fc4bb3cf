/*
 * Holds the protocol constants shared by client and server code: status values, request and
 * response command ids, the Message type codes 3 to 5, and fixed file names and Windows and Linux
 * paths for configuration files and helper command lines.
 */
package com.huawei.eie.mon.comm;

public class Constant {
	public final static String cmdbat="cmd /C start /D";
	//Message command status define
	public final static int MessageSuccess=1;
	public final static int MessageFaild=0;
	public final static int MessagePrepare=2;	
	public final static int ErrorResp = 6;
	//command length
	public final static int cmdLength = 4;
	
	//Message command define
	public final static int LogonCmd=0x1002;	
	/**
	 * Each response id is its request id with bit 31 set, so 0x80001002 is a negative int;
	 * PMessage.setSequenceId relies on that sign to place the sequence id at offset 4 instead of
	 * 12.
	 */
	public final static int LogonRespCmd=0x80001002;	
	public final static int LinkCmd=0x1001;
	public final static int LinkRespCmd=0x80001001;
	public final static int logoutCmd=0X1003;
	public final static int logoutRespCmd=0X80001003;
	//the client xml file name
	public final static String clientConfigFile	 = "monconfig.xml";
	public final static String winwasxmlfile =  "C:\\eie\\was\\wasconfig\\app.xml" ;
	public final static String linuxwasxmlfile = "/eie/was/wasconfig/app.xml" ;
	public final static String tasklistcmd = "c:\\eie\\mon\\cmd\\tasklist.exe" ;
	public final static String killcmd = "c:\\eie\\mon\\cmd\\ntsd.exe -c q -p " ;
	public final static String prcviewcmd = "c:\\eie\\mon\\cmd\\pv.exe -l";
	//request command type
	public final static int Logon=3;
	public final static int Link=4;
	public final static int Logout=5;
	//sql and server xml file names
	public final static String sqlfile="sqlConf.xml";
	public final static String serverConfigFile ="monitor.xml";
	
	//response command type
	public final static int LogonResp=3;
	public final static int LinkResp=4;
	public final static int LogoutResp=5;
	
}
