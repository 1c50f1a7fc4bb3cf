/*
 * Stores, reads and deletes rows of the callrecord table through a caller-supplied SQLiteDatabase.
 * The number and contact ID go through DbEncryption.encrypt on write and unEncrypt on read. The
 * deletes by these fields first collect, through storedForms, the stored values that match the
 * argument, then run one delete per stored value. Each insert is followed by
 * checkRecordCountLimit, which trims the oldest row once the table exceeds MAX_CALLRECORD_COUNT.
 * Rows whose calltime is -1 are skipped by most reads and deletes. They are removed only by
 * deleteErrorCallRecord, deleteAllCallRecords or that trimming.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.DialType;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.common.LogSDK;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据表callrecord的操作类
 *
 */
public class CallRecordDaoImple {
    /**
     * 每一列在游标中的索引位置
     */
    private static final byte CLM_ID = 0;
    
    private static final byte CLM_CALLNUMBER = 1;
    
    private static final byte CLM_CALLTYPE = 2;
    
    private static final byte CLM_STARTTIME = 3;
    
    /**
     * Index 4 is never read. These indexes follow the column order that select * returns, so any
     * change to the table layout must be matched here.
     */
    private static final byte CLM_CALLOUTTYPE = 5;
    
    private static final byte CLM_CONTACTID = 6;
    
    private static final byte CLM_CALLTIME = 7;
    
    /** 最大通话记录条数 */
    public static final int MAX_CALLRECORD_COUNT = 300;
    
    /**
     * 插入一条通话记录
     * 
     * @param recordInfo
     *            通话记录信息
     * @param db
     *            数据库句柄
     * @return 插入记录的行ID,失败返回-1
     */
    public int insertCallRecord(CallRecordInfo recordInfo, SQLiteDatabase db) {
        // SQLiteDatabase.insert also returns -1 on failure, so callers see one error value for bad
        // arguments, a thrown exception and a failed insert.
        int contextId = -1;
        if (null == db || null == recordInfo) {
            LogSDK.i("db:" + db + "recordInfo:" + recordInfo);
            return contextId;
        }
        ContentValues values = new ContentValues();
        
        // callnumber and contactId are stored encrypted, each with its own random vector, so the
        // deletes by these fields look for the stored forms that decrypt to the argument.
        if (null != recordInfo.getNumber()) {
            values.put("callnumber",
                    DbEncryption.encrypt(recordInfo.getNumber()));
        }
        if (null != recordInfo.getCallType()) {
            values.put("calltype", recordInfo.getCallType()
                    .value());
        }
        if (null != recordInfo.getCallStartTime()) {
            values.put("starttime",
                    recordInfo.getCallStartTime().getTime());
        }
        if (null != recordInfo.getCallOutType()) {
            values.put("callouttype", recordInfo
                    .getCallOutType().value());
        }
        if (null != recordInfo.getContactId()) {
            values.put("contactId",
                    DbEncryption.encrypt(recordInfo.getContactId()));
        }

        // *********处理通话时长信息********************
        values.put("calltime", recordInfo.getCallTime());
        
        try {
            // insert returns a long row id, and this cast to int keeps only its low 32 bits.
            contextId = (int) db.insert("callrecord", null, values);
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        } finally {
            if (values != null) {
                values.clear();
                values = null;
            }
        }
        // This runs whether or not the insert succeeded. It removes at most one row per call, so
        // the table stays at MAX_CALLRECORD_COUNT only while every insert is followed by this
        // check.
        checkRecordCountLimit(db);
        return contextId;
    }

    /**
     * 新增通话记录
     * 
     * @param condition
     *            查询条件
     * @param database
     *            数据库对象
     * @return 是否正确插入记录
     */
    public boolean addcallRecords(String condition, SQLiteDatabase database) {
        if (null == condition || null == database) {
            LogSDK.e("condition" + condition + "database" + database);
            return false;
        }
        // condition is appended as is after select and must yield the six listed columns in this
        // order. No count trim runs on this path, so rows added here can push the table past
        // MAX_CALLRECORD_COUNT.
        String sql = "insert into callrecord (callnumber, calltype, starttime, callouttype,contactId, calltime ) select "
                + condition;
        try {
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            LogSDK.e("callRecordDaoImpl error.");
        }
        return false;
    }
    
