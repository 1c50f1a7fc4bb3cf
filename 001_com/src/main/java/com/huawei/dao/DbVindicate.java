/*
 * Opens one SQLite database per account and brings its five contact, team and call-record tables
 * up to the layout declared in the create statements. openDatabase closes any database already
 * held, opens or creates the file, and then runs initTables. For each table, initTables either
 * creates it or adds whichever expected columns are missing. Finally, openDatabase runs
 * updateDatabase when checkVersion reports a changed version. The single db field is shared by
 * every helper, so the helpers rely on openDatabase having set it first; getDb hands it to callers
 * and closeDb releases it, and all public methods synchronize on the instance.
 */
package com.huawei.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.common.LogSDK;
import com.huawei.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*****************************************************************
 *
 * Description : 数据库维护，初始化表结构并更新版本
 ***************************************************************/
public class DbVindicate
{

    /**
     * 个人联系人表
     */
    private static final String PERSONALCONTACT = "personalcontact";        
	/**
     * 通话记录表
     */
    private static final String CALLRECORD = "callrecord";

    /**
     * 企业电话本表
     */
    private static final String ENTERPRISEADDRBOOK = "enterpriseaddrbook";

    /**
     * 个人联系人关系
     */
    private static final String PERSONALRELATION = "personalrelation";

    /**
     * 个人电话联系人组表
     */
    private static final String PERSONALTEAM = "personalteam";

    /**
     * DB版本号，当数据库结构发生改变时，需要相应增加版本号
     */
    private static final int DATABASE_VERSION = 0;

    /**
     * 创建个人联系人Table
     */
    private static final String SQL_CREATE_PERSONALCONTACT_TABLE = 
        "create table " + PERSONALCONTACT +
        " ( contactid varchar(32) primary key not null, "+
        " name varchar(32), "+
        " number1 varchar(32), "+ 
        " number2 varchar(32), "+
        " number3 varchar(32), "+
        " address varchar(120), "+
        " email varchar(64),"+
        " department varchar(32), "+
        " mobilePhone varchar(32), "+
        " officePhone varchar(32), "+
        " definition varchar(32), "+
        " callType int)";

	/**
	 * Creates the call log table with id as an autoincrementing key. The table name is written
	 * literally here rather than through CALLRECORD, so the two strings have to stay equal for the
	 * existence check and the ALTER statements to hit the same table.
	 */
	private static final String SQL_CREATE_CALLRECORD_TABLE =   "create table callrecord(" +
            " id INTEGER PRIMARY KEY AUTOINCREMENT, callnumber VARCHAR(32), calltype BYTE(1), starttime LONG " +
            ", endtime LONG,callouttype BYTE(1),contactId VARCHAR(32),calltime LONG)";

	/**
     * 创建公司电话本Table
     */
    private static final String SQL_CREATE_ENTERPRISEADDRBOOK_TABLE = 
        "create table "+ ENTERPRISEADDRBOOK +
        " ( contactid varchar(32) primary key not null, "+
        " name varchar(32), "+
        " number1 varchar(32), "+ 
        " number2 varchar(32), "+
        " number3 varchar(32), "+
        " address varchar(120), "+
        " email varchar(64))";

    /**
     * 创建个人联系人与组关系表
     */
    private static final String SQL_CREATE_PERSONALRELATION_TABLE = 
        "create table "+PERSONALRELATION+
        " ( teamid varchar(32), "+
        " contactid varchar(32), "+
        " primary key(teamid, contactid)"+") ";

    /**
     * 创建个人联系人组表
     */
    private static final String SQL_CREATE_PERSONALTEAM_TABLE =
        "create table " + PERSONALTEAM +
        " ( teamid varchar(32) primary key, "+
        " teamname varchar(32),"+
        " teamindex int)";

    /**
     * 数据库文件名前缀
     */
    private static final String DB_PREFIX = "_$";

    /**
     * 数据库指针
     */
    private SQLiteDatabase db = null;

