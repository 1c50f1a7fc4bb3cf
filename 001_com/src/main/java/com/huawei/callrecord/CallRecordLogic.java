/*
 * Keeps call records in two places: a database reached through the DAO and the DbVindicate handle,
 * and an in-memory CallRecords list that serves every lookup. The single-record insert, the update
 * and the delete methods change the database first. Only on success do they mirror that change
 * into the memory list. The batch insert writes the database only. Queries read only the memory
 * list, hand the filtering to CallRecordTools and fill a list supplied by the caller.
 * loadCallRecoreds fills memory from the database once, and the bHasLoad flag blocks another load
 * until clear resets it.
 */
package com.huawei.callrecord;

import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.common.LogSDK;
import com.huawei.dao.CallRecordDaoImple;
import com.huawei.dao.DbEncryption;
import com.huawei.dao.DbVindicate;
import com.huawei.utils.CallRecordComparator;
import com.huawei.utils.CallRecordTools;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 通话记录管理类<BR>
 * 
 *
 */
public class CallRecordLogic
{
    /**
     * Performs every database read and write here; each call passes it the handle from
     * dbVindicate.getDb().
     */
    private CallRecordDaoImple callRecordDaoImple;
    
    /**
     * 
     * 该类的实例指针对应的对象，用于维护通话记录
     * 
     */
    private CallRecords         callRecords;
    
    /**
     * True once loadCallRecoreds has filled memory from the database; later loads then return
     * false, and only clear sets it back to false.
     */
    private boolean bHasLoad;
    
    /**
     * 数据库操作句柄
     */
    private DbVindicate dbVindicate;
    
    /**
     * 构造方法
     * @param dbVindicate 数据库操作句柄
     */
    public CallRecordLogic(DbVindicate dbVindicate)
    {
        this.callRecordDaoImple = new CallRecordDaoImple();
        
        // Starts empty, so the memory lookups find nothing until loadCallRecoreds or
        // insertCallRecord adds records.
        this.callRecords = new CallRecords();
        
        this.bHasLoad = false;
        // Only the handle is stored; getDb() is called again for each database operation, so it
        // must be usable whenever a method here runs.
        this.dbVindicate = dbVindicate;
    }
    
    
    /**通话记录入库
     * 
     * @param callRecordInfo 需要入库的callRecordInfo对象
     * @return 插入记录的ID, 小于0表示插入失败
     * 
     */
	public int insertCallRecord(CallRecordInfo callRecordInfo)
	{
	    // Stays -1 for null input; otherwise it takes the DAO's result, a new row id or a negative
	    // value on failure.
	    int ret = -1;
	    // 入参判断
		if (null == callRecordInfo)
		{
		    LogSDK.e("callRecordInfo is null");
			return ret;
		}
	   //保存到db
        ret = this.callRecordDaoImple.insertCallRecord(callRecordInfo, dbVindicate.getDb());
        
        //插入数据库成功
        if (0 <= ret)
        {
            // The returned row id becomes the record's id, so later update and delete-by-id calls
            // can match the memory entry to the database row.
            callRecordInfo.setId(ret);
            // 生成时间间隔
            callRecordInfo.setInterval(CallRecordTools.callRecordIntervalFormat(callRecordInfo.getCallTime()));
            // Only a successful insert reaches memory; after a failed one the caller's object
            // keeps its old id and gets no interval.
            addCallRecordToMemory(callRecordInfo);
            LogSDK.i("insertCallRecord success");
        }
        else
        {
            LogSDK.e("callRecordDaoImple.insertCallRecord is false");

        }
      return ret;
			 
	}
	
