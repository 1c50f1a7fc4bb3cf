package com.huawei.utils;

import com.huawei.common.CallRecordInfo;

import java.util.Comparator;

/**
 * Newest call first: by start time, then by id, both descending; records without a start time
 * and null entries last.
 */
public final class CallRecordComparator implements Comparator<CallRecordInfo> {

    private static final CallRecordComparator INS = new CallRecordComparator();

    private CallRecordComparator() {
    }

    public static CallRecordComparator getIns() {
        return INS;
    }

    @Override
    public int compare(CallRecordInfo r1, CallRecordInfo r2) {
        if (r1 == null || r2 == null) {
            // Null entries sort after any record; two nulls compare equal.
            return r1 == r2 ? 0 : (r1 == null ? 1 : -1);
        }
        // Long.MIN_VALUE makes a record without start time the oldest, so it sorts last in
        // descending order.
        long t1 = r1.getCallStartTime() == null ? Long.MIN_VALUE : r1.getCallStartTime().getTime();
        long t2 = r2.getCallStartTime() == null ? Long.MIN_VALUE : r2.getCallStartTime().getTime();
        // Arguments are swapped for descending order; Long.compare cannot overflow the way
        // subtracting Long.MIN_VALUE would.
        int ret = Long.compare(t2, t1);
        if (ret == 0) {
            // Same start time: the higher id comes first, e.g. ids 7 and 5 sort as 7, 5.
            ret = Integer.compare(r2.getId(), r1.getId());
        }
        return ret;
    }
}