    /**
     * 构造函数
     */
    public DbVindicate()
    {
    }

    /**
     * 打开数据库，数据库名采用前缀+账号的形式
     *
     * @param context - android context 
     * @param userId - 用户账号, or a path whose last part is the account (its folder holds the db)
     * @return 数据库是否打开成功
     */
    public synchronized boolean openDatabase(Context context, String userId)
    {
        // A null account cannot form a file name, so nothing is closed or opened and the method
        // reports failure.
        if (null == userId)
        {
            LogSDK.e("account is null");
            return false;
        }

        // Any database opened before is released first, so switching accounts never keeps two
        // handles open; from here until the open below succeeds, getDb returns null.
        closeDb();
        LogSDK.i("db");
        File path = new File(userId);
        // With no folder part, the file name is the prefix plus the account, e.g. user01 becomes
        // _$user01. With a folder, the prefix goes on the last part only and the file stays in
        // that folder, e.g. dir/user01 becomes dir/_$user01.
        db = context.openOrCreateDatabase(null == path.getParent() ? DB_PREFIX + userId
            : new File(path.getParent(), DB_PREFIX + path.getName()).getPath(), Context.MODE_PRIVATE, null);

        // Tables are created or extended before the version check, so updateDatabase works on the
        // full table set. The boolean from initTables is not consulted, so a true result here
        // means the file opened.
        initTables();

        if ( checkVersion() )
        {
            updateDatabase();
        }
        
        return true;
    }
    
    /**
     * 检查DB版本号是否改变. 采用一个读取的DB version记录重新设置的默认值
     * @return true: 改变
     */
    private boolean checkVersion()
    {
        // SQLite keeps this number in the file header as user_version, and a newly created file
        // reports 0.
        int nDbVersion = db.getVersion();
        // Only a negative stored version counts as changed; 0, the value updateDatabase writes,
        // and any positive value leave the database as is. E.g. a stored -1 returns true,
        // updateDatabase then writes 0, and the next open returns false.
        if(nDbVersion < 0)
        {
            return true;
        }
        return false;
    }
    /**
     * 初始化数据库表
     *
     * @return 初始化是否成功
     */
    private boolean initTables()
    {
        // Tables are set up in a fixed order, and the first failure stops the chain, so every
        // table after it is left untouched; the log line names the step that failed.
        if (!initPersonalContactTb())
        {
            LogSDK.i("initPersonalContactTb");
            return false;
        }

        if (!initEnterpriseAddrbookTb())
        {
            LogSDK.i("initEnterpriseAddrbookTb");
            return false;
        }

        if (!initPersonalRelationTb())
        {
            LogSDK.i("initPersonalRelationTb");
            return false;
        }

        if (!initPersonalTeamTb())
        {
            LogSDK.i("initPersonalTeamTb");
            return false;
        }
        
        if (!initCallRecordTb())
        {
            LogSDK.i("initCallRecordTb");
            return false;
        }
        return true;
    }

    /**
     * 返回数据库指针
     *
     * @return 数据库指针
     */
    public synchronized SQLiteDatabase getDb()
    {
        // Returns null before the first successful open and after closeDb. Callers receive the
        // same handle this class holds, so closing it through them also affects later calls here.
        return db;
    }

    /**
     * 关闭当前打开的数据库
     */
    public synchronized void closeDb()
    {
        // With nothing open this does nothing, so repeated calls and the call at the start of
        // openDatabase are harmless.
        if (null != db)
        {
            LogSDK.i("db:");
            try
            {
                db.close();
            }
            catch (SQLiteException e)
            {
                // The close error is only logged, so the caller cannot tell that it happened.
                LogSDK.e("DbVindicate error.");
            }
            finally
            {
                // Cleared even when close throws, so getDb and a later closeDb never see a handle
                // that was already closed.
                db = null;
            }
        }

    }