	/**
	 * 批量添加通话记录入库, 每100条提交一次
	 * @param callrecords
	 * @return true: 全部写入, false: 未写入
	 */
	 public boolean addCallRecordsToDataBase(List<CallRecordInfo> callrecords) {
	        // Counts only the non-null records seen so far; it decides where each 100-record batch
	        // starts and when the last partial batch is flushed.
	        int sqe = 0;
	        if (callrecords == null || callrecords.isEmpty()) {
	            LogSDK.e("callrecords is null or empty " + callrecords);
	            return false;
	        }
	        // Holds the result of the most recent batch write; if no write happens, for example
	        // when every entry is null, it stays false and nothing is committed.
	        boolean ret = false;
	        // Index of the last non-null record: null entries take no slot, so the last batch is sent there.
	        int last = callrecords.size() - 1 - Collections.frequency(callrecords, null);
	        // Collects one batch as value tuples joined by " UNION SELECT "; addcallRecords
	        // receives this text and writes the batch in a single call.
	        StringBuffer condition = new StringBuffer();
	        /* 使用事务 */
	        dbVindicate.getDb().beginTransaction();
	        try {
	            for (CallRecordInfo recordInfo : callrecords) {
	                if (recordInfo == null)
	                    continue;
	                // Builds six quoted values in fixed order: encrypted number, call type, start
	                // time, call-out type, encrypted contact id and call time; toSqlLiteral quotes
	                // the two encrypted values.
	                StringBuilder contactinfo = new StringBuilder(toSqlLiteral(DbEncryption.encrypt(recordInfo.getNumber())))
	                        .append(',').append("'")
	                        .append(recordInfo.getCallType().value())
	                        .append("'").append(',').append("'")
	                        .append(recordInfo.getCallStartTime().getTime())
	                        .append("'")
	                        .append(',').append("'")
	                        .append(recordInfo.getCallOutType().value())
	                        .append("'")
	                        .append(',')
	                        .append(toSqlLiteral(DbEncryption.encrypt(recordInfo.getContactId())))
	                        .append(',').append("'")
	                        .append(recordInfo.getCallTime()).append("'");

	                // Trace for 250 records: at sqe 0 a batch starts, and records 1 to 99 are
	                // appended. At 100, records 0 to 99 are sent and record 100 opens the next
	                // batch; at 200, records 100 to 199 are sent. At 249, the last, record 249 is
	                // appended and records 200 to 249 are sent. With three records, " r0 UNION
	                // SELECT r1 UNION SELECT r2" is sent at sqe 2.
	                if (sqe % 100 == 0 || sqe == last) {
	                    LogSDK.i("callrecord sqe % 100:");
	                    // The first record gets a leading space; it is sent at once only when it
	                    // is also the last, that is, when the list holds one non-null record.
	                    if (sqe == 0) {
	                        condition.append(" ");
	                        condition.append(contactinfo);
	                        if (sqe == last) {
	                            ret = callRecordDaoImple.addcallRecords(
	                                    condition.toString(),
	                                    dbVindicate.getDb());
	                        }
	                    } else {

	                        // On the last record the current tuple joins the pending batch before
	                        // the send; at a 100-boundary that is not the last, the current tuple
	                        // is held back to open the next batch.
	                        if (sqe == last) {
	                            condition.append(" UNION SELECT ");
	                            condition.append(contactinfo);
	                           
	                        }
	                        ret = callRecordDaoImple.addcallRecords(
	                                condition.toString(), dbVindicate.getDb());
	                        // A failed batch ends the loop with ret false, so the commit below is
	                        // skipped.
	                        if (!ret) {
	                            break;
	                        }
	                        // After a send the buffer restarts with the current tuple, without the
	                        // leading space the first batch had; if this was the last record, the
	                        // refilled buffer is never sent.
	                        condition.setLength(0);
	                        condition.append(contactinfo);
	                       
	                    }
	                   

	                } else {
	                    // Records between boundaries are only appended; nothing is written until
	                    // the next boundary or the last record.
	                    condition.append(" UNION SELECT ");
	                    condition.append(contactinfo);
	                }
	                // Incremented only for non-null records, matching how last was computed.
	                sqe++;
	            }
	            // This commits only if every statement was written. On a failed statement or an
	            // exception it is skipped, so endTransaction rolls back every batch, including those
	            // already sent, and false is returned.
	            if (ret) {
	                dbVindicate.getDb().setTransactionSuccessful();
	            }
	        } catch (Exception e) {
	            // Any exception ends up here and forces false, including one from a null field met
	            // while a tuple is built.
	            ret = false;
	            LogSDK.i("addcallrecordToDataBase error.");
	        } finally {
	            /* 结束事务 */
	            dbVindicate.getDb().endTransaction();
	        }
	        // Records written here are not added to the memory list, so the query methods do not
	        // see them until memory is reloaded through clear and loadCallRecoreds.
	        return ret;
	    }
	 
	 /**
	  * 将值转换为带引号的SQL字符串字面量
	  * @param value 字段值
	  * @return SQL字符串字面量
	  */
	 private static String toSqlLiteral(Object value) {
	     // Wraps the value in single quotes and doubles each quote inside it, so O'Neil becomes
	     // 'O''Neil'; a null value becomes the quoted text null, not SQL NULL.
	     return "'" + String.valueOf(value).replace("'", "''") + "'";
	 }
	 
