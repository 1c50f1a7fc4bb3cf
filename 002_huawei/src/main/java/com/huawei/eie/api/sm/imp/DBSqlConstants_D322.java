/*
 * Fixed SQL text for a schema whose insert uses the 25-column tbl_smsendtask list, the same one
 * DBSqlConstants uses for MAS_MSSQL and MAS_DB2. The login query uses "top 1" to limit the result
 * to one row.
 */
package com.huawei.eie.api.sm.imp;

public final class DBSqlConstants_D322 {
	public static final String SQL_INSERT_SM="insert into tbl_smsendtask  (SubTime,OrgAddr,DestAddr,SM_Content,SendTime,NeedStateReport,ServiceID,FeeType,FeeCode,MsgID,TryTimes,Reserve1,Reserve2,CreatorID,SMType,MessageID,DestAddrType,TaskName,SmSendedNum,OperationType,SuboperationType,SendType,TaskStatus,SENDLEVEL,sendstate) values";
	public static final String[] SQL_QUERY_SM_SENT_RESULT={"select * from "," where (1=1) "};
	/**
	 * Reads the largest sm_id from tbl_smtosend, which is not the table the insert writes to.
	 */
	public static final String SQL_INSERT_SM_GET_MAXID="select max(sm_id) as sm_id from tbl_smtosend";
	public static final String[] SQL_GET_RECEIVED_SM={"select "," * from tbl_smreceived where (Reserve1 is null) "};
	public static final String SQL_UPDATE_RECEIVED_SM="update tbl_smreceived set Reserve1 = 1 where  ";
	public static final String SQL_USER_LOGIN=" select top 1 * from tbl_operator where Operator_Code=";
}