    /**
     * 更新通话记录
     * 
     * @param recordInfo
     *            通话记录信息
     * @param db
     *            数据库对象
     * @return 操作结果
     */
    public boolean updateCallRecord(CallRecordInfo recordInfo,SQLiteDatabase db) {
        boolean bRet = false;
        
        if (null == db || null == recordInfo) {
            LogSDK.e("db:" + db + "recordInfo:" + recordInfo);
            return bRet;
        }
        
        ContentValues values = new ContentValues();
        
        // Unlike insertCallRecord, an empty number is left out, so the stored number keeps its old
        // value. Other null fields are also left unchanged, while calltime is always written.
        if (null != recordInfo.getNumber() && !"".equals(recordInfo.getNumber())) {
            values.put("callnumber",
                    DbEncryption.encrypt(recordInfo.getNumber()));
        }
        if (null != recordInfo.getCallType()) {
            values.put("calltype", recordInfo.getCallType()
                    .value());
        }
        if (null != recordInfo.getCallStartTime()) {
            values.put("starttime",
                    recordInfo.getCallStartTime().getTime());
        }
        if (null != recordInfo.getCallOutType()) {
            values.put("callouttype", recordInfo
                    .getCallOutType().value());
        }
        if (null != recordInfo.getContactId()) {
            values.put("contactId",
                    DbEncryption.encrypt(recordInfo.getContactId()));
        }

        // *********处理通话时长信息********************
        values.put("calltime", recordInfo.getCallTime());

        try {
            // The count of changed rows is ignored, so true means only that no exception was
            // thrown. An id with no row still returns true.
            db.update("callrecord", values, "id = ?",
                    new String[] { String.valueOf(recordInfo.getId()) });
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogSDK.e("CallRecordDaoImple error.");
        }
        values.clear();
        values = null;
        return bRet;
    }