	 /**
	     * 将呼叫记录添加至内存列表
	     * 
	     * @param callRecordInfo
	     *            呼叫记录信息
	     */
	    private void addCallRecordToMemory(CallRecordInfo callRecordInfo)
	    {
	    	LogSDK.d("addCallRecordToMemory enter.");
	        if (null == callRecordInfo)
	        {
	        	LogSDK.e("param error, callRecordInfo is null。");
	        	LogSDK.d("addCallRecordToMemory leave.");
	            return;
	        }
	        // The trimming and sorting below act directly on the list this returns, as do the
	        // removals in the delete helpers.
	        List<CallRecordInfo> memoryRecords = getAllCallRecordsInMemory();
	        // 添加新的通话记录，确保内存中最多只保存300条通话记录
	        if (memoryRecords != null && (memoryRecords.size() >= CallRecordDaoImple.MAX_CALLRECORD_COUNT))
	        {
	            // At the limit, the entry now in the last position is dropped before the new one
	            // is added, so one removal plus one add leaves the count unchanged.
	            memoryRecords.remove(memoryRecords.size() - 1);
	        }
	        this.callRecords.addCallRecord(callRecordInfo);
	        // Sorting after the add puts the new record in the comparator's order rather than at
	        // the end, and this order decides which entry the next trim removes.
	        Collections.sort(memoryRecords, CallRecordComparator.getIns());
	        LogSDK.d("addCallRecordToMemory leave.");
	    }
	    
	    /**
	     * 通话记录修改
	     * 
	     * @param callRecordInfo 修改后的通话记录对象
	     * @return true: 更新成功,false：更新失败
	     * 
	     */
	    public boolean updateCallRecord(CallRecordInfo callRecordInfo)
	    {
	        boolean ret = false;
	        
	        // 入参判断
	        if (null == callRecordInfo)
	        {
	        	LogSDK.e("callRecordInfo is null");
	        	return ret;
	        }
	        
	      //更新db
	        ret = this.callRecordDaoImple.updateCallRecord(callRecordInfo, dbVindicate.getDb());
	        
	        //更新内存
	        if (ret)
	        {
	            // Memory is touched only after the database update succeeds; if no memory list
	            // exists, the method still returns the database result.
	            List<CallRecordInfo> memoryRecords = getAllCallRecordsInMemory();
	            if (memoryRecords == null)
	            {
	                return ret;
	            }
	            for (CallRecordInfo recordInfo : memoryRecords)
	            {
	                if (recordInfo == null)
	                {
	                    continue;
	                }
	                // Matching is by id, so the argument must carry the id given at insert; every
	                // memory entry with that id is updated.
	                if (recordInfo.getId() == callRecordInfo.getId())
	                {
	                    //重新计算时间间隔
	                    recordInfo.setInterval(CallRecordTools.callRecordIntervalFormat(callRecordInfo.getCallTime()));
	                    // The interval is set from the new call time before
	                    // CallRecordTools.updateCallRecord copies the remaining fields from the
	                    // argument.
	                    CallRecordTools.updateCallRecord(recordInfo, callRecordInfo);	
	                }
	            }
	            
	            LogSDK.i("updateCallRecord success");

	        }
	        else
	        {
	        	LogSDK.e("updateCallRecord is false");

	        }
	        
	        return ret;
	    }
	    
	    /**
	     * 删除某个联系人的呼叫记录<BR>
	     * 根据联系人ID删除通话记录
	     * @param contactId 联系人ID
	     * @param type 通话类型
	     */
	    
	    public boolean delCallRecordByContactId(String contactId, RecordType type) {
	        boolean ret = false;
	        // An empty or null contact id or a null type gets false before any database work.
	        if (StringUtil.isStringEmpty(contactId) || null == type) {
	            LogSDK.e("contactId:" + contactId + "type" + type);
	            return ret;
	        }

	        List<CallRecordInfo> outRecordList = new ArrayList<CallRecordInfo>();

	        // The rows to delete are picked from the memory list, not from the database, so
	        // records not held in memory are not deleted by this path.
	        getRecordsByContactIdAndType(contactId, type, outRecordList);
	        // Starts true, so a contact with no matching records reports success and still runs
	        // the memory cleanup.
	        ret = true;
	        for (CallRecordInfo callRecordInfo : outRecordList) {
	            if (callRecordInfo == null) {
	                continue;
	            }
	            // Each row is deleted by id in its own statement, with no enclosing transaction;
	            // the first failure ends the loop and skips the memory cleanup.
	            ret = this.callRecordDaoImple.deleteCallRecordById(
	                    callRecordInfo.getId(), dbVindicate.getDb());
	            // 删除失败, 直接中断循环
	            if (!ret) {
	                ret = false;
	                break;
	            }
	        }
	        outRecordList.clear();
	        outRecordList = null;

	        // 删除成功, 更新内存队列
	        if (ret) {
	            // The memory removal applies its own filter on contact id and type instead of
	            // reusing the ids deleted above.
	            delMemoryCallRecordByContactId(contactId, type);
	            LogSDK.i("delCallRecordByContactId success");
	        } else {
	            LogSDK.e("delCallRecordByContactId is false");
	        }

	        return ret;
	    }
	    
