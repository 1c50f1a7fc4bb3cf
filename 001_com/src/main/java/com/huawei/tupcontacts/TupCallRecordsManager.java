/*
 * Thin facade over the DataManager singleton for call records: each record method passes its
 * arguments to DataManager.getIns() and returns the result unchanged. init must run first; it
 * initialises DataManager with the database path and then registers the notify listener. uninit
 * undoes these two steps in reverse order. Methods that take an outRecordList fill the caller's
 * list instead of returning one.
 */
package com.huawei.tupcontacts;

import android.content.Context;

import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.manager.DataManager;

import java.util.List;

public class TupCallRecordsManager {

    /**
     * Instance handed out by getIns. The public constructor can still create others, and all of
     * them share the same DataManager.getIns() object.
     */
    private static TupCallRecordsManager instance;
    private TupCallRecordsNotify notify;
    private Context context;

    public TupCallRecordsManager(Context context, TupCallRecordsNotify notify) {
        this.notify = notify;
        this.context = context;
    }

    /**
     * Only the first call's context and notify are kept; later calls get the existing instance and
     * their arguments are ignored. The method is synchronized so two threads cannot both create an
     * instance.
     */
    public static synchronized TupCallRecordsManager getIns(Context context,
                                                            TupCallRecordsNotify notify) {
        if (instance == null) {
            instance = new TupCallRecordsManager(context, notify);
        }
        return instance;
    }

    /**
     * Registration is attempted only after DataManager.init succeeds. The value returned is the
     * registration result, or false from a failed init.
     */
    public boolean init(String dbPath) {
        boolean ret = DataManager.getIns().init(context, dbPath);
        if (ret) {
            return DataManager.getIns().regCallRecordEventListen(notify);
        }
        return ret;
    }

    /**
     * Unregisters notify before DataManager.uninit. The outcome of unregistration is not checked;
     * only the result of uninit is returned.
     */
    public boolean uninit() {
        DataManager.getIns().unregCallRecordEventListen(notify);
        return DataManager.getIns().uninit();
    }

    /**
     * 外部应用插入通话记录
     *
     * @return
     */
    public int insertCallRecord(CallRecordInfo callRecordInfo) {
        return DataManager.getIns().insertCallRecord(callRecordInfo);
    }

    /**
     * 外部应用修改通话记录
     *
     * @return
     */
    public int modifyCallRecord(CallRecordInfo callRecordInfo) {
        return DataManager.getIns().modifyCallRecord(callRecordInfo);
    }

    /**
     * 外部应用删除通话记录--通过联系人id与类型删除
     *
     * @return
     */
    public int delCallRecordByContactId(String contactId, RecordType recordType) {
        return DataManager.getIns().delCallRecordByContactId(contactId, recordType);
    }

    /**
     * 外部应用删除通话记录--通过电话号码与类型删除
     *
     * @return
     */
    public int delCallRecordByNumber(String number, RecordType recordType) {
        return DataManager.getIns().delCallRecordByNumber(number, recordType);
    }

    /**
     * 通过通话记录的id删除对应通话记录
     *
     * @return
     */
    public int deleteCallRecordById(int callRecordId) {
        return DataManager.getIns().deleteCallRecordById(callRecordId);
    }

    /**
     * 外部应用删除通话记录--通过类型删除,RecordType.ALL_RECORD_TYPE直接清空整个通话记录
     *
     * @return
     */
    public int delCallRecordByRecordType(RecordType recordType) {
        return DataManager.getIns().delCallRecordByRecordType(recordType);
    }


    /**
     * 外部应用删除通话记录--intent
     *
     * @return
     */
    public int delCallRecordByRecordSearch(List<CallRecordInfo> callRecordInfos,
                                           RecordType recordType) {
        return DataManager.getIns().delCallRecordByRecordSearch(callRecordInfos, recordType);
    }

    /**
     * 获取全部本地通话记录及内存通话记录
     *
     * @return
     */
    public List<CallRecordInfo> getCallRecords() {
        return DataManager.getIns().getCallRecords();
    }

    /**
     * 获取指定类型的通话记录，RecordType.ALL_RECORD_TYPE为所有类型
     *
     * @param recordType
     * @param outRecordList
     */
    public void getCallRecords(RecordType recordType, List<CallRecordInfo> outRecordList) {
        DataManager.getIns().getCallRecords(recordType, outRecordList);
    }

    /**
     * 获取指定号码的全部通话记录
     */
    public void getCallRecordsByNumber(String number, List<CallRecordInfo> outRecordList) {
        DataManager.getIns().getCallRecordsByNumber(number, outRecordList);
    }

    /**
     * 获取指定类型的指定号码全部通话记录
     */
    public void getRecordsByNumberAndType(String number, RecordType recordType,
                                          List<CallRecordInfo> outRecordList) {
        DataManager.getIns().getRecordsByNumberAndType(number, recordType, outRecordList);
    }

    /**
     * 获取指定类型的指定联系人的全部通话记录
     */
    public void getRecordsByContactIdAndType(String contactId, RecordType recordType,
                                             List<CallRecordInfo> outRecordList) {
        DataManager.getIns().getRecordsByContactIdAndType(contactId, recordType, outRecordList);
    }

    /**
     * 获取指定联系人的全部通话记录
     */
    public void getCallRecordsByContactId(String contactId, List<CallRecordInfo> outRecordList) {
        DataManager.getIns().getCallRecordsByContactId(contactId, outRecordList);
    }
}
