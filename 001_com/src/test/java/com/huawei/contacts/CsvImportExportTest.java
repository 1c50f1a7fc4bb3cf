package com.huawei.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.application.BaseApp;
import com.huawei.common.PersonalContact;
import com.huawei.manager.DataCallBack;
import com.huawei.manager.DataManager;
import com.huawei.tupcontacts.TupContactsBaseNotify;
import com.huawei.tupcontacts.TupContactsManager;
import com.huawei.tupcontacts.TupLocalContactManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CSV export and import of personal contacts, driven as the app drives them: TupContactsManager
 * and its TupContactsNotify.
 */
@RunWith(RobolectricTestRunner.class)
public class CsvImportExportTest {

    /**
     * The header an import must match. The test rows put the name in the second column and the
     * type 6 in the eleventh.
     */
    private static final String TITLE =
            "Group,Name,Number,Email,Address,Description,Department,MobilePhone,OfficePhone,DN,Type,NickName";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * counts and total from onExportSuccessful.
     */
    private final int[] exported = new int[2];

    /**
     * One entry per onImportEnd: contacts, insert, repeat, fail.
     */
    private final List<Object[]> ends = new ArrayList<Object[]>();

    private TupContactsManager manager;

    @Before
    public void setUp() throws Exception {
        // The facade and its local manager are singletons that keep the first notify they get.
        for (String[] singleton : new String[][] {{"com.huawei.tupcontacts.TupContactsManager", "ins"},
                {"com.huawei.tupcontacts.TupLocalContactManager", "instance"}}) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        manager = TupContactsManager.getIns(BaseApp.getApp(), new TupContactsBaseNotify() {
            @Override
            public void onExportSuccessful(int counts, int total) {
                exported[0] = counts;
                exported[1] = total;
            }

            @Override
            public void onImportEnd(List<PersonalContact> contacts, int insert, int repeat, int fail) {
                // Copied so the entry keeps the list as it was passed.
                ends.add(new Object[] {new ArrayList<PersonalContact>(contacts), insert, repeat, fail});
            }
        });
        // Opens the local book of the account "csv". Each test starts with it empty.
        assertTrue(manager.startLocalContactServer("csv"));
        assertEquals(0, manager.getLocalAllContacts().size());
    }

    @After
    public void tearDown() {
        // getIns with nulls returns the existing manager, which is shut down here.
        TupLocalContactManager.getIns(null, null).uninit();
    }

    @Test
    public void exportedContactsImportBackIntoAnEmptyBook() throws Exception {
        List<PersonalContact> added = new ArrayList<PersonalContact>();
        // The contacts mix Chinese and Latin text, an empty definition and several call types.
        for (PersonalContact contact : new PersonalContact[] {
                contact("张三", "1001", "zs@corp.cn", "Road 1", "R&D", "13800000001", "6601", "", 6),
                contact("Li Si", "1002", "ls@corp.cn", "Road 2", "Sales", "13800000002", "6602", "uid-2", 7),
                contact("王五", "1003", "ww@corp.cn", "路 3", "运维", "13800000003", "6603", "uid-3", 3)}) {
            assertEquals(0, manager.addLocalContact(contact));
            added.add(contact);
        }
        List<String> originals = sortedFields(added);
        final File file = new File(folder.getRoot(), "out/contacts.csv");
        assertTrue(manager.exportLocalContacts(file.getPath(), 1));
        // Export finishes off the calling thread, so the test waits for the callback and the
        // written file.
        waitFor(() -> exported[0] == 3 && file.length() > 0);
        // The file is GBK: the header plus three rows.
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("GBK"));
        assertEquals(TITLE, lines.get(0));
        assertEquals(4, lines.size());

        // Empties the book so all three rows import as new, with no repeats.
        for (PersonalContact contact : manager.getLocalAllContacts()) {
            assertEquals(0, manager.delLocalContact(contact));
        }
        assertEquals(0, manager.getLocalAllContacts().size());

