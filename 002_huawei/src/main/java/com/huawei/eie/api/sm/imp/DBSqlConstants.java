/*
 * Keeps the process-wide database dialect and returns the SQL text that fits it. The two MSSQL
 * values get SQL Server syntax, and every other value gets DB2 syntax. setDBVersion also swaps the
 * insert statement in SQL_INSERT_SM for the MAS dialects. All state is static, so a single call to
 * setDBVersion changes the result for every caller.
 */
package com.huawei.eie.api.sm.imp;

/**
 *<p>
 * description : 相关SQL生成工具类，由于支持多数据库，需要针对不同的数据库语法来生成语句<br>
 * </p>
 */
public final class DBSqlConstants {
	public static final int DBVersion_MAS_MSSQL=0;
	public static final int DBVersion_EIE_MSSQL=1;
	public static final int DBVersion_MAS_DB2=2;
	public static final int DBVersion_MAS_D62=3;
	/**
	 *功能描述:跟据DB获取当前系统时间<br>
	 * @return
	 */
	public static final String getDBSqlFunctionGetdate(){
		if(getDBVersion()==DBVersion_EIE_MSSQL||getDBVersion()==DBVersion_MAS_MSSQL){
			return "getdate()";
		}
		// Any dialect other than the two MSSQL ones, D62 included, gets the DB2 form.
		return "CURRENT TIMESTAMP";
	}
	/**
	 *功能描述:获取最后插入语句<br>
	 * @return
	 */
	public static final String getDBSqlLasIntertId(){
		if(getDBVersion()==DBVersion_EIE_MSSQL||getDBVersion()==DBVersion_MAS_MSSQL){
			return " select @@identity ";
		}
		// Outside MSSQL the newest id is taken as the largest id in the send-task table.
		return " select max(id) from tbl_smsendtask ";
	}
	/**
	 *功能描述:根据DB获取侦测sql语句<br>
	 * @return
	 */
	public static final String getDBSqlTestDetectStatement(){
		if(getDBVersion()==DBVersion_EIE_MSSQL||getDBVersion()==DBVersion_MAS_MSSQL){
			return " select 1 ";
		}
		return " select 1 from sysibm.sysdummy1 ";
	}
	/**
	 * The default is DB2, so the getters return DB2 forms until setDBVersion is called.
	 */
	private static int dbVersion=DBVersion_MAS_DB2;//默认使用DB2
	/**
	 *功能描述:设置使用的数据库 <br>
	 * @param ver
	 */
	public static final void setDBVersion(int ver){
		dbVersion=ver;
		// EIE_MSSQL leaves SQL_INSERT_SM as it is. D62 adds the MSGFMT and SENDMETHODTYPE columns
		// to the MAS column list.
		if(dbVersion==DBVersion_MAS_MSSQL||dbVersion==DBVersion_MAS_DB2){
			SQL_INSERT_SM="insert into tbl_smsendtask  (SubTime,OrgAddr,DestAddr,SM_Content,SendTime,NeedStateReport,ServiceID,FeeType,FeeCode,MsgID,TryTimes,Reserve1,Reserve2,CreatorID,SMType,MessageID,DestAddrType,TaskName,SmSendedNum,OperationType,SuboperationType,SendType,TaskStatus,SENDLEVEL,sendstate) values";
		}else if(dbVersion==DBVersion_MAS_D62){
			SQL_INSERT_SM="insert into tbl_smsendtask  (SubTime,OrgAddr,DestAddr,SM_Content,SendTime,NeedStateReport,ServiceID,FeeType,FeeCode,MsgID,TryTimes,Reserve1,Reserve2,CreatorID,SMType,MessageID,DestAddrType,TaskName,SmSendedNum,OperationType,SuboperationType,SendType,TaskStatus,SENDLEVEL,sendstate,MSGFMT,SENDMETHODTYPE) values";
		}
	}
	/**
	 *功能描述:返回使用的数据库 <br>
	 * @return
	 */
	public static final int getDBVersion(){
		return dbVersion;
	}
	/**
	 * This first value targets tbl_SMtosend and stays in place until a MAS dialect is set. The
	 * text ends with "values", so callers append the value list.
	 */
	public static String SQL_INSERT_SM="insert into tbl_SMtosend  (SubTime,OrgAddr,DestAddr,SM_Content,SendTime,NeedStateReport,ServiceID,FeeType,FeeCode,MsgID,TryTimes,Reserve1,Reserve2,CreatorID,SMType,MessageID,DestAddrType) values";
	/**
	 * The caller puts a table name between the two parts and appends conditions after "where
	 * (1=1)".
	 */
	public static final String[] SQL_QUERY_SM_SENT_RESULT={"select * from "," where (1=1) "};
	/**
	 * Not final. The caller places text between the two parts, before the "*" column list.
	 */
	public static String[] SQL_GET_RECEIVED_SM={"select "," * from tbl_smreceived where (Reserve1 is null) "};
	/**
	 * Ends with "where", so the caller appends the condition that picks the rows to mark.
	 */
	public static final String SQL_UPDATE_RECEIVED_SM="update tbl_smreceived set Reserve1 = 1 where  ";
	/**
	 * Ends with "=", so the caller appends the operator code.
	 */
	public static final String SQL_USER_LOGIN=" select * from tbl_operator where Operator_Code=";
}
