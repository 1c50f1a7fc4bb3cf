/*
 * Runs the contacts library end to end under Robolectric: local contacts, call records, upgrade of
 * an older database, raw DAO reads and writes, and settings kept across a restart. Each test
 * starts through restartApp, which clears every singleton by reflection and opens local contacts
 * and call records on the same dbPath; calling it again inside a test stands for a new process
 * over the same files. RecordingNotify turns each change callback into a string in events, so
 * tests check both the data and the order of notifications. storedValues reads the database file
 * directly to show which columns are stored encrypted.
 */
package com.huawei.tupcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.application.BaseApp;
import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.DialType;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.common.ConfigSDK;
import com.huawei.common.PersonalContact;
import com.huawei.dao.DbEncryption;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.PersonalContactDaoImpl;
import com.huawei.manager.DataManager;
import com.huawei.utils.KmcManagerUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs of the contacts library as an app runs them: getIns, start the local contacts and call
 * records on one database path, then add, find, change and delete; a "restart" drops every
 * singleton the library keeps and starts it again on the same files.
 */
@RunWith(RobolectricTestRunner.class)
public class TupContactsManagerTest {

    /**
     * Each test runs on a new instance, so this starts empty per test; restarts inside one test
     * keep appending to it.
     */
    private final List<String> events = new ArrayList<String>();

    private String dbPath;

    private TupContactsManager manager;

    @Before
    public void startApp() throws Exception {
        // The path handed to both start calls; a test that needs another database changes it and
        // calls restartApp again.
        dbPath = BaseApp.getApp().getDatabasePath("alice").getPath();
        restartApp();
    }

    @After
    public void stopApp() {
        // DataManager is uninitialised after every test so nothing carries into the next test's
        // restartApp.
        DataManager.getIns().uninit();
    }

    @Test
    public void localContactsAreAddedFoundChangedAndDeleted() {
        PersonalContact zhang = contact("张三", "1001");
        PersonalContact lily = contact("Lily Li", "2002");
        PersonalContact wang = contact("王小明", "3003");
        // 0 is the success code for each add.
        assertEquals(0, manager.addLocalContact(zhang));
        assertEquals(0, manager.addLocalContact(lily));
        assertEquals(0, manager.addLocalContact(wang));
        // A second contact with an existing name but a new number is refused with -2 and sends no
        // "added" event, as the final event list shows.
        assertEquals(-2, manager.addLocalContact(contact("张三", "9999")));

        // The expected order, Lily Li, 王小明, 张三, follows the Latin spellings L, W, Z rather than
        // the order of insertion.
        assertEquals(Arrays.asList("Lily Li", "王小明", "张三"), names(manager.getLocalAllContacts()));
        // Searches match part of a name, a number, initials (wxm) and a spelling prefix (zhangs);
        // an empty key returns all three.
        assertEquals(Arrays.asList("张三"), names(manager.searchLocalContacts("张")));
        assertEquals(Arrays.asList("Lily Li"), names(manager.searchLocalContacts("2002")));
        assertEquals(Arrays.asList("王小明"), names(manager.searchLocalContacts("wxm")));
        assertEquals(Arrays.asList("张三"), names(manager.searchLocalContacts("zhangs")));
        assertEquals(3, manager.searchLocalContacts("").size());
        // The test relies on addLocalContact having set the id on the object it was given.
        assertEquals("2002", manager.getContactById(lily.getContactId()).getNumberOne());

        PersonalContact changed = contact("Lily Li", "2020");
        // The changed object carries only the copied id plus new fields, and the modify is
        // expected to find the row by that id.
        changed.setContactId(lily.getContactId());
        assertEquals(0, manager.modifyLocalContact(changed));
        assertEquals("2020", manager.getContactById(lily.getContactId()).getNumberOne());
        assertEquals(0, manager.delLocalContact(zhang));
        // After deletion getContactById gives back an object with no name rather than null.
        assertNull(manager.getContactById(zhang.getContactId()).getName());
        assertEquals(Arrays.asList("Lily Li", "王小明"), names(manager.getLocalAllContacts()));

        assertEquals(Arrays.asList("added 张三", "added Lily Li", "added 王小明", "modified Lily Li",
                "removed 张三"), events);
    }