	    /**
	     * 同步删除缓存队列中指定contactId的呼叫记录。 class variable: 通话记录队列
	     * 
	     * @param contactId
	     *            联系人id
	     * @param type
	     *            呼叫记录类型
	     */
	    private void delMemoryCallRecordByContactId(String contactId,
	            RecordType type)
	    {
	    	LogSDK.d("delMemoryCallRecordByContactId enter.");
	        // Only null is checked here; the public callers keep an empty contact id from reaching
	        // this method.
	        if (contactId == null || type == null)
	        {
	        	LogSDK.e("param error, contactId:" + contactId + ", type: "
	                    + type);
	        	LogSDK.d("delMemoryCallRecordByContactId leave.");
	            return;
	        }

	        List<CallRecordInfo> memCallRecordList = getAllCallRecordsInMemory();
	        CallRecordInfo callRecord = null;
	        // Removing through the iterator keeps the walk valid while entries are deleted from
	        // the list being walked.
	        for (Iterator<CallRecordInfo> it = memCallRecordList.iterator(); it
	                .hasNext();)
	        {
	            callRecord = it.next();
	            // Entries with a call time of -1 are never removed here, even when the contact id
	            // matches.
	            if (callRecord == null
	                    || -1 == callRecord.getCallTime()
	                    || !contactId.equals(callRecord.getContactId()))
	                        {
	                            continue;
	                        }
	            // CALL_RECORD_ALL removes every matching entry whatever its call type; any other
	            // type removes only entries whose call type is that same value.
	            if (RecordType.CALL_RECORD_ALL == type)
	            {
	                it.remove();
	            }
	            else if (type == callRecord.getCallType())
	            {
	                it.remove();
	            }
	            else
	            {
	                continue;
	            }
	        }
	        LogSDK.d("delMemoryCallRecordByContactId leave.");
	    }
	    
	    /**
	     * 删除某个电话号码的呼叫记录<BR>
	     * 根据号码删除通话记录
	     * 
	     * @param number
	     *            电话号码
	     * @param type
	     *            通话类型
	     * @return true:删除成功, false:删除失败
	     * 
	     */
	    public boolean delCallRecordByNumber(String number, RecordType type)
	    {
	    	LogSDK.d("delCallRecordByNumber enter.");
	        boolean bRet = false;
	        if (StringUtil.isStringEmpty(number) || null == type)
	        {
	            LogSDK.e("param error,type:" + type);
	            LogSDK.d("delCallRecordByNumber leave.");
	            return bRet;
	        }
	        
	        // 执行sqlite删除语句
	        bRet = this.callRecordDaoImple.deleteCallRecordByNumber(
	                number, type, dbVindicate.getDb());
	       
	        // Memory entries are removed only after the database delete reports success.
	        if(bRet)
	        {
	            // 删除内存缓存中数据
	            delMemoryCallRecordByNumber(number, type);
	            LogSDK.d("delCallRecordByNumber success");

	        }
	        else
	        {
	        	LogSDK.e("delCallRecordByNumber is false");
	        }
	         LogSDK.d("delCallRecordByNumber leave.");
	        return bRet;
	    }
	    
