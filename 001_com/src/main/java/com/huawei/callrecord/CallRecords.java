package com.huawei.callrecord;

import com.huawei.common.CallRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The call records held in memory; CallRecordLogic sorts and trims the list in place.
 */
public class CallRecords {

    private final List<CallRecordInfo> callList = new ArrayList<CallRecordInfo>();

    public void addCallRecord(CallRecordInfo callRecordInfo) {
        callList.add(callRecordInfo);
    }

    public void addCallRecords(List<CallRecordInfo> callRecordInfos) {
        callList.addAll(callRecordInfos);
    }

    /**
     * Returns the live list, not a copy: sorting or trimming it changes what this object holds.
     */
    public List<CallRecordInfo> getAllCallList() {
        return callList;
    }

    public void clear() {
        callList.clear();
    }
}