    @Test
    public void callRecordsAreKeptFoundChangedAndDeleted() throws Exception {
        TupCallRecordsManager records = TupCallRecordsManager.getIns(BaseApp.getApp(), null);
        // Start times are 1 to 7 seconds; a and b share number 1001 and contact id "1", and the
        // three misses get call time 0 from record().
        CallRecordInfo a = record("1001", RecordType.CALL_RECORD_IN, "1", 1);
        CallRecordInfo b = record("1001", RecordType.CALL_RECORD_OUT, "1", 2);
        CallRecordInfo c = record("2002", RecordType.CALL_RECORD_MISS, "", 3);
        CallRecordInfo d = record("3003", RecordType.CALL_RECORD_MISS, "4", 4);
        CallRecordInfo e = record("5005", RecordType.CALL_RECORD_IN, "", 5);
        CallRecordInfo f = record("6006", RecordType.CALL_RECORD_OUT, "", 6);
        CallRecordInfo g = record("7007", RecordType.CALL_RECORD_MISS, "", 7);
        for (CallRecordInfo record : Arrays.asList(a, b, c, d, e, f, g)) {
            assertTrue(manager.insertCallRecord(record) > 0);
        }
        // Records come newest first by start time, so the two 1001 calls at seconds 1 and 2 are
        // last.
        assertEquals(Arrays.asList("7007", "6006", "5005", "3003", "2002", "1001", "1001"),
                numbers(manager.getCallRecords()));
        // No raw callnumber equals the plain number, so numbers are stored encrypted.
        assertFalse(storedValues("callnumber").contains("1001"));

        List<CallRecordInfo> found = new ArrayList<CallRecordInfo>();
        records.getCallRecords(RecordType.CALL_RECORD_MISS, found);
        assertEquals(Arrays.asList("7007", "3003", "2002"), numbers(found));
        found.clear();
        records.getCallRecordsByNumber("1001", found);
        // By number 1001 finds a and b; by contact id "1" finds the same two.
        assertEquals(2, found.size());
        found.clear();
        records.getRecordsByNumberAndType("1001", RecordType.CALL_RECORD_OUT, found);
        assertEquals(Arrays.asList(b), found);
        found.clear();
        records.getCallRecordsByContactId("1", found);
        assertEquals(2, found.size());
        found.clear();
        records.getRecordsByContactIdAndType("1", RecordType.CALL_RECORD_IN, found);
        assertEquals(Arrays.asList(a), found);

        // 3725 s is 1 h, 2 min, 5 s, which getInterval is expected to show as 1:02:05.
        e.setCallTime(3725);
        assertEquals(0, manager.modifyCallRecord(e));
        assertEquals("1:02:05", e.getInterval());

        // Deletes in turn f by id, e by number over all types, then a and b by contact id, leaving
        // 7007, 3003 and 2002.
        assertEquals(0, manager.deleteCallRecordById(f.getId()));
        assertEquals(0, records.delCallRecordByNumber("5005", RecordType.CALL_RECORD_ALL));
        assertEquals(0, records.delCallRecordByContactId("1", RecordType.CALL_RECORD_ALL));
        assertEquals(Arrays.asList("7007", "3003", "2002"), numbers(manager.getCallRecords()));
        // Deletes c and d as missed calls; clearing all misses then removes 7007 and leaves
        // nothing.
        assertEquals(0, records.delCallRecordByRecordSearch(Arrays.asList(c, d), RecordType.CALL_RECORD_MISS));
        assertEquals(Arrays.asList("7007"), numbers(manager.getCallRecords()));
        assertEquals(0, manager.delCallRecordByRecordType(RecordType.CALL_RECORD_MISS));
        assertTrue(manager.getCallRecords().isEmpty());

        // Removal reports one event per record, while clearing a type reports a single "cleared"
        // event and no per-record removals.
        assertEquals(Arrays.asList("added 1001", "added 1001", "added 2002", "added 3003", "added 5005",
                "added 6006", "added 7007", "modified 5005", "removed 6006", "removed 5005", "removed 1001",
                "removed 1001", "removed 2002", "removed 3003", "cleared CALL_RECORD_MISS"), events);
        // After a restart the list is read from disk, so the deletes must have been written.
        restartApp();
        assertTrue(manager.getCallRecords().isEmpty());
    }