	    /**
	     * 同步删除缓存队列中指定电话号码的呼叫记录。
	     * 
	     * @param number
	     *            电话号码
	     * @param type
	     *            呼叫记录类型
	     */
	    private void delMemoryCallRecordByNumber(String number,
	            RecordType type)
	    {
	    	LogSDK.d("delMemoryCallRecordByNumber enter.");
	        // Repeats the checks because delCallRecordByRecordSearch also calls this method, with
	        // numbers taken from the caller's list.
	        if (StringUtil.isStringEmpty(number) || null == type)
	        {
	        	LogSDK.e("param error,type:" + type);
	        	LogSDK.d("delMemoryCallRecordByNumber leave.");
	            return;
	        }
	        
	        List<CallRecordInfo> memCallRecordList = getAllCallRecordsInMemory();
	        CallRecordInfo callRecord = null;
	        for (Iterator<CallRecordInfo> it = memCallRecordList.iterator(); it
	                .hasNext();)
	        {
	            callRecord = it.next();
	            // As in the contact-id helper, entries with call time -1 are skipped, and the
	            // number text must be equal to the given number.
	            if (null == callRecord || -1 == callRecord.getCallTime()
	                    || !number.equals(callRecord.getNumber()))
	            {
	                continue;
	            }
	            
	            
	            if (RecordType.CALL_RECORD_ALL == type)
	            {
	                it.remove();
	            }
	            else if (type == callRecord.getCallType())
	            {
	                it.remove();
	            }
	            else
	            {
	                continue;
	            }
	        }
	        LogSDK.d("delMemoryCallRecordByNumber leave.");
	    }
	    
	    /**
	     * 按通话记录类型删除通话记录<BR>
	     * 删除该类型的所有通话记录，只支持全部和未接类型
	     * 
	     * @param type 通话记录类型
	     * @return true:删除成功, false:删除失败
	     * 
	     */
	    public boolean delCallRecordByCallType(RecordType type)
	    {
	        // A null type fails both comparisons below, so it is rejected along with every type
	        // other than all and missed.
	        boolean ret = false;

	        // 不支持的呼叫记录类型
	        if (RecordType.CALL_RECORD_ALL != type
	                && RecordType.CALL_RECORD_MISS != type)
	        {
	        	LogSDK.e("delCallRecordByCallType fail. type: " + type);
	            return ret;
	        }
	        
	     // 执行sqlite删除语句
	        ret = this.callRecordDaoImple.deleteCallRccordByType(
	                type, dbVindicate.getDb());
	        // Only a successful database delete clears the matching memory entries; on failure
	        // false is returned with nothing logged.
	        if(ret)
	        {
	            // 删除内存缓存中数据
	            delMemoryCallRecordByType(type);
	            
	            LogSDK.i("delCallRecordByRecordType success");
	        }
	        
	        return ret;
	    }
	    
	    /**
	     * 同步删除缓存队列指定类型的通话记录。
	     * 
	     * 
	     * @param type
	     *            呼叫记录类型,all or missed records
	     */
	    private void delMemoryCallRecordByType(RecordType type)
	    {
	    	LogSDK.d("delMemoryCallRecordByType enter. type: " + type);
	        // Reached only with CALL_RECORD_ALL or CALL_RECORD_MISS: all removes every non-null
	        // entry whose call time is not -1, missed removes those whose call type is missed.
	        List<CallRecordInfo> memCallRecordList = getAllCallRecordsInMemory();
	        CallRecordInfo callRecord = null;
	     // 从缓存队列中删除相应的呼叫记录
	        for (Iterator<CallRecordInfo> it = memCallRecordList.iterator(); it
	                .hasNext();)
	        {
	            callRecord = it.next();
	            if (null == callRecord || -1 == callRecord.getCallTime())
	            {
	                continue;
	            }
	            
	            if (RecordType.CALL_RECORD_ALL == type)
	            {
	                it.remove();
	            }
	            else if (type == callRecord.getCallType())
	            {
	                it.remove();
	            }
	            else
	            {
	                continue;
	            }
	        }
	        LogSDK.d("delMemoryCallRecordByType leave.");
	    }
	    