    /**
     * 根据通话类型查询通话记录
     * 
     * @param type
     *            通话记录类型
     * @param db
     *            数据库对象
     * @return 查询到的数据列表
     */
    public List<CallRecordInfo> loadCallRecordByType(RecordType type,SQLiteDatabase db) {
        if (null == db || null == type) {
            LogSDK.e("db:" + db + "type" + type);
            return null;
        }
        
        String sql = null;
        List<CallRecordInfo> infos = new ArrayList<CallRecordInfo>(0);
        
        // Only the missed type filters, on the stored text '2'. Every other type returns all rows,
        // newest id first, including those with calltime -1.
        if (RecordType.CALL_RECORD_MISS.equals(type)) {
            sql = "select * from callrecord where calltype='2' order by id desc";
        }
        else {
            sql = "select * from callrecord order by id desc";
        }
        
        Cursor cursor = db.rawQuery(sql, null);
        try {
            // No rows gives an empty list here, while an exception during reading gives null, so
            // callers must handle both.
            if (null == cursor || !cursor.moveToFirst()) {
                return infos;
            }
            CallRecordInfo info = null;
            do {
                info = new CallRecordInfo();
                info.setId(cursor.getInt(CLM_ID));
                // unEncrypt returns its input when decryption fails, so a stored value that is not
                // ciphertext comes back unchanged. The null check only skips a null column.
                if(DbEncryption.unEncrypt(cursor.getString(CLM_CALLNUMBER))!=null){
                    info.setNumber(DbEncryption.unEncrypt(cursor.getString(CLM_CALLNUMBER)));
                }
                info.setCallType(RecordType.getEnum(cursor.getInt(CLM_CALLTYPE)));
                info.setContactId(DbEncryption.unEncrypt(cursor.getString(CLM_CONTACTID)));
                // starttime is read as text and parsed as epoch milliseconds. A non-numeric value
                // throws, and null is returned, as for a failed load.
                info.setCallStartTime(new Date(Long.parseLong(cursor.getString(CLM_STARTTIME))));
                info.setCallOutType(DialType.getEnum(cursor.getInt(CLM_CALLOUTTYPE)));
                
                //********处理通话时长信息********* 
                info.setCallTime(cursor.getLong(CLM_CALLTIME));
                infos.add(info);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 根据id查询通话记录
     * 
     * @param id
     *            记录ID
     * @param db
     *            数据库操作句柄
     * @return 查询到的数据列表,无数据或失败返回null
     */
    public List<CallRecordInfo> loadCallRecordById(int id, SQLiteDatabase db) {
        if (null == db) {
            LogSDK.e("db is null");
            return null;
        }
        // Returns null, not an empty list, when the id has no row or its calltime is -1.
        String sql = "select * from callrecord where id=? and calltime <> -1";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
        try {
            if (null == cursor || !cursor.moveToFirst()) {
                return null;
            }
            List<CallRecordInfo> infos = new ArrayList<CallRecordInfo>(0);
            CallRecordInfo info = null;
            do {
                info = new CallRecordInfo();
                info.setId(cursor.getInt(CLM_ID));
                if(DbEncryption.unEncrypt(cursor.getString(CLM_CALLNUMBER))!=null){
                    info.setNumber(DbEncryption.unEncrypt(cursor.getString(CLM_CALLNUMBER)));
                }
                info.setCallType(RecordType.getEnum(cursor.getInt(CLM_CALLTYPE)));
                info.setContactId(DbEncryption.unEncrypt(cursor.getString(CLM_CONTACTID)));
                info.setCallStartTime(new Date(Long
                        .parseLong(cursor.getString(CLM_STARTTIME))));
                info.setCallOutType(DialType.getEnum(cursor
                        .getInt(CLM_CALLOUTTYPE)));
                
                //********处理通话时长信息********* 
                info.setCallTime(cursor.getLong(CLM_CALLTIME));
                infos.add(info);
            } while (cursor.moveToNext());
            return infos;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * 按照类型删除通话记录
     * 
     * @param type
     *            记录的类型
     * @param db
     *            数据库句柄
     * @return 是否删除成功
     */
    public boolean deleteCallRccordByType(RecordType type, SQLiteDatabase db) {
        if (null == type || null == db) {
            LogSDK.e("db:" + db + "type" + type);
            return false;
        }
        
        String sql = null;
        String[] args = null;

        if (RecordType.CALL_RECORD_ALL.equals(type)) {
            // ALL deletes by calltime alone. deleteAllCallRecords differs by also removing the -1
            // rows.
            sql = "delete from callrecord where calltime <> -1";//*********处理通话时长信息********* 
        } else if (RecordType.CALL_RECORD_MISS.equals(type)) {
            sql = "delete from callrecord where calltype=? and calltime <> -1";//*********处理通话时长信息********* 
            // type.value() is bound as text and compared with calltype.
            args = new String[] { String.valueOf(type.value()) };
        }
        try {
            if (null == args) {
                db.execSQL(sql);
            }
            else {
                db.execSQL(sql, args);
                args = null;
            }
            return true;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        }
        
        return false;
    }

    /**
     * 按照联系人ID查询通话记录
     * 
     * @param contactId
     *            联系人ID
     * @param db
     *            数据库句柄
     * @return 查询结果
     */
    public List<CallRecordInfo> loadCallRecordByContactId(String contactId,
            SQLiteDatabase db) {
        if (db == null || StringUtil.isStringEmpty(contactId)) {
            LogSDK.e("db:" + db + "contactid must has values" + contactId);
            return null;
        }

        // Results come newest start time first. Null is returned when nothing matches or reading
        // fails.
        String sql = "select * from callrecord where contactId=? and "
                //*********处理通话时长信息********* 
                + "calltime <> -1"
                + " order by starttime desc";
        Cursor cursor = db.rawQuery(sql, new String[] { DbEncryption.encrypt(contactId) });
        try {
            if (null == cursor || !cursor.moveToFirst()) {
                return null;
            }
            List<CallRecordInfo> infos = new ArrayList<CallRecordInfo>(0);
            CallRecordInfo info = null;
            do {
                info = new CallRecordInfo();
                info.setId(cursor.getInt(CLM_ID));
                if(DbEncryption.unEncrypt(cursor.getString(CLM_CALLNUMBER))!=null){
                    info.setNumber(DbEncryption.unEncrypt(cursor.getString(CLM_CALLNUMBER)));
                }
                info.setCallType(RecordType.getEnum(cursor.getInt(CLM_CALLTYPE)));
                info.setContactId(DbEncryption.unEncrypt(cursor.getString(CLM_CONTACTID)));
                info.setCallStartTime(new Date(Long.parseLong(cursor.getString(CLM_STARTTIME))));
                info.setCallOutType(DialType.getEnum(cursor.getInt(CLM_CALLOUTTYPE)));
                //********处理通话时长信息********* 
                info.setCallTime(cursor.getLong(CLM_CALLTIME));
                infos.add(info);
            } while (cursor.moveToNext());
            return infos;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 按照联系人ID删除通话记录
     * 
     * @param contactId
     *            联系人ID
     * @param type
     *            记录的类型
     * @param db
     *            数据库句柄
     * @return 是否删除成功
     */
    public boolean deleteCallRecordByContactId(String contactId,RecordType type,SQLiteDatabase db) {
        if (null == contactId || null == type || null == db) {
            LogSDK.i("contactId:" + contactId + "type" + type + "db" + db);
            return false;
        }
        
        String sql = null;
        String[] args = null;

        if (RecordType.CALL_RECORD_ALL.equals(type)) {
            sql = "delete from callrecord where contactId=? and calltime <> -1";//*********处理通话时长信息********* 
            // args[0] is overwritten below with each stored form. For MISS, args[1] keeps the type
            // value throughout the loop.
            args = new String[] { contactId };
        } else if (RecordType.CALL_RECORD_MISS.equals(type)) {
            sql = "delete from callrecord where contactId=? and calltype=? and calltime <> -1";//*********处理通话时长信息********* 
            args = new String[] { contactId, String.valueOf(type.value()) };
        }
        if (null == sql) {
            return false;
        }
        try {
            // When no stored value decrypts to contactId, the loop runs zero times and the method
            // still returns true. Each form is a separate statement, so an exception partway
            // through returns false after earlier statements have already run.
            for (String stored : storedForms("contactId", contactId, db)) {
                args[0] = stored;
                db.execSQL(sql, args);
            }
            return true;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        }
        return false;
    }

    /**
     * 按照号码删除通话记录
     * 
     * @param number
     *            电话号码
     * @param type
     *            记录的类型
     * @param db
     *            数据库句柄
     * @return 是否删除成功
     */
    public boolean deleteCallRecordByNumber(String number,RecordType type,SQLiteDatabase db) {
        // number must be non-null. A type other than ALL or MISS leaves sql null, so the call
        // returns false.
        if (null == number || null==db || null==type) {
            LogSDK.e("type"+type+"db"+db);
            return false;
        }
        String sql = null;
        String[] args = null;

        if (RecordType.CALL_RECORD_ALL.equals(type)) {
            sql = "delete from callrecord where callnumber=? and calltime <> -1";//*********处理通话时长信息********* 
            args = new String[] {number};
        } else if (RecordType.CALL_RECORD_MISS.equals(type)) {
            sql = "delete from callrecord where callnumber=? and calltype=? and calltime <> -1";//*********处理通话时长信息********* 
            args = new String[] { number,String.valueOf(type.value())};
        }
        if (null == sql) {
            return false;
        }
        try {
            // This uses the same per-form loop as deleteCallRecordByContactId. If no stored value
            // matches, nothing is deleted and true is still returned.
            for (String stored : storedForms("callnumber", number, db)) {
                args[0] = stored;
                db.execSQL(sql, args);
            }
            return true;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        }
        return false;
    }

    /**
     * 根据id删除通话记录
     * 
     * @param id
     *            记录ID
     * @param db
     *            数据库连接句柄
     * @return 是否删除成功
     */
    public boolean deleteCallRecordById(int id, SQLiteDatabase db) {
        // Ids below 1 are rejected before any statement runs.
        if (id <= 0 || null == db) {
            LogSDK.e("id:" + id + "db" + db);
            return false;
        }
        String sql = null;
        String[] args = null;
        sql = "delete from callrecord where id=? and calltime <> -1";//*********处理通话时长信息********* 
        args = new String[] { String.valueOf(id) };
        try {
            // A matching row with calltime -1 is kept and the method still returns true, as it
            // does for an id with no row.
            db.execSQL(sql, args);
            return true;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        }
        return false;
    }

    /**
     * The stored (encrypted) values of the column that decrypt to value.
     */
    private List<String> storedForms(String column, String value, SQLiteDatabase db) {
        List<String> forms = new ArrayList<String>();
        // The column name is concatenated into the SQL, so only fixed column names may be passed.
        // Every distinct stored value is decrypted, so the cost grows with the number of distinct
        // values.
        Cursor cursor = db.rawQuery("select distinct " + column + " from callrecord", null);
        try {
            while (cursor.moveToNext()) {
                // value must be non-null. Because unEncrypt returns its input on failure, a stored
                // plaintext equal to value matches too. Two ciphertexts with different prefixes
                // for the same value are both added.
                if (value.equals(DbEncryption.unEncrypt(cursor.getString(0)))) {
                    forms.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        return forms;
    }

    /**
     * 判断当前数据库中记录数是否超过阀值,超过时删除最早的一条
     * 
     * @param db
     *            数据库连接句柄
     */
    private void checkRecordCountLimit(SQLiteDatabase db) {
        try {
            // The count covers every row, including rows with calltime -1. When it exceeds the
            // limit, the one row with the lowest id is removed. Example: 301 rows with ids 5 to
            // 305 lose id 5, which leaves 300.
            db.execSQL(
                    "DELETE FROM callrecord WHERE (SELECT COUNT(*) FROM callrecord"
                    + ") > "+MAX_CALLRECORD_COUNT
                    + " AND id IN (SELECT id FROM callrecord ORDER BY id LIMIT 0,1)");
        } catch (Exception e) {
            // Failures here are only logged, so insertCallRecord still returns its row id.
            LogSDK.e("CallRecordDaoImple error.");
        }
    }
    
    /**
     * 删除通话时长为-1的错误记录
     * 
     * @param db
     *            数据库连接句柄
     * @return 是否删除成功
     */
    public boolean deleteErrorCallRecord(SQLiteDatabase db) {
        if (null == db) {
            LogSDK.e("db is null");
            return false;
        }
        String sql = null;
        // Removes the rows that the calltime <> -1 filters in the other reads and deletes leave in
        // place.
        sql = "delete from callrecord where calltime ='-1'";//*********处理通话时长信息********* 
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        }
        return false;
    }
    
    /**
     * 删除所有通话记录
     * 
     * @param db
     *            数据库连接句柄
     * @return 是否删除成功
     */
    public boolean deleteAllCallRecords(SQLiteDatabase db) {
        if (null == db) {
            LogSDK.e("db is null");
            return false;
        }
        String sql = null;
        // Unlike deleteCallRccordByType with ALL, no calltime filter applies, so rows with
        // calltime -1 are removed as well.
        sql = "delete from callrecord where 1 = 1 ";
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            LogSDK.e("CallRecordDaoImple error.");
        }
        return false;
    }
}