    @Test
    public void databaseIsUpgradedAndReopenedWithItsEncryptedData() throws Exception {
        String oldPath = BaseApp.getApp().getDatabasePath("bob").getPath();
        // Builds an older-schema file under the name storedValues reads, "_$" plus the database
        // name, with tables lacking the number1 and e-mail columns; starting on it must bring it
        // up to date.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                new File(new File(oldPath).getParent(), "_$bob"), null);
        old.execSQL("create table personalcontact (contactid varchar(32) primary key not null, name varchar(32))");
        old.execSQL("create table callrecord (id INTEGER PRIMARY KEY AUTOINCREMENT, callnumber VARCHAR(32))");
        old.close();
        // dbPath is switched before restartApp so both services open the prepared file.
        dbPath = oldPath;
        restartApp();

        PersonalContact zhang = contact("张三", "1001");
        zhang.setEmail("zhang@example.com");
        assertEquals(0, manager.addLocalContact(zhang));
        assertTrue(manager.insertCallRecord(record("1001", RecordType.CALL_RECORD_OUT, zhang.getContactId(), 1)) > 0);
        // number1 holds one value that DbEncryption.unEncrypt turns back into 1001, while no raw
        // value equals 1001.
        assertEquals(Arrays.asList("1001"), decrypted(storedValues("number1")));
        assertFalse(storedValues("number1").contains("1001"));

        // After another restart the contact and record come back whole; start second 1 reads back
        // as Date(1000) because record() multiplies by 1000.
        restartApp();
        PersonalContact read = manager.getContactById(zhang.getContactId());
        assertEquals("张三", read.getName());
        assertEquals("1001", read.getNumberOne());
        assertEquals("zhang@example.com", read.getEmail());
        CallRecordInfo record = manager.getCallRecords().get(0);
        assertEquals("1001", record.getNumber());
        assertEquals(zhang.getContactId(), record.getContactId());
        assertEquals(RecordType.CALL_RECORD_OUT, record.getCallType());
        assertEquals(new Date(1000), record.getCallStartTime());
    }

    @Test
    public void contactRowsThatAreNotWrittenOrReadFailAndPlainValuesReadWhole() {
        // Works on the DAO directly over a separate "carol" database, without the managers.
        DbVindicate carol = new DbVindicate();
        carol.openDatabase(BaseApp.getApp(), "carol");
        SQLiteDatabase db = carol.getDb();
        PersonalContactDaoImpl dao = new PersonalContactDaoImpl();
        PersonalContact zhang = contact("张三", "1001");
        zhang.setContactId("1");
        assertTrue(dao.addRecord(zhang, db));
        assertFalse(dao.addRecord(zhang, db)); // the id is taken: no row written

        // a value that was stored unencrypted reads back as stored
        db.execSQL("insert into personalcontact (contactid, name, number1) values (?, ?, ?)",
                new Object[] {"2", "Lily", "13800000000000000001"});
        List<PersonalContact> read = new ArrayList<PersonalContact>();
        assertTrue(dao.queryRecord("contactid = '2'", db, read));
        assertEquals("13800000000000000001", read.get(0).getNumberOne());

        db.execSQL("insert into personalcontact (contactid, number1) values ('3', '3003')"); // no name
        // One row without a name makes a query over all rows report false, though two readable
        // rows exist.
        assertFalse(dao.queryRecord("1=1", db, new ArrayList<PersonalContact>()));
        carol.closeDb();
    }

    @Test
    public void settingsOutliveARestart() throws Exception {
        // Settings are kept per eSpace name: set for alice, read again for alice after the
        // restart, while bob gets AUTO.
        ConfigSDK.getIns().setESpaceName("alice");
        ConfigSDK.getIns().setTransMode(ConfigSDK.TransMode.TLS);
        int keyId = ConfigSDK.getIns().getEncriptionKId();
        // The key id must be positive and must come back unchanged after the restart.
        assertTrue(keyId > 0);

        restartApp();
        ConfigSDK.getIns().setESpaceName("alice");
        assertEquals(ConfigSDK.TransMode.TLS, ConfigSDK.getIns().getTransMode());
        assertEquals(keyId, ConfigSDK.getIns().getEncriptionKId());
        assertEquals(KmcManagerUtil.CURRENT_ENCRYPT_VERSION, ConfigSDK.getIns().getEncriptionVersion());
        ConfigSDK.getIns().setESpaceName("bob");
        assertEquals(ConfigSDK.TransMode.AUTO, ConfigSDK.getIns().getTransMode());
    }

