/*
 * Serializable holder for one call-log entry: number, direction, start time, duration string,
 * contact id and presence byte, plus two int-backed enums whose getEnum methods turn a stored code
 * back into a constant. The setters store values as given and the getters return them as stored.
 */
package com.huawei.common;

import java.io.Serializable;
import java.util.Date;

public class CallRecordInfo implements Serializable {

    /**
     * Keep this value unchanged when adding fields; a different value makes streams written by the
     * old class fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -568260471760869789L;

    /**
     * The per-record kinds use codes 0 to 2, while CALL_RECORD_ALL sits apart at 1000.
     */
    public static enum RecordType {
        CALL_RECORD_IN(0), CALL_RECORD_OUT(1), CALL_RECORD_MISS(2), CALL_RECORD_ALL(1000);

        private final int valueString;

        private RecordType(int value) {
            valueString = value;
        }

        public int value() {
            return valueString;
        }

        /**
         * Linear scan over values() that returns the first constant whose code equals value, or
         * null when none does: getEnum(1000) gives CALL_RECORD_ALL and getEnum(3) gives null, so
         * callers must handle null.
         */
        public static RecordType getEnum(int value) {
            RecordType rEnum = null;
            for (RecordType re : values()) {
                if (re.value() == value) {
                    rEnum = re;
                    break;
                }
            }
            return rEnum;
        }
    }

    public static enum DialType {
        AUDIO(0), VIDEO(1);

        private final int valueString;

        private DialType(int value) {
            valueString = value;
        }

        public int value() {
            return valueString;
        }

        /**
         * Same lookup as RecordType.getEnum: 0 gives AUDIO, 1 gives VIDEO, and any other code
         * gives null.
         */
        public static DialType getEnum(int value) {
            DialType dEnum = null;
            for (DialType de : values()) {
                if (de.value() == value) {
                    dEnum = de;
                    break;
                }
            }
            return dEnum;
        }
    }

    private int id = 0;

    private String number = "";

    private RecordType callType;

    private Date callStartTime;

    private String contactId = "";

    private String interval = "";

    private DialType callOutType;

    private PersonalContact pc;

    /**
     * -1 is the initial value, kept until setCallTime stores another.
     */
    private long calltime = -1;

    private byte statePresence = 0;

    public PersonalContact getPc() {
        return pc;
    }

    public void setPc(PersonalContact pc) {
        this.pc = pc;
    }

    public int getId() {
        return id;
    }

    /**
     * Takes a boxed Integer but stores into an int, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }
    public RecordType getCallType() {
        return callType;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it through the returned reference
     * also changes this record.
     */
    public Date getCallStartTime() {
        return callStartTime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCallType(RecordType callType) {
        this.callType = callType;
    }

    public void setCallStartTime(Date callStartTime) {
        this.callStartTime = callStartTime;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public DialType getCallOutType() {
        return callOutType;
    }

    public void setCallOutType(DialType callOutType) {
        this.callOutType = callOutType;
    }

    public long getCallTime() {
        return calltime;
    }

    public void setCallTime(long calltime) {
        this.calltime = calltime;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setStatePresence(byte statePresence) {
        this.statePresence = statePresence;
    }

    public byte getStatePresence() {
        return this.statePresence;
    }
}