	    /**
	     * 
	     * 删除搜索结果的通话记录
	     * 
	     * @param callRecordInfos 通话记录列表
	     * @param type 通话类型
	     * @return true:删除成功；false:删除失败
	     * 
	     */
	    public boolean delCallRecordByRecordSearch(List<CallRecordInfo> callRecordInfos, RecordType type)
	    {
	        // A null or empty list is turned away before beginTransaction is called.
	        boolean ret = false;
	        // 入参判断
	        if (null == callRecordInfos || callRecordInfos.isEmpty())
	        {
	        	LogSDK.e("null == callRecordInfos");
	        	return ret;
	        }
	        /*使用事务*/
		    this.dbVindicate.getDb().beginTransaction();
		    try
		    {
		        // The first failed delete ends the loop, so the transaction is committed only if
		        // every entry's delete succeeded.
		        for ( CallRecordInfo callRecordInfo : callRecordInfos)
		        {
		            // A null entry or a null contact id aborts the whole batch: the return runs
		            // the finally block, which ends the transaction without marking it successful,
		            // so deletes already made in this call are rolled back.
		            if (null == callRecordInfo || callRecordInfo.getContactId() == null)
		            {
		                // 事务在finally中结束
		                return false;
		            }
		            
		            // An empty contact id selects deletion by number; any other id deletes that
		            // contact's records of the given type.
		            if ("".equals(callRecordInfo.getContactId()))
		            {
		                ret = this.callRecordDaoImple.deleteCallRecordByNumber
		                        (callRecordInfo.getNumber(), type, dbVindicate.getDb());   
		                if (!ret)
		                {
		               	 LogSDK.e("callRecordDaoImple.deleteCallRecordByNumber is false");
		               	 break;
		                }
		            }
		            else
		            {
		                ret = this.callRecordDaoImple.deleteCallRecordByContactId
		                        (callRecordInfo.getContactId(), type, dbVindicate.getDb());
		                if (!ret)
		                {
		               	 LogSDK.e("callRecordDaoImple.deleteCallRecordByContactId is false");
		               	 break;
		                }
		            }
		            
		        }
		        if (ret)
		        {
			        this.dbVindicate.getDb().setTransactionSuccessful();
		        }
		   }
		   catch (Exception e)
		   {
		    	LogSDK.e("delCallRecordByRecordSearch error.");
		   }
		   finally
		   {
			   /*结束事务*/
				this.dbVindicate.getDb().endTransaction();
		   }
		    // The memory list follows only once the deletes are committed.
		    if (ret)
		    {
		        for (CallRecordInfo callRecordInfo : callRecordInfos)
		        {
		            // The same empty-id test picks the memory helper, so each entry leaves memory
		            // the same way it left the database.
		            if ("".equals(callRecordInfo.getContactId()))
		            {
		                delMemoryCallRecordByNumber(callRecordInfo.getNumber(), type);
		            }
		            else
		            {
		                delMemoryCallRecordByContactId(callRecordInfo.getContactId(), type);
		            }
		        }
		    }
		    return ret;
	    }
	    /**
	     * 根据通话记录ID删除通话记录<BR>
	     * 
	     * @param callRecordId
	     *            呼叫记录ID
	     * @return true:删除成功 false: 删除失败
	     * 
	     */
	    public boolean deleteCallRecordById(int callRecordId)
	    {
	    	LogSDK.d("deleteCallRecordById enter.");
	        // An id of zero or below returns false without a database call.
	        boolean bRet = false;
	        
	        // 入参判断
	        if (0 >= callRecordId)
	        {
	            LogSDK.e("deleteCallRecordById fail. callRecordId: "
	                    + callRecordId);
	            LogSDK.d("deleteCallRecordById leave.");
	            return bRet;
	        }
	        // 执行sqlite删除语句
	        bRet = this.callRecordDaoImple.deleteCallRecordById(
	                callRecordId, dbVindicate.getDb());
	        
	        if (bRet)
	        {
	            // 删除成功, 删除内存缓存中数据
	            delMemoryCallRecordById(callRecordId);
	            LogSDK.d("deleteCallRecordById success");
	        }
	        else
	        {
	            LogSDK.e("delete callRecord from db fail.");
	        }
	        LogSDK.d("deleteCallRecordById leave.");
	        return bRet;
	    }
	    /**
	     * 
	     * 根据通话记录ID删除内存中通话记录
	     * 
	     * @param callRecordId 记录ID
	     * 
	     */
	     private void delMemoryCallRecordById(int callRecordId)
	     {
	        // 从缓存队列中删除相应的呼叫记录
	        List<CallRecordInfo> memCallRecordList = getAllCallRecordsInMemory();
	        // Every memory entry with the given id is removed, not only the first, and null
	        // entries are skipped.
	        for(Iterator<CallRecordInfo> iterator = memCallRecordList.iterator();
	                iterator.hasNext();)
	        {
	            CallRecordInfo callRecordInfo = iterator.next();
	            if (null == callRecordInfo)
	            {
	                continue;
	            }
	            if (callRecordId == callRecordInfo.getId())
	            {
	                iterator.remove();
	            }
	        }
	    }
	     