    /**
     * Drops the singletons the library keeps (as a new process would) and starts it again as the
     * app does.
     */
    private void restartApp() throws Exception {
        // Uninitialises DataManager and KMC first, then nulls every singleton so each getIns
        // builds anew, then starts both services on dbPath and fails the test if either start
        // fails.
        DataManager.getIns().uninit();
        KmcManagerUtil.getIns().uninit();
        forget(TupContactsManager.class, "ins");
        forget(TupLocalContactManager.class, "instance");
        forget(TupCallRecordsManager.class, "instance");
        forget(TupFtpContactManager.class, "instance");
        forget(DataManager.class, "ins");
        forget(ConfigSDK.class, "ins");
        manager = TupContactsManager.getIns(BaseApp.getApp(), new RecordingNotify());
        assertTrue(manager.startLocalContactServer(dbPath));
        assertTrue(manager.startCallRecordServer(dbPath));
    }

    /**
     * Sets a static field to null by reflection; a renamed field throws NoSuchFieldException.
     */
    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private List<String> storedValues(String column) {
        // Opens the database file itself read-only, "_$" plus dbPath's name in dbPath's folder, to
        // see values exactly as written.
        File file = new File(new File(dbPath).getParent(), "_$" + new File(dbPath).getName());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<String>();
        // Only callnumber is read from callrecord; any other column name is read from
        // personalcontact.
        String table = "callnumber".equals(column) ? "callrecord" : "personalcontact";
        Cursor cursor = db.rawQuery("select " + column + " from " + table, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }

    private static List<String> decrypted(List<String> values) {
        List<String> plain = new ArrayList<String>();
        for (String value : values) {
            plain.add(DbEncryption.unEncrypt(value));
        }
        return plain;
    }

    /**
     * Sets only name and number; the contact id stays unset until addLocalContact fills it in.
     */
    static PersonalContact contact(String name, String number) {
        PersonalContact contact = new PersonalContact();
        contact.setName(name);
        contact.setNumberOne(number);
        return contact;
    }

    private static CallRecordInfo record(String number, RecordType type, String contactId, int second) {
        CallRecordInfo record = new CallRecordInfo();
        record.setNumber(number);
        record.setCallType(type);
        record.setContactId(contactId);
        // Seconds become milliseconds through 1000L, so second 3 gives Date(3000); missed calls
        // get call time 0, others 60.
        record.setCallStartTime(new Date(second * 1000L));
        record.setCallOutType(DialType.AUDIO);
        record.setCallTime(type == RecordType.CALL_RECORD_MISS ? 0 : 60);
        return record;
    }

    private static List<String> names(List<PersonalContact> contacts) {
        List<String> names = new ArrayList<String>();
        for (PersonalContact contact : contacts) {
            names.add(contact.getName());
        }
        return names;
    }

    private static List<String> numbers(List<CallRecordInfo> records) {
        List<String> numbers = new ArrayList<String>();
        for (CallRecordInfo record : records) {
            numbers.add(record.getNumber());
        }
        return numbers;
    }

    /**
     * Contact callbacks and call-record add and modify log only the first item of their list,
     * while call-record removal logs every number, so one delete of two records gives two events.
     */
    private class RecordingNotify extends TupContactsBaseNotify {

        @Override
        public void onContactAdded(List<PersonalContact> arrayAdded) {
            events.add("added " + names(arrayAdded).get(0));
        }

        @Override
        public void onContactRemoved(List<PersonalContact> arrayRm) {
            events.add("removed " + names(arrayRm).get(0));
        }

        @Override
        public void onContactModified(List<PersonalContact> arrayModied) {
            events.add("modified " + names(arrayModied).get(0));
        }

        @Override
        public void onCallRecordAdded(List<CallRecordInfo> arrayAdded) {
            events.add("added " + numbers(arrayAdded).get(0));
        }

        @Override
        public void onCallRecordRemoved(List<CallRecordInfo> arrayRm) {
            for (String number : numbers(arrayRm)) {
                events.add("removed " + number);
            }
        }

        @Override
        public void onCallRecordClear(RecordType recordType) {
            events.add("cleared " + recordType);
        }

        @Override
        public void onCallRecordModied(List<CallRecordInfo> arrayModied) {
            events.add("modified " + numbers(arrayModied).get(0));
        }
    }
}