        assertEquals(0, manager.importLocalContacts(file.getPath(), 1));
        waitFor(() -> ends.size() == 1);
        assertEquals(3, ends.get(0)[1]);
        assertEquals(0, ends.get(0)[2]);
        assertEquals(0, ends.get(0)[3]);
        // Compared as sorted field strings without ids, so order and newly given ids do not
        // matter.
        assertEquals(originals, sortedFields((List<PersonalContact>) ends.get(0)[0]));
        assertEquals(originals, sortedFields(manager.getLocalAllContacts()));
    }

    @Test
    public void importRefusesBadFilesAndAFullBook() throws Exception {
        // -5 is an empty file, -4 is over 300 KB, -6 is a wrong header, and -7 is a header with no
        // rows.
        assertEquals(-5, manager.importLocalContacts(write("empty.csv", "").getPath(), 1));
        StringBuilder big = new StringBuilder(TITLE + "\r\n");
        // ASCII text is one byte per character in GBK, so the file ends just over 300 * 1024
        // bytes.
        while (big.length() <= 300 * 1024) {
            big.append(",Name" + big.length() + ",1,,,,,,,,6,,\r\n");
        }
        assertEquals(-4, manager.importLocalContacts(write("big.csv", big.toString()).getPath(), 1));
        assertEquals(-6, manager.importLocalContacts(write("header.csv", "Name,Number\r\n,A,1\r\n").getPath(), 1));
        assertEquals(-7, manager.importLocalContacts(write("none.csv", TITLE + "\r\n").getPath(), 1));

        // Three rows, room for two: the count that fits comes back and nothing is imported; two
        // rows fill the book up; then it is full.
        assertTrue(DataManager.getIns().addContacts(contacts("Have", 998)));
        String twoRows = TITLE + "\r\n,New0,1,,,,,,,,6,,\r\n,New1,1,,,,,,,,6,,\r\n";
        File three = write("three.csv", twoRows + ",New2,1,,,,,,,,6,,\r\n");
        // 998 + 3 exceeds 1000, so the room left (2) comes back.
        assertEquals(2, manager.importLocalContacts(three.getPath(), 1));
        assertEquals(0, manager.importLocalContacts(write("two.csv", twoRows).getPath(), 1));
        waitFor(() -> ends.size() == 1);
        assertEquals(1000, manager.getLocalAllContacts().size());
        // Full book. After running the main looper, there is still only one onImportEnd, so
        // refused imports report no end.
        assertEquals(-3, manager.importLocalContacts(three.getPath(), 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ends.size());
    }

    @Test
    public void cancelStopsTheImportAfterTheBatchInProgress() throws Exception {
        StringBuilder rows = new StringBuilder(TITLE + "\r\n");
        for (int i = 0; i < 150; i++) {
            rows.append(",Row" + i + ",1,,,,,,,,6,,\r\n");
        }
        File file = write("rows.csv", rows.toString());
        final ContactLogic logic = new ContactLogic(null);
        final List<PersonalContact> ended = new ArrayList<PersonalContact>();
        DataCallBack.DataImportManagerCallBack callBack = new DataCallBack.DataImportManagerCallBack() {
            @Override
            public void onImportSuccessful(int count, int total) {
            }

            @Override
            public void onImportEnd(List<PersonalContact> contacts, int insert, int repeat, int fail) {
                ended.addAll(contacts);
            }
        };
        // The user cancels as soon as the first batch of 100 has been written.
        TupContactsBaseNotify canceller = new TupContactsBaseNotify() {
            @Override
            public void onContactAdded(List<PersonalContact> arrayAdded) {
                // Cancels while the first batch of 100 is being reported.
                logic.cancelImportContacts();
            }
        };
        DataManager.getIns().regContactEventListen(canceller);
        try {
            assertEquals(0, logic.importContacts(file, callBack, true, TITLE));
            waitFor(() -> manager.getLocalAllContacts().size() == 100);
        } finally {
            DataManager.getIns().unregContactEventListen(canceller);
        }
        // Gives the import thread time to start another batch if cancel had not stopped it.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, manager.getLocalAllContacts().size());
        // A cancelled import never calls onImportEnd.
        assertTrue(ended.isEmpty());
        assertEquals(100, logic.getImportContacts().size());
    }

    @Test
    public void importEndsOnATextTypeAndCountsOnlyTheStoredContacts() throws Exception {
        // Type "x" is not a number; the contact is still stored, with call type 6.
        assertEquals(0, manager.importLocalContacts(write("type.csv", TITLE + "\r\n,Text,1,,,,,,,,x,,\r\n").getPath(), 1));
        waitFor(() -> ends.size() == 1);
        assertEquals(1, ends.get(0)[1]);
        assertEquals(6, manager.getLocalAllContacts().get(0).getCallType());

        // The counter set back hands out the id already stored, so the database refuses the row.
        ContactLogic.maxId = 0;
        assertEquals(0, manager.importLocalContacts(write("taken.csv", TITLE + "\r\n,Other,2,,,,,,,,6,,\r\n").getPath(), 1));
        waitFor(() -> ends.size() == 2);
        // The import call returns 0, but the end reports nothing inserted, and the book keeps one
        // contact.
        assertEquals(0, ((List<?>) ends.get(1)[0]).size());
        assertEquals(0, ends.get(1)[1]);
        assertEquals(1, manager.getLocalAllContacts().size());
    }

    private File write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        // GBK, the charset the exported file is read back in.
        Files.write(file.toPath(), text.getBytes("GBK"));
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 300 rounds. Each sleeps 10 ms for the background threads and runs 200 ms of
        // main-looper time, where Robolectric holds posted callbacks.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Fails the test when the condition never held.
        assertTrue(done.getAsBoolean());
    }

    private static List<PersonalContact> contacts(String prefix, int count) {
        List<PersonalContact> list = new ArrayList<PersonalContact>();
        for (int i = 0; i < count; i++) {
            list.add(contact(prefix + i, String.valueOf(i), "", "", "", "", "", "", 6));
        }
        return list;
    }

    private static PersonalContact contact(String name, String number, String email, String address,
            String department, String mobile, String office, String definition, int callType) {
        PersonalContact contact = new PersonalContact();
        contact.setName(name);
        contact.setNumberOne(number);
        contact.setEmail(email);
        contact.setAddress(address);
        contact.setDepartmentName(department);
        contact.setMobilePhone(mobile);
        contact.setOfficePhone(office);
        contact.setDefinition(definition);
        contact.setCallType(callType);
        return contact;
    }

    private static String fields(PersonalContact c) {
        return c.getName() + "|" + c.getNumberOne() + "|" + c.getEmail() + "|" + c.getAddress() + "|"
                + c.getDepartmentName() + "|" + c.getMobilePhone() + "|" + c.getOfficePhone() + "|"
                + c.getDefinition() + "|" + c.getCallType();
    }

    private static List<String> sortedFields(List<PersonalContact> contacts) {
        List<String> list = new ArrayList<String>();
        for (PersonalContact contact : contacts) {
            list.add(fields(contact));
        }
        // null sorts in natural order.
        list.sort(null);
        return list;
    }
}