	     /**
	      * 
	      * 根据通话记录类型查询内存中的呼叫记录<BR>
	      * 
	      * @param type 呼叫记录类型
	      * @param outRecordList 呼叫记录列表 出参
	      * 
	      */
	     public synchronized void getCallRecords(RecordType type,
	             List<CallRecordInfo> outRecordList)
	     {
	         //入参判断
	         if (type == null || null == outRecordList || null == getAllCallRecordsInMemory())
	         {
	             LogSDK.e("type:" + type +
	                     "getAllCallRecordsInMemory():" + getAllCallRecordsInMemory() +
	                     "outRecordList" + outRecordList);
	             return;
	         }
	         
	         // CALL_RECORD_ALL goes through removeDuplicateWithOther, and every other type, not
	         // only missed, is served by getCallMissRecords. This is the only synchronized method,
	         // so only other calls to it wait for it; the write methods do not.
	         if (RecordType.CALL_RECORD_ALL == type)
	         {
	        	 CallRecordTools.removeDuplicateWithOther(getAllCallRecordsInMemory(), outRecordList);
	         }
	         else
	         {
	        	 CallRecordTools.getCallMissRecords(
	        			 getAllCallRecordsInMemory(), outRecordList);
	         }
	     }
	     
	     /**
	      * 
	      * 从数据库查询全部呼叫记录<BR>
	      * 
	      * @param type 呼叫记录类型
	      * @param outRecordList 呼叫记录列表 出参
	      * 
	      */
	     public void getAllCallrecordFromDB(RecordType type,
	             List<CallRecordInfo> outRecordList)
	     {
	         // Reads straight from the database and always asks for CALL_RECORD_ALL, whatever type
	         // is passed; the memory list and bHasLoad are left alone.
	         List<CallRecordInfo> list = null;
	         
	         try
	         {
	             list = this.callRecordDaoImple.loadCallRecordByType(
	                     RecordType.CALL_RECORD_ALL, dbVindicate.getDb());
	         }
	         catch (Exception e)
	         {
	             LogSDK.e("CallRecordLogic error.");
	         }
	         
	         // A failed or throwing query leaves outRecordList as it was; only a successful read
	         // clears and refills it.
	         if (null == list)
	         {
	             LogSDK.e("addCallRecordFromDBToMemory is ");
	             return;
	         }
	         
	         if (null == outRecordList)
	         {
	             LogSDK.e("outRecordList is null");
	             return;
	         }
	         
	         outRecordList.clear();
	         
	         for (CallRecordInfo callRecordInfo : list)
	         {
	             if (null == callRecordInfo)
	             {
	                 continue;
	             }
	             
	             //重新计算时间间隔
	             callRecordInfo.setInterval(CallRecordTools.callRecordIntervalFormat(
	                     callRecordInfo.getCallTime()));
	         }
	         
	         outRecordList.addAll(list);
	         list = null;
	         
	     }
	     
	     /**
	      * 从数据库加载呼叫记录到内存<BR>
	      * 
	      * @return true:加载成功, false:已加载或加载失败
	      * 
	      */
	     
	     public boolean loadCallRecoreds()
	     {
	    	 // A second call returns false without a query, even if deletes have since emptied
	    	 // memory; only clear makes loading possible again.
	    	 if(this.bHasLoad)
	    	 {
	    		 return false;
	    	 }
	    	 
	         List<CallRecordInfo> list = null;

	         try
	         {
	             list = this.callRecordDaoImple.loadCallRecordByType(
	                     RecordType.CALL_RECORD_ALL, dbVindicate.getDb());
	         }
	         catch (Exception e)
	         {
	        	 LogSDK.i("CallRecordLogic error.");
	         }
	         
	         // On failure memory is left as it was and bHasLoad stays false, so a later call tries
	         // again.
	         if (null == list)
	         {
	        	 LogSDK.e("addCallRecordFromDBToMemory is ");
	             return false;
	         }
	         
	         // Memory is emptied only after the query succeeds, then refilled with the whole list.
	         this.callRecords.clear();
	         
	         for (CallRecordInfo callRecordInfo : list)
	         {
	             if (null == callRecordInfo)
	             {
	                 continue;
	             }
	             
	             //重新计算时间间隔
	             callRecordInfo.setInterval(CallRecordTools.callRecordIntervalFormat(
	            		 callRecordInfo.getCallTime()));
	         }
	         
	         // Intervals are set above before the records are handed to memory.
	         this.callRecords.addCallRecords(list);
	         this.bHasLoad = true;
	         list = null;
	         return true;
	     }
	     
	     
	     /** 返回内存中维护的通话记录<BR>
	      * 
	      * @return List<CallRecordInfo> 通话记录列表
	      * 
	      */
	     public List<CallRecordInfo> getAllCallRecordsInMemory()
	     {
	         // Every lookup and memory edit in this class goes through this call, so it decides
	         // which list the helpers read and change.
	         return this.callRecords.getAllCallList();
	     }
	     
	     
	     /**
	      * 根据通话记录号码查询记录。
	      * 
	      * @param number
	      *            电话号码
	      * @param outRecordList
	      *            通话记录列表,出参
	      */
	     public void getCallRecordsByNumber(String number, List<CallRecordInfo> outRecordList)
	     {
	         // 入参判断
	         if (null == number || null == outRecordList)
	         {
	             LogSDK.e("outRecordList" + outRecordList);
	             return;
	         }
	         
	        // CallRecordTools does the matching against the memory list, so records held only in
	        // the database are not found.
	        CallRecordTools.getCallRecordsByNumber(number, getAllCallRecordsInMemory(), outRecordList);
	     }
	     
	     
	     /**
	      * 
	      * 根据联系人ID查询通话记录
	      * 
	      * @param contactId 联系人ID
	      * @param outRecordList 通话记录列表，出参
	      * 
	      */
	     public void getCallRecordsByContactId(String contactId, List<CallRecordInfo> outRecordList)
	     {
	         // 入参判断
	         if (contactId == null || null == getAllCallRecordsInMemory() || null == outRecordList)
	         {
	        	 LogSDK.e("contactId is null or getAllCallRecordsInMemory() is null or outRecordList is null");
	             return;
	         }
	         
	        // Searches memory only, so results reflect what loadCallRecoreds and later inserts put
	        // there, less any deletions.
	        CallRecordTools.getCallRecordsByContactId(contactId,
	        		getAllCallRecordsInMemory(), outRecordList);
	     }
	     
