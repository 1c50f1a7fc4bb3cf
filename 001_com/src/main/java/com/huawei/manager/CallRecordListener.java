/*
 * Callbacks that DataManager calls only after a call-record change has succeeded.
 */
package com.huawei.manager;

import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.RecordType;

import java.util.List;

/**
 * Told by DataManager when call records change.
 */
public interface CallRecordListener {

    void onCallRecordAdded(List<CallRecordInfo> arrayAdded);

    void onCallRecordRemoved(List<CallRecordInfo> arrayRm);

    /**
     * Receives only the type whose records were all deleted, not the records themselves.
     */
    void onCallRecordClear(RecordType recordType);

    void onCallRecordModied(List<CallRecordInfo> arrayModied);
}
