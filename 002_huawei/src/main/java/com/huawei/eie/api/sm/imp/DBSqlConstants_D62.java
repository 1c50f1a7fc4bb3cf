/*
 * Fixed SQL text for the D62 schema. The insert is the same as in DBSqlConstants_D322 except for
 * the two extra columns MSGFMT and SENDMETHODTYPE, which match the D62 form in DBSqlConstants.
 */
package com.huawei.eie.api.sm.imp;

/**
 *<p>
 * description : 相关SQL语句<br>
 * </p>
 */
public class DBSqlConstants_D62 {
	public static final String SQL_INSERT_SM="insert into tbl_smsendtask  (SubTime,OrgAddr,DestAddr,SM_Content,SendTime,NeedStateReport,ServiceID,FeeType,FeeCode,MsgID,TryTimes,Reserve1,Reserve2,CreatorID,SMType,MessageID,DestAddrType,TaskName,SmSendedNum,OperationType,SuboperationType,SendType,TaskStatus,SENDLEVEL,sendstate,MSGFMT,SENDMETHODTYPE) values";
	public static final String[] SQL_QUERY_SM_SENT_RESULT={"select * from "," where (1=1) "};
	public static final String SQL_INSERT_SM_GET_MAXID="select max(sm_id) as sm_id from tbl_smtosend";
	public static final String[] SQL_GET_RECEIVED_SM={"select "," * from tbl_smreceived where (Reserve1 is null) "};
	public static final String SQL_UPDATE_RECEIVED_SM="update tbl_smreceived set Reserve1 = 1 where  ";
	/**
	 * "top 1" limits the login lookup to one row, and the caller appends the operator code after
	 * "=".
	 */
	public static final String SQL_USER_LOGIN=" select top 1 * from tbl_operator where Operator_Code=";
}