	     /**
	      * 
	      * 根据联系人ID和通话记录类型获得通话记录
	      * 
	      * @param contactId 联系人ID
	      * @param type 通话类型
	      * @param outRecordList 返回通话记录列表
	      * 
	      */
	     public void getRecordsByContactIdAndType(String contactId, RecordType type, List<CallRecordInfo> outRecordList)
	     {
	         // 入参判断
	         if (contactId == null || type == null || null == getAllCallRecordsInMemory() || null == outRecordList)
	         {
	        	 LogSDK.e("contactId:" + contactId
	                     + "outRecordList" + outRecordList
	                     + "getAllCallRecordsInMemory():" + getAllCallRecordsInMemory());
	             return;
	         }
	         
	         // delCallRecordByContactId uses this lookup to choose the ids it deletes.
	         CallRecordTools.getRecordsByContactIdAndType(contactId, type,
	        		 getAllCallRecordsInMemory(), outRecordList);
	     }
	     
		/**
		 * 根据电话号码与类型，获得通话记录
		 * 
		 * @param number
		 *            电话号码
		 * @param type
		 *            通话记录类型
		 * @param outRecordList
		 *            出参 通话记录
		 */
		public void getRecordsByNumberAndType(String number,
		        RecordType type, List<CallRecordInfo> outRecordList)
		{
			// 入参判断
			if (number == null || "".equals(number) || null == type
			        || null == getAllCallRecordsInMemory()
			        || null == outRecordList)
			{
				LogSDK.e("type" + type + "getAllCallRecordsInMemory"
				        + getAllCallRecordsInMemory());
				return;
			}

			// Reached only with a non-empty number and with a non-null type, memory list and
			// output list.
			CallRecordTools.getRecordsByNumberAndType(number, type,
			        getAllCallRecordsInMemory(), outRecordList);
		}
	     
		/**
		 * 删除数据库中的错误通话记录
		 * 
		 * @return true:删除成功, false:删除失败
		 */
		public boolean delErrorCallRecord()
		{
			// Deletes in the database only; matching entries stay in the memory list until it is
			// reloaded.
			return this.callRecordDaoImple.deleteErrorCallRecord(dbVindicate.getDb());
		}
		
		public void clear()
		{
			// Resetting the flag lets the next loadCallRecoreds read from the database again; the
			// database itself is untouched.
			this.bHasLoad = false;
			this.callRecords.clear();
		}
		
		public void clearAllRecordInDB()
		{
			// The DAO's result is discarded and the memory list is not cleared here; clear empties
			// memory.
			this.callRecordDaoImple.deleteAllCallRecords(dbVindicate.getDb());
		}

		public boolean getIsLoad()
		{
			// Reports whether loadCallRecoreds has succeeded since construction or since the last
			// clear.
			return bHasLoad;
		}
		
}
