/*
 * Builds a database connection pool from a parameter map, fills in defaults and checks the
 * required keys, then sets the SQL dialect in DBSqlConstants from the "version" value before the
 * pool is created. init(String) reads the map from the "config/database/eiedb" section of a config
 * file and passes it to init(Map). The pool stays null until init has run, so getConnection and
 * getDBPool depend on that call. initDBSql changes static state in DBSqlConstants, which every
 * user of that class in the process sees.
 */
package com.huawei.eie.api.sm.imp;

import com.huawei.insa2.util.Args;
import com.huawei.utils.xml.Cfg;
import com.huawei.utils.db.DBPool;

import java.sql.Connection;
import java.util.Map;

/**
 *<p>
 * description : 连接池管理工具<br>
 * </p>
 */
public class DBPoolConn {
	private DBPool pool = null;
	Map args = null;
	public final void initDBSql(){
		if(args!=null){
			Object version=args.get("version");
			if(version!=null){
				String v=(String)version;
				// The checks run in order and the first match wins: "eie.mssql" also contains
				// ".mssql" but gives EIE_MSSQL. "mas.db262" does not end with ".db2", so it falls
				// through to the ".db262" test. A value that matches none of them leaves the
				// dialect unchanged.
				if(v.indexOf("eie.")!=-1){
					DBSqlConstants.setDBVersion(DBSqlConstants.DBVersion_EIE_MSSQL);
				}else if(v.indexOf(".mssql")!=-1){
					DBSqlConstants.setDBVersion(DBSqlConstants.DBVersion_MAS_MSSQL);
				} else if(v.endsWith(".db2")){
					DBSqlConstants.setDBVersion(DBSqlConstants.DBVersion_MAS_DB2);
				}else if(v.indexOf(".db262")!=-1){
					DBSqlConstants.setDBVersion(DBSqlConstants.DBVersion_MAS_D62);
				}
			}
		}
	}
	/**
	 * 从配置文件中加载数据库连接<br>
	 * @param configFile 配置文件地址<br>
	 * @throws Exception<br>
	 */
	public void init(String configFile) throws Exception {
		Cfg  cfg=new Cfg(configFile);
		Args args=cfg.getArgs("config/database/eiedb");
		init(args.getInnerMap());
	}
	/**
	 *功能描述:初始化内部连接池<br>
	 * @param params
	 * @throws Exception
	 */
	public void init(Map params) throws Exception{
		// The caller's map is changed in place, so it gains every default added below.
		if (params.get("driver") == null
				|| ((String) params.get("driver")).trim().length() == 0) {
			params.put("driver", "com.microsoft.jdbc.sqlserver.SQLServerDriver");
		}
		if (params.get("url") == null
				|| ((String) params.get("url")).trim().length() == 0) {
			throw new Exception("db url is not supplied to connect to eiedb. ");
		}
		if (params.get("user") == null
				|| ((String) params.get("user")).trim().length() == 0) {
			throw new Exception("user is not supplied to connect to eiedb. ");
		}
		// An empty password is accepted; only a missing key is rejected.
		if (params.get("password") == null) {
			throw new Exception(
					"password is not supplied to connect to eiedb. ");
		}
		// With no version given, a driver containing "sqlserver" gives "mas.mssql" and any other
		// driver gives "mas.db2". A given version is lowercased so that "EIE.MSSQL" still matches
		// "eie." in initDBSql.
		if (params.get("version") == null) {
			String driver = (String) params.get("driver");
			driver = driver.toLowerCase();
			if (driver.indexOf("sqlserver") != -1) {
				params.put("version", "mas.mssql");
			} else {
				params.put("version", "mas.db2");
			}
		} else {
			String temp = (String) params.get("version");
			temp = temp.toLowerCase();
			params.put("version", temp);
		}
		if (params.get("login-timeout") == null) {
			params.put("login-timeout", "360");
		}
		if (params.get("lockGetConnectionThread") == null) {
			params.put("lockGetConnectionThread", "false");
		}
		this.args=params;
		// The dialect has to be set first so that the test statement placed in "test-sql" matches
		// the database.
		initDBSql();
		params.put("test-sql", DBSqlConstants.getDBSqlTestDetectStatement());
		this.pool = new DBPool(new Args(params));
	}
	/**
	 *功能描述:返回内部的连接池 <br>
	 * @return
	 */
	public DBPool getDBPool(){
		return this.pool;
	}
	/**
	 *功能描述:获取连接数据库的Connection <br>
	 * @return
	 * @throws Exception
	 */
	public Connection getConnection() throws Exception {
		// Throws NullPointerException if init has not been called.
		return this.pool.getConnection();
	}
	/**
	 *功能描述:关闭连接池 <br>
	 */
	public void close(){
		if(this.pool!=null){
			try{
				this.pool.close();
			}catch(Exception er){
				// Errors during close are logged and not passed on to the caller.
				SmApiLogger.getLogger().error(er.getMessage(),er);
			}
		}
	}
}