    /**
     * 初始化个人联系人库表
     *
     * @param columns - PERSONALCONTACT列名集合
     */
    private void initPersonalContactColumns(List<String> columns) 
    {
        // getColumnNames also returns an empty list after an internal error, so in that case no
        // column is added and initPersonalContactTb still reports success.
        if (columns == null || columns.isEmpty()) 
        {
            LogSDK.e("columns is null");
            return;
        } 

        // contains is case-sensitive, so each name must match the spelling the create statement
        // declares, e.g. mobilePhone and callType. SQLite treats column names case-insensitively,
        // so a column stored with other casing would make the ALTER fail and the caller return
        // false. ALTER TABLE cannot add key constraints, so a contactid added here is a plain
        // column.
        if (!columns.contains("contactid")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "contactid varchar(32)");
        }
        if (!columns.contains("name")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "name varchar(32)");
        }
        if (!columns.contains("number1")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "number1 varchar(32)");
        }
        if (!columns.contains("number2")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "number2 varchar(32)");
        }
        if (!columns.contains("number3")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "number3 varchar(32)");
        }
        if (!columns.contains("address")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "address varchar(120)");
        }
        if (!columns.contains("email")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "email varchar(64)");
        }
        if (!columns.contains("department")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "department varchar(32)");
        }
        if (!columns.contains("mobilePhone")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "mobilePhone varchar(32)");
        }
        if (!columns.contains("officePhone")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "officePhone varchar(32)");
        }
        if (!columns.contains("definition")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "definition varchar(32)");
        }
        if (!columns.contains("callType")) {
            db.execSQL("alter table " + PERSONALCONTACT + " add "
                    + "callType int");
        }
    } 

    /**
     * 个人联系人库初始化，如果表不存在则新建
     *
     * @return 新建个人联系人表是否成功
     */
    private boolean initPersonalContactTb()
    {
        // An existing table is only extended: missing columns are appended, while existing columns
        // and rows stay as they are.
        if (isTableExist(db, PERSONALCONTACT)) 
        {
            List<String> columns = getColumnNames(db, PERSONALCONTACT);
            try
            {
                // An exception from any ALTER ends the upgrade part way; the columns added before
                // it remain in the table.
                initPersonalContactColumns(columns);
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            finally
            {
                if (null != columns)
                {
                    columns.clear();
                    columns = null;
                }
            }
            return true;
        }
        else
        {
            LogSDK.i("isTableExist");
            try
            {
                // isTableExist returns false on a query error as well, so this create can meet a
                // table that already exists; it then throws and the method reports false.
                db.execSQL(SQL_CREATE_PERSONALCONTACT_TABLE);
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            return true;
        }
    }

    /**
     * 初始化企业电话本表.
     *
     * @return 新建企业电话本表是否成功
     */
    private boolean initEnterpriseAddrbookTb()
    {
        if (isTableExist(db, ENTERPRISEADDRBOOK)) 
        {
            List<String> columns = getColumnNames(db, ENTERPRISEADDRBOOK);
            try
            {
                // getColumnNames can return null, and contains on null throws inside this try, so
                // that case ends as a false result instead of a crash.
                if (!columns.contains("contactid")) {
                    db.execSQL("alter table " + ENTERPRISEADDRBOOK + " add "
                            + "contactid varchar(32)");
                }
                if (!columns.contains("name")) {
                    db.execSQL("alter table " + ENTERPRISEADDRBOOK + " add "
                            + "name varchar(32)");
                }
                if (!columns.contains("number1")) {
                    db.execSQL("alter table " + ENTERPRISEADDRBOOK + " add "
                            + "number1 varchar(32)");
                }
                if (!columns.contains("number2")) {
                    db.execSQL("alter table " + ENTERPRISEADDRBOOK + " add "
                            + "number2 varchar(32)");
                }
                if (!columns.contains("number3")) {
                    db.execSQL("alter table " + ENTERPRISEADDRBOOK + " add "
                            + "number3 varchar(32)");
                }
                if (!columns.contains("address")) {
                    db.execSQL("alter table " + ENTERPRISEADDRBOOK + " add "
                            + "address varchar(120)");
                }
                if (!columns.contains("email")) {
                    db.execSQL("alter table " + ENTERPRISEADDRBOOK + " add "
                            + "email varchar(64)");
                }
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            finally
            {
                if (null != columns)
                {
                    columns.clear();
                    columns = null;
                }
            }
            return true;
        }
        else
        {
            LogSDK.i("isTableExist");
            try
            {
                db.execSQL(SQL_CREATE_ENTERPRISEADDRBOOK_TABLE);
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            return true;
        }
    }

    /**
     * 个人联系人组与联系人关系表初始化，如果表不存在则新建
     *
     * @return 新建个人联系人组表是否成功
     */
    private boolean initPersonalRelationTb()
    {
        if (isTableExist(db, PERSONALRELATION)) 
        {
            List<String> columns = getColumnNames(db, PERSONALRELATION);
            try
            {
                // In a newly created table, teamid and contactid form the composite primary key;
                // when added here they are plain columns without that key.
                if (!columns.contains("teamid")) {
                    db.execSQL("alter table " + PERSONALRELATION + " add "
                               + "teamid varchar(32)");
                }
                if (!columns.contains("contactid")) {
                    db.execSQL("alter table " + PERSONALRELATION + " add "
                               + "contactid varchar(32)");
                }
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            finally
            {
                if (null != columns)
                {
                    columns.clear();
                    columns = null;
                }
            }
            return true;
        }
        else
        {
            LogSDK.i("isTableExist");
            try
            {
                db.execSQL(SQL_CREATE_PERSONALRELATION_TABLE);
            }
            catch (Exception e) 
            {
                LogSDK.i("DbVindicate error.");
                return  false;
            }
            return true;
        }
    }

    /**
    * 个人联系人组表初始化，如果表不存在则新建
    *
    * @return 新建个人联系人组表是否成功
    */
    private boolean initPersonalTeamTb()
    {
        if (isTableExist(db, PERSONALTEAM)) {
            List<String> columns = getColumnNames(db, PERSONALTEAM);
            try
            {
                if (!columns.contains("teamid")) {
                    db.execSQL("alter table " + PERSONALTEAM + " add "
                               + "teamid varchar(32)");
                }
                if (!columns.contains("teamname")) {
                    db.execSQL("alter table " + PERSONALTEAM + " add "
                               + "teamname varchar(32)");
                }
                if (!columns.contains("teamindex")) {
                    db.execSQL("alter table " + PERSONALTEAM + " add "
                               + "teamindex int");
                }
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            finally
            {
                if (null != columns)
                {
                    columns.clear();
                    columns = null;
                }
            }
            return true;
        }
        else
        {
            LogSDK.i("isTableExist");
            try
            {
                db.execSQL(SQL_CREATE_PERSONALTEAM_TABLE);
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            return true;
        }
    }

  
    
    /**
     * 通话记录表初始化，如果表不存在则新建
     *
     * @return 新建通话记录表是否成功
     */
    private boolean initCallRecordTb()
    {
        if (isTableExist(db, CALLRECORD)) 
        {
            List<String> columns = getColumnNames(db, CALLRECORD);
            try
            {
                // id is added as a plain integer column, since the autoincrement key can only come
                // from the create statement. starttime and endtime are added as timestamp but
                // created as LONG; under SQLite's affinity rules both names give NUMERIC affinity,
                // so stored values are handled the same.
                if (!columns.contains("id")) {
					db.execSQL("alter table callrecord add id integer");
				}
				if (!columns.contains("callnumber")) {
					db.execSQL("alter table callrecord add callnumber varchar(32)");
				}
				if (!columns.contains("calltype")) {
					db.execSQL("alter table callrecord add calltype BYTE(1)");
				}
				if (!columns.contains("starttime")) {
					db.execSQL("alter table callrecord add starttime timestamp");
				}
				if (!columns.contains("endtime")) {
					db.execSQL("alter table callrecord add endtime timestamp ");
				}
				if (!columns.contains("callouttype")) {
					db.execSQL("alter table callrecord add callouttype BYTE(1)");
				}
				if (!columns.contains("contactId")) {
					db.execSQL("alter table callrecord add contactId varchar(32)");
				}
                if (!columns.contains("calltime")) {
                    db.execSQL("alter table callrecord add calltime LONG");
                }
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            finally
            {
                if (null != columns)
                {
                    columns.clear();
                    columns = null;
                }
            }
            return true;
        }
        else
        {
            LogSDK.i("isTableExist");
            try
            {
                db.execSQL(SQL_CREATE_CALLRECORD_TABLE);
            }
            catch (Exception e)
            {
                LogSDK.e("DbVindicate error.");
                return false;
            }
            return true;
        }
    }
    
    /**
     * 获取数据表的所有列名
     *
     * @param database    - sql database
     * @param tableName   - 表名
     *
     * @return 所有列名
     */
    private List<String> getColumnNames(SQLiteDatabase database, String tableName)
    {
        // Returns null for a null database or an empty table name, but an empty list when the
        // query gives no cursor or throws, so callers see two different empty results.
        if ((null == database ) || StringUtil.isStringEmpty(tableName))
        {
            LogSDK.e( "fail, database is null or table is null");
            return null;
        }

        Cursor c = null;
        List<String> vecName = new ArrayList<String>(0);

        try
        {
            // limit 0,1 fetches at most one row. The cursor carries the column names even for an
            // empty table, and those names are all this method reads.
            c = database.rawQuery("select * from " + tableName + " limit 0,1", null);
            
            if (null != c)
            {
                // Names come back in table order: the create statement's columns first, then any
                // added later by ALTER.
                Integer intColumn = c.getColumnCount();

                for (int i = 0; i < intColumn.intValue(); i++)
                {
                    vecName.add(c.getColumnName(i));
                }
            }
            else
            {
                return vecName;
            }
        }
        catch (Exception e)
        {
            LogSDK.e("DbVindicate error.");
        }
        finally
        {
            // The cursor is closed on every path, including the early return for a null cursor and
            // after an exception.
            if (null != c)
            {
                c.close();
                c = null;
            }
        }
        return vecName;
    }

    /**
     * 检测数据表是否存在
     *
     * @param database - sql database
     * @param tableName - 表名
     *
     * @return true/false
     */
    private boolean isTableExist(SQLiteDatabase database, String tableName)
    {
        if ((null == database ) || StringUtil.isStringEmpty(tableName))
        {
            LogSDK.e("fail, database is null or table is null");
            return false;
        }

        Cursor cursor = null;
        boolean bExist = false;
        try
        {
            // Counts the sqlite_master entries of type table with this name, with both values
            // bound as arguments. Table names are unique there, so the count is 1 when the table
            // exists and 0 otherwise.
            cursor = database.rawQuery("select count(*) from sqlite_master where type = ? and name = ?",
                    new String[] { "table", tableName });
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    int count = cursor.getInt(0);
                    if (count > 0)
                    {
                        bExist = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // An error leaves bExist false, so the caller goes on to try a create.
            LogSDK.e("DbVindicate error.");
        }
        finally
        {
            if (null != cursor) 
            {
                cursor.close();
                cursor = null;
            }
        }
        return bExist;
    }

    /**
     * 更新参会者基础库
     */
    private void updateDatabase()
    {
        db.beginTransaction();
        try
        {
            // setTransactionSuccessful() 之前发生异常进行回滚，否则提交
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // catch异常,避免vacuum不执行
        }
        finally
        {
            // The transaction is ended here, before the VACUUM below, because SQLite refuses to
            // run VACUUM inside an open transaction. The version reset that follows stores
            // DATABASE_VERSION, which is not negative, so checkVersion reports no change on the
            // next open.
            db.endTransaction();
        }

        // 整理压缩数据库
        db.execSQL("VACUUM");

        // 重置版本号
        db.setVersion(DATABASE_VERSION);

    }
        
}
