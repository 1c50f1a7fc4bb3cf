package com.huawei.utils;

import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.RecordType;

import java.util.List;

/**
 * Lookups over the in-memory call records; each adds its matches, in order, to the out list.
 */
public final class CallRecordTools {

    private CallRecordTools() {
    }

    /**
     * The call duration (seconds) as "m:ss", or "h:mm:ss" from an hour on; empty when unset (-1).
     */
    public static String callRecordIntervalFormat(long callTime) {
        // Any negative value, such as the unset -1, gives an empty string.
        if (callTime < 0) {
            return "";
        }
        // Example: 3725 s gives 1 h, 2 min, 5 s, formatted as "1:02:05"; 125 s gives "2:05".
        long hours = callTime / 3600;
        long minutes = callTime % 3600 / 60;
        long seconds = callTime % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * Copies into the old record what the new one carries, as CallRecordDaoImple.updateCallRecord
     * writes it: the number when not empty, the other fields when set, the call time always.
     */
    public static void updateCallRecord(CallRecordInfo oldRecord, CallRecordInfo newRecord) {
        if (oldRecord == null || newRecord == null) {
            return;
        }
        // An empty number is treated as not set and keeps the old one.
        if (StringUtil.isNotEmpty(newRecord.getNumber())) {
            oldRecord.setNumber(newRecord.getNumber());
        }
        if (newRecord.getCallType() != null) {
            oldRecord.setCallType(newRecord.getCallType());
        }
        if (newRecord.getCallStartTime() != null) {
            oldRecord.setCallStartTime(newRecord.getCallStartTime());
        }
        if (newRecord.getCallOutType() != null) {
            oldRecord.setCallOutType(newRecord.getCallOutType());
        }
        if (newRecord.getContactId() != null) {
            oldRecord.setContactId(newRecord.getContactId());
        }
        // The call time is always copied, even when it is unset.
        oldRecord.setCallTime(newRecord.getCallTime());
    }

    /**
     * Adds the records that are not in the out list yet (same id).
     */
    public static void removeDuplicateWithOther(List<CallRecordInfo> records, List<CallRecordInfo> out) {
        // Each record is checked against out as out grows, so records repeating an id within
        // records are added only once.
        for (CallRecordInfo record : records) {
            if (record != null && !containsId(out, record.getId())) {
                out.add(record);
            }
        }
    }

    public static void getCallMissRecords(List<CallRecordInfo> records, List<CallRecordInfo> out) {
        for (CallRecordInfo record : records) {
            // Only records whose type is exactly CALL_RECORD_MISS match; a null type does not.
            if (record != null && RecordType.CALL_RECORD_MISS == record.getCallType()) {
                out.add(record);
            }
        }
    }

    public static void getCallRecordsByNumber(String number, List<CallRecordInfo> records,
            List<CallRecordInfo> out) {
        getRecordsByNumberAndType(number, RecordType.CALL_RECORD_ALL, records, out);
    }

    public static void getCallRecordsByContactId(String contactId, List<CallRecordInfo> records,
            List<CallRecordInfo> out) {
        getRecordsByContactIdAndType(contactId, RecordType.CALL_RECORD_ALL, records, out);
    }

    public static void getRecordsByContactIdAndType(String contactId, RecordType type,
            List<CallRecordInfo> records, List<CallRecordInfo> out) {
        for (CallRecordInfo record : records) {
            // contactId must not be null, or equals throws.
            if (record != null && contactId.equals(record.getContactId()) && isType(record, type)) {
                out.add(record);
            }
        }
    }

    public static void getRecordsByNumberAndType(String number, RecordType type, List<CallRecordInfo> records,
            List<CallRecordInfo> out) {
        for (CallRecordInfo record : records) {
            // number must not be null, or equals throws.
            if (record != null && number.equals(record.getNumber()) && isType(record, type)) {
                out.add(record);
            }
        }
    }

    private static boolean isType(CallRecordInfo record, RecordType type) {
        // CALL_RECORD_ALL matches every record, even one with a null type.
        return RecordType.CALL_RECORD_ALL == type || type == record.getCallType();
    }

    private static boolean containsId(List<CallRecordInfo> records, int id) {
        for (CallRecordInfo record : records) {
            if (record != null && record.getId() == id) {
                return true;
            }
        }
        return false;
    }
}
