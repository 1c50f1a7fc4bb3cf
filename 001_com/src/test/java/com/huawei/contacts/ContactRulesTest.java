package com.huawei.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.huawei.application.BaseApp;
import com.huawei.callrecord.CallRecordLogic;
import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.DialType;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.common.ConfigSDK;
import com.huawei.common.PersonalContact;
import com.huawei.dao.CallRecordDaoImple;
import com.huawei.dao.DbVindicate;
import com.huawei.utils.CallRecordComparator;
import com.huawei.utils.ContactComparator;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.KmcManagerUtil;
import com.huawei.utils.PersonComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the contact and call-record jobs rest on: the orders of the comparators, what
 * ContactLogic refuses, and the cap of 300 call records.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

    private final DbVindicate db = new DbVindicate();

    @Before
    public void openDatabase() {
        // Resets the key manager and config so state from an earlier test does not carry over.
        KmcManagerUtil.getIns().uninit();
        ConfigSDK.getIns().clear();
        KmcManagerUtil.getIns(); // as TupContactsManager does, before a database is there
        assertTrue(db.openDatabase(BaseApp.getApp(), "rules"));
    }

    @After
    public void closeDatabase() {
        db.closeDb();
    }

    @Test
    public void comparatorsOrderContactsByPinyinAndIdAndCallsNewestFirst() {
        List<PersonalContact> contacts = new ArrayList<PersonalContact>(Arrays.asList(
                named("王五"), null, named("bob"), named("Anna"), named("李四")));
        Collections.sort(contacts, ContactComparator.getIns());
        // Keys are the lower-case pinyin: anna, bob, lisi, wangwu. The null entry comes last.
        assertEquals(Arrays.asList("Anna", "bob", "李四", "王五", null), names(contacts));

        List<PersonalContact> ids = new ArrayList<PersonalContact>(Arrays.asList(
                withId("10"), withId("9"), withId("x")));
        Collections.sort(ids, PersonComparator.getIns());
        // "x" is not numeric, so it sorts before the numeric ids. "10" follows "9" by numeric
        // order.
        assertEquals("x", ids.get(0).getContactId());
        assertEquals("10", ids.get(2).getContactId());

        CallRecordInfo early = call("1", RecordType.CALL_RECORD_IN, new Date(1000));
        early.setId(5);
        CallRecordInfo late = call("2", RecordType.CALL_RECORD_IN, new Date(2000));
        late.setId(1);
        CallRecordInfo lateAgain = call("3", RecordType.CALL_RECORD_IN, new Date(2000));
        lateAgain.setId(2);
        CallRecordInfo undated = call("4", RecordType.CALL_RECORD_IN, null);
        List<CallRecordInfo> calls = new ArrayList<CallRecordInfo>(Arrays.asList(undated, early, null, late, lateAgain));
        Collections.sort(calls, CallRecordComparator.getIns());
        // Newest first. Equal start times put the higher id first. An undated record follows the
        // dated ones, and null comes last.
        assertEquals(Arrays.asList(lateAgain, late, early, undated, null), calls);
    }

    @Test
    public void contactLogicRefusesDuplicatesAndAFullBook() {
        ContactLogic logic = new ContactLogic(db);
        logic.loadContacts();
        PersonalContact zhang = named("张三");
        // 0 is stored, -1 is a null contact, and -2 is a second contact with the same name.
        assertEquals(0, logic.addContact(zhang));
        assertEquals(-1, logic.addContact(null));
        assertEquals(-2, logic.addContact(named("张三")));

        PersonalContact fromDirectory = named("张三");
        fromDirectory.setDefinition("uuid-1");
        // A contact with a definition is not refused for sharing a name with one that has none.
        assertEquals(0, logic.addContact(fromDirectory));
        PersonalContact sameEntry = named("Zhang San");
        sameEntry.setDefinition("uuid-1");
        // The same definition under another name is a duplicate.
        assertEquals(-2, logic.addContact(sameEntry));

        PersonalContact li = named("李四");
        assertEquals(0, logic.addContact(li));
        PersonalContact renamed = named("张三");
        renamed.setContactId(li.getContactId());
        // Renaming a contact to a name another contact holds is refused. A new name is accepted.
        assertEquals(-2, logic.modifyContact(renamed));
        renamed.setName("李四四");
        assertEquals(0, logic.modifyContact(renamed));

        List<PersonalContact> many = new ArrayList<PersonalContact>();
        // Fills the book exactly to CONTACT_MAX_COUNT, counting the contacts already there.
        for (int i = logic.getAllContactsInMemory().size(); i < ContactLogic.CONTACT_MAX_COUNT; i++) {
            many.add(named("c" + i));
        }
        assertTrue(logic.addContacts(many));
        // -3 means the book is full.
        assertEquals(-3, logic.addContact(named("one too many")));

        // Reloading from the database restores all contacts and maxId. Ids are handed out from 1,
        // so the highest id equals the count.
        logic.clear();
        logic.loadContacts();
        assertEquals(ContactLogic.CONTACT_MAX_COUNT, logic.getAllContactsInMemory().size());
        assertEquals(ContactLogic.CONTACT_MAX_COUNT, ContactLogic.maxId);
        assertEquals("张三", logic.getContactById(zhang.getContactId()).getName());
    }

    @Test
    public void callRecordsAreCappedAtThreeHundredDroppingTheOldest() {
        CallRecordLogic logic = new CallRecordLogic(db);
        logic.loadCallRecoreds();
        // One transaction holds the 301 inserts, so they commit once.
        db.getDb().beginTransaction();
        // MAX_CALLRECORD_COUNT + 1 records, one over the cap.
        for (int i = 1; i <= CallRecordDaoImple.MAX_CALLRECORD_COUNT + 1; i++) {
            assertTrue(logic.insertCallRecord(call(String.valueOf(i), RecordType.CALL_RECORD_OUT, new Date(i * 1000L))) > 0);
        }
        db.getDb().setTransactionSuccessful();
        db.getDb().endTransaction();

        List<CallRecordInfo> memory = logic.getAllCallRecordsInMemory();
        assertEquals(CallRecordDaoImple.MAX_CALLRECORD_COUNT, memory.size());
        // Memory is newest first. Record "1", the oldest, has been dropped.
        assertEquals("301", memory.get(0).getNumber());
        assertEquals("2", memory.get(memory.size() - 1).getNumber());
        Cursor cursor = db.getDb().rawQuery("select count(*), min(id) from callrecord", null);
        cursor.moveToFirst();
        assertEquals(CallRecordDaoImple.MAX_CALLRECORD_COUNT, cursor.getInt(0));
        // The table also lost the row with id 1.
        assertEquals(2, cursor.getInt(1));
        cursor.close();
    }

    @Test
    public void failedContactWritesAreReportedAndChangeNothing() {
        ContactLogic logic = new ContactLogic(db);
        logic.loadContacts();
        assertEquals(-1, logic.addContact(new PersonalContact())); // no name, no pinyin: not stored
        PersonalContact old = named("Row0");
        assertEquals(0, logic.addContact(old));
        // A stored row holds an id of the first batch of 100 (ids 2..101): that batch fails, the
        // second one would be written. Row0 would replace the old contact.
        db.getDb().execSQL("insert into personalcontact (contactid) values (?)", new Object[] {"50"});
        // 150 rows are written in batches of 100 and 50.
        List<PersonalContact> rows = new ArrayList<PersonalContact>();
        for (int i = 0; i < 150; i++) {
            rows.add(named("Row" + i));
        }
        // The whole call reports failure. Memory keeps only the old contact.
        assertFalse(logic.addContacts(rows));
        assertEquals(Arrays.asList(old), logic.getAllContactsInMemory());
        // The old contact plus the raw row inserted above; none of the 150 rows remain.
        assertEquals(2, count("personalcontact"));

        // The enterprise book follows the same rule.
        EnterpriseContactLogic book = new EnterpriseContactLogic(db);
        book.loadContacts();
        assertEquals(-1, book.addContact(new PersonalContact()));
        PersonalContact stored = named("Stored");
        assertEquals(0, book.addContact(stored));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setContactId(String.valueOf(5000 + i));
        }
        // Row 10 reuses the stored contact's id, so its batch fails.
        rows.get(10).setContactId(stored.getContactId());
        assertFalse(book.addContacts(rows));
        assertEquals(Arrays.asList(stored), book.getAllContactsInMemory());
        assertEquals(1, count("enterpriseaddrbook"));
    }

    @Test
    public void callRecordBatchesSkipNullsAndAFailedSearchDeleteKeepsMemory() {
        CallRecordLogic logic = new CallRecordLogic(db);
        logic.loadCallRecoreds();
        // The null entry is skipped. This call writes the table only, so memory later holds just
        // the record added through insertCallRecord.
        logic.addCallRecordsToDataBase(Arrays.asList(call("1", RecordType.CALL_RECORD_IN, new Date(1000)), null,
                call("2", RecordType.CALL_RECORD_IN, new Date(2000))));
        assertEquals(2, count("callrecord"));

        CallRecordInfo missed = call("3", RecordType.CALL_RECORD_MISS, new Date(3000));
        missed.setContactId("");
        assertTrue(logic.insertCallRecord(missed) > 0);
        CallRecordInfo hidden = call(null, RecordType.CALL_RECORD_MISS, new Date(4000));
        hidden.setContactId("");
        // The search delete fails on the entry with no number. Memory and table are left as they
        // were.
        assertFalse(logic.delCallRecordByRecordSearch(Arrays.asList(missed, hidden), RecordType.CALL_RECORD_MISS));
        assertEquals(Arrays.asList(missed), logic.getAllCallRecordsInMemory());
        assertEquals(3, count("callrecord"));
    }

    private int count(String table) {
        Cursor cursor = db.getDb().rawQuery("select count(*) from " + table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    private static PersonalContact named(String name) {
        PersonalContact contact = new PersonalContact();
        contact.setName(name);
        // The pinyin is stored lower case, as the comparator keys compare.
        contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(name).toLowerCase());
        return contact;
    }

    private static PersonalContact withId(String id) {
        PersonalContact contact = new PersonalContact();
        contact.setContactId(id);
        return contact;
    }

    private static CallRecordInfo call(String number, RecordType type, Date start) {
        CallRecordInfo record = new CallRecordInfo();
        record.setNumber(number);
        record.setCallType(type);
        record.setCallStartTime(start);
        record.setCallOutType(DialType.AUDIO);
        record.setCallTime(10);
        return record;
    }

    private static List<String> names(List<PersonalContact> contacts) {
        List<String> names = new ArrayList<String>();
        for (PersonalContact contact : contacts) {
            names.add(contact == null ? null : contact.getName());
        }
        return names;
    }
}
