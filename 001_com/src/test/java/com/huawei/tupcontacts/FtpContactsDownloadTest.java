/*
 * Tests downloading an enterprise address book over FTP. A fake FTP server with an in-memory Unix
 * file system serves a vCard file under /book, and the contacts manager fetches it through
 * downloadFtpContacts. Results are checked twice: as handed to a registered enterprise-update
 * listener, and as reloaded from the per-account database. setUp resets the library's singletons
 * before each test so getIns builds a fresh manager, and its listener fills events and heard. A
 * third test checks ZipUtil extraction on its own.
 */
package com.huawei.tupcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.application.BaseApp;
import com.huawei.common.ConfigSDK;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.EnterpriseContactLogic;
import com.huawei.dao.DbVindicate;
import com.huawei.manager.ContactListener;
import com.huawei.manager.DataManager;
import com.huawei.utils.KmcManagerUtil;
import com.huawei.utils.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import object.NetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.RobolectricTestRunner;

/**
 * The enterprise address book: served by an FTP server on 127.0.0.1, downloaded through
 * TupContactsManager, parsed and stored as the enterprise contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpContactsDownloadTest {

    /**
     * ACCOUNT names both the FTP contact service started in setUp and the database opened by
     * stored(), so the two must stay equal.
     */
    private static final String ACCOUNT = "ftpbook";

    private final UnixFakeFileSystem files = new UnixFakeFileSystem();

    private final FakeFtpServer server = new FakeFtpServer();

    /**
     * Records "before" and "after" in the order the listener is called; tests clear it to look at
     * later downloads alone.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Replaced as a whole on each onEnterpriseContactAnalyDone, so it always holds the last parsed
     * list only.
     */
    private final List<PersonalContact> heard = new ArrayList<PersonalContact>();

    private TupContactsManager manager;

    @Before
    public void setUp() throws Exception {
        files.add(new DirectoryEntry("/book"));
        server.setFileSystem(files);
        server.addUserAccount(new UserAccount("corp", "secret", "/book"));
        // Port 0 lets the server take a free port; address() reads the port actually taken through
        // getServerControlPort after start.
        server.setServerControlPort(0);
        server.start();
        // Waits at most 100 × 50 ms = 5 s for the server to report started; the loop itself never
        // fails, so a server that never starts shows up as failing downloads.
        for (int i = 0; i < 100 && !server.isStarted(); i++) {
            Thread.sleep(50);
        }
        // a fresh start of the library, as a new app process: the singletons keep an earlier test's app
        DataManager.getIns().uninit();
        KmcManagerUtil.getIns().uninit();
        ConfigSDK.getIns().clear();
        // The static singleton fields are cleared by reflection so getIns below builds a new
        // manager; a renamed field makes getDeclaredField throw NoSuchFieldException.
        for (Class<?> type : new Class<?>[] {TupContactsManager.class, TupFtpContactManager.class}) {
            Field field = type.getDeclaredField(type == TupContactsManager.class ? "ins" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        manager = TupContactsManager.getIns(BaseApp.getApp(), new TupContactsBaseNotify());
        // The FTP service must be started on ACCOUNT before any download, and the listener is
        // registered only after it.
        assertTrue(manager.startFtpContactServer(ACCOUNT));
        DataManager.getIns().regEnterpriseUpdateListen(new ContactListener.EnterpriseUpdateListener() {
            @Override
            public void onEnterpriseContactAnalyDone(List<PersonalContact> enterpriseContacts) {
                heard.clear();
                heard.addAll(enterpriseContacts);
            }

            @Override
            public void beforeEnterpriseUpdate() {
                events.add("before");
            }

            @Override
            public void afterEnterpriseUpdate() {
                events.add("after");
            }
        });
    }

    @After
    public void tearDown() {
        DataManager.getIns().uninit();
        server.stop();
    }

    @Test
    public void downloadStoresEntriesAndASecondDownloadReplacesThem() {
        serve("Alice", "1001", "Bob", "1002", "Carol", "1003");
        // The assertions read heard and events right after the call, so the test relies on
        // download and parse completing inside downloadFtpContacts; a null file path is expected
        // to reach the one served book.
        manager.downloadFtpContacts(address("secret", null));
        assertEquals("{Alice=1001, Bob=1002, Carol=1003}", byName(heard).toString());
        assertEquals("[before, after]", events.toString());

        // The second book changes one number, drops two names and adds two, so the expected map
        // proves the old entries are replaced, not merged.
        serve("Alice", "2001", "Dave", "1004", "Erin", "1005");
        // The relative path is expected to resolve against the account's home folder /book.
        manager.downloadFtpContacts(address("secret", "./Netaddrs.vcf"));
        assertEquals("{Alice=2001, Dave=1004, Erin=1005}", byName(heard).toString());
        // stored() reopens the database, showing the replacement was written and not only
        // announced.
        assertEquals("{Alice=2001, Dave=1004, Erin=1005}", byName(stored()).toString());
    }

    @Test
    public void failedDownloadLeavesTheStoredEntries() {
        serve("Alice", "1001", "Bob", "1002", "Carol", "1003");
        manager.downloadFtpContacts(address("secret", null));
        events.clear();

        // A wrong password fails the login and a missing file fails the transfer; neither may fire
        // the before/after callbacks or change the three stored rows.
        manager.downloadFtpContacts(address("wrong", null));
        manager.downloadFtpContacts(address("secret", "/book/missing.vcf"));
        assertEquals("[]", events.toString());
        assertEquals("{Alice=1001, Bob=1002, Carol=1003}", byName(stored()).toString());
    }

    @Test
    public void unzipExtractsEntriesWhoseFolderHasNoEntryOrExistsAlready() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // The file entry comes before its own folder entry, and one entry sits at the top level:
        // unzip must create the missing parent, then accept the folder entry once it exists.
        for (String name : new String[] {"book/a.vcf", "book/", "b.vcf"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.closeEntry();
        }
        zip.close();
        File dir = new File(BaseApp.getApp().getFilesDir(), "unzipped");
        ZipUtil.unZipFile(new ByteArrayInputStream(bytes.toByteArray()), dir.getPath());
        assertTrue(new File(dir, "book/a.vcf").isFile());
        assertTrue(new File(dir, "b.vcf").isFile());
    }

    /** Serves a vCard address book of (name, number) pairs, lines ending in CRLF. */
    private void serve(String... nameNumbers) {
        StringBuilder vcf = new StringBuilder();
        // Arguments go in pairs, name at i and number at i + 1; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameNumbers.length; i += 2) {
            // For example "Alice", "1001" gives one card with N:Alice, TEL;WORK;VIDEO:1001 and a
            // lower-cased e-mail name, each line ending in CRLF.
            vcf.append("BEGIN:VCARD\r\nVERSION:3.0\r\nN:").append(nameNumbers[i])
                    .append("\r\nX-LINETYPE:SIP\r\nTEL;WORK;VIDEO:").append(nameNumbers[i + 1])
                    .append("\r\nEMAIL;WORK:").append(nameNumbers[i].toLowerCase())
                    .append("@corp.example\r\nEND:VCARD\r\n");
        }
        // Any earlier book is deleted first so each call leaves one served file at this path.
        if (files.exists("/book/Netaddrs.vcf")) {
            files.delete("/book/Netaddrs.vcf");
        }
        files.add(new FileEntry("/book/Netaddrs.vcf", vcf.toString()));
    }

    private NetAddress address(String password, String filePath) {
        NetAddress address = new NetAddress();
        address.setAddress("127.0.0.1:" + server.getServerControlPort());
        address.setUserName("corp");
        address.setPassword(password);
        address.setFilePath(filePath);
        return address;
    }

    /** The enterprise contacts as the database holds them. */
    private static List<PersonalContact> stored() {
        // Opens its own connection to the ACCOUNT database and closes it again, apart from the
        // manager's.
        DbVindicate db = new DbVindicate();
        db.openDatabase(BaseApp.getApp(), ACCOUNT);
        EnterpriseContactLogic logic = new EnterpriseContactLogic(db);
        logic.loadContacts();
        List<PersonalContact> contacts = new ArrayList<PersonalContact>(logic.getAllContactsInMemory());
        db.closeDb();
        return contacts;
    }

    private static Map<String, String> byName(List<PersonalContact> contacts) {
        // TreeMap sorts by name, so toString gives one fixed order whatever the list order; a
        // repeated name keeps the last number.
        Map<String, String> map = new TreeMap<String, String>();
        for (PersonalContact contact : contacts) {
            map.put(contact.getName(), contact.getNumberOne());
        }
        return map;
    }
}
