package com.huawei.tupcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.application.BaseApp;
import com.huawei.common.PersonalContact;
import com.huawei.manager.DataManager;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * LDAP directory search through TupContactsManager against unboundid's in-memory directory
 * server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TupLdapContactManagerTest {

    /**
     * Used both as the directory's base and as the base DN handed to the manager.
     */
    private static final String BASE_DN = "dc=example,dc=com";

    /** One search result as onLdapSearchResult hands it on. */
    private static final class Result {
        final List<PersonalContact> contacts;
        final boolean lastPage;

        Result(List<PersonalContact> contacts, boolean lastPage) {
            this.contacts = contacts;
            this.lastPage = lastPage;
        }
    }

    /**
     * Results arrive on another thread; the blocking queue lets the test thread wait for them.
     */
    private final BlockingQueue<Result> results = new LinkedBlockingQueue<Result>();

    private InMemoryDirectoryServer server;

    private TupContactsManager manager;

    @Before
    public void setUp() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        // A null schema turns off schema checks, so entries can carry the SIP and H.323 attributes
        // and object classes used below.
        config.setSchema(null);
        config.addAdditionalBindCredentials("cn=admin", "secret");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByName("127.0.0.1"), 0, null));
        server = new InMemoryDirectoryServer(config);
        server.add("dn: " + BASE_DN, "objectClass: domain", "dc: example");
        server.add("dn: ou=people," + BASE_DN, "objectClass: organizationalUnit", "ou: people");
        // zhang has a SIP URI with a host part, li only H.323 digits, wang both.
        person("zhang", "Zhang San", "SIPIdentitySIPURI: sip:1001@example.com", "objectClass: sipIdentity");
        person("li", "Li Si", "h323IdentitydialedDigits: 2002", "objectClass: h323Identity");
        person("wang", "Wang Wu", "SIPIdentitySIPURI: 3003", "h323IdentitydialedDigits: 3003");
        server.startListening();

        // Reset before getIns so the manager keeps this test's notify.
        resetContactsManager();
        manager = TupContactsManager.getIns(BaseApp.getApp(), new TupContactsBaseNotify() {
            @Override
            public void onLdapSearchResult(int iSeqNo, List<PersonalContact> searchResultList, boolean flag) {
                results.add(new Result(searchResultList, flag));
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Stops the search service, uninitialises, and resets the manager before shutting the
        // directory down, closing its open connections.
        manager.stopLdapContactsServer();
        DataManager.getIns().uninit();
        resetContactsManager();
        server.shutDown(true);
    }

    @Test
    public void searchByNameReturnsTheMatchingPeople() throws Exception {
        start("ldap://127.0.0.1:" + server.getListenPort());

        Result result = search("Zhang", 0);

        assertEquals(1, result.contacts.size());
        PersonalContact contact = result.contacts.get(0);
        // The name comes from displayName, not cn; the sip: prefix is dropped from the number; the
        // office and mobile phones come from telephoneNumber and mobile, and definition holds the
        // entry's entryUUID.
        assertEquals("Zhang San (display)", contact.getName());
        assertEquals("1001@example.com", contact.getNumberOne());
        assertEquals("zhang@example.com", contact.getEmail());
        assertEquals("+86 10 1000", contact.getOfficePhone());
        assertEquals("139zhang", contact.getMobilePhone());
        assertEquals(uuidOf("zhang"), contact.getDefinition());
        assertTrue(result.lastPage);
    }

    @Test
    public void searchWithMoreResultsThanAPagePagesOn() throws Exception {
        // Adds 55 people, Staff 10 to Staff 64: page 0 returns 50 and is not last, page 1 returns
        // the other 5 and is last.
        for (int i = 10; i < 65; i++) {
            person("staff" + i, "Staff " + i, "SIPIdentitySIPURI: 50" + i, "objectClass: sipIdentity");
        }
        start("ldap://127.0.0.1:" + server.getListenPort());

        Result first = search("Staff", 0);
        assertEquals(50, first.contacts.size());
        assertFalse(first.lastPage);

        Result second = search("Staff", 1);
        assertEquals(5, second.contacts.size());
        assertTrue(second.lastPage);
    }

    @Test
    public void searchWithNoMatchReturnsNone() throws Exception {
        start("ldap://127.0.0.1:" + server.getListenPort());

        // A search with no match still delivers one result, empty and marked last.
        Result result = search("Nobody", 0);

        assertEquals(0, result.contacts.size());
        assertTrue(result.lastPage);
    }

    @Test
    public void searchGoesToTheNextServerWhenTheFirstIsDown() throws Exception {
        int downPort;
        // Binding and closing a socket yields a port with nothing listening, so the first server
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            downPort = socket.getLocalPort();
        }
        start("ldap://127.0.0.1:" + downPort + ";ldap://127.0.0.1:" + server.getListenPort());

        Result result = search("Li", 0);

        assertEquals(1, result.contacts.size());
        assertEquals("2002", result.contacts.get(0).getNumberOne());
        // li has only an h323IdentitydialedDigits value, and the expected call type for it is 3.
        assertEquals(3, result.contacts.get(0).getCallType());
    }

    /** A started directory server on 127.0.0.1 that holds no entries. */
    private static InMemoryDirectoryServer emptyServer() throws Exception {
        // Keeps the default schema and adds no entries; it only has to accept connections.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByName("127.0.0.1"), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.startListening();
        return server;
    }

    @Test
    public void searchMovesToTheNextServerWhenItsServerGoesDown() throws Exception {
        InMemoryDirectoryServer primary = emptyServer();
        start("ldap://127.0.0.1:" + primary.getListenPort() + ";ldap://127.0.0.1:" + server.getListenPort());
        // The primary is up when the service starts and is shut down before the search, which must
        // then reach the second server.
        primary.shutDown(true);

        Result result = search("Li", 0);

        assertEquals(1, result.contacts.size());
        assertEquals("Li Si (display)", result.contacts.get(0).getName());
    }

    @Test
    public void stoppingWhileTheServersAreTriedAgainEndsTheSearchQuietly() throws Exception {
        InMemoryDirectoryServer primary = emptyServer();
        // a second server that takes no more connections: trying it waits for the 6 s time-out
        ServerSocket busy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Connections that are never accepted fill the busy socket's backlog; the loop stops after
        // 10 or at the first connect that times out after 200 ms.
        List<Socket> queued = new ArrayList<Socket>();
        final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            for (int i = 0; i < 10; i++) {
                Socket socket = new Socket();
                queued.add(socket);
                socket.connect(busy.getLocalSocketAddress(), 200);
            }
        } catch (SocketTimeoutException full) {
            // the queue is full
        }
        try {
            start("ldap://127.0.0.1:" + primary.getListenPort() + ";ldap://127.0.0.1:" + busy.getLocalPort());
            primary.shutDown(true);
            // Catches exceptions thrown on the manager's background threads, which would otherwise
            // not fail the test.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    crashes.add(e);
                }
            });
            assertTrue(manager.searchLdapContacts("Li", 0) > 0);
            // Stops about 1 s into the search, while the busy server is being tried, then waits 7
            // s, past the 6 s time-out; no crash and no result may appear.
            Thread.sleep(1000);
            manager.stopLdapContactsServer();
            Thread.sleep(7000);

            assertEquals("[]", crashes.toString());
            assertTrue(results.isEmpty());
        } finally {
            // Restores the handler and closes every socket whether or not the assertions passed.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            for (Socket socket : queued) {
                socket.close();
            }
            busy.close();
        }
    }

    @Test
    public void dailyRefreshUpdatesASavedDirectoryContact() throws Exception {
        // A local contact database is needed so the refresh has a saved contact to update.
        assertTrue(manager.startLocalContactServer("ldaprefresh"));
        PersonalContact saved = new PersonalContact();
        saved.setName("Old Name");
        saved.setNumberOne("9999");
        // Setting definition to wang's entryUUID ties the saved contact to that directory entry.
        saved.setDefinition(uuidOf("wang"));
        assertEquals(0, manager.addLocalContact(saved));

        // starting the service runs the first refresh at once, on its own thread
        start("ldap://127.0.0.1:" + server.getListenPort());

        PersonalContact refreshed = null;
        // Polls up to 100 × 100 ms = 10 s for the background refresh to rewrite the first local
        // contact.
        for (int i = 0; i < 100 && refreshed == null; i++) {
            PersonalContact local = manager.getLocalAllContacts().get(0);
            if ("Wang Wu (display)".equals(local.getName())) {
                refreshed = local;
            } else {
                Thread.sleep(100);
            }
        }
        assertNotNull(refreshed);
        assertEquals("3003", refreshed.getNumberOne());
        assertEquals("wang@example.com", refreshed.getEmail());
        // The refresh rewrote the saved row in place rather than adding a second contact.
        assertEquals(1, manager.getLocalAllContacts().size());
    }

    private void person(String uid, String cn, String... numbers) throws Exception {
        // Eight fixed lines plus the extra ones; li with two extra lines gives a 10-line entry.
        String[] lines = new String[8 + numbers.length];
        lines[0] = "dn: uid=" + uid + ",ou=people," + BASE_DN;
        lines[1] = "objectClass: inetOrgPerson";
        lines[2] = "uid: " + uid;
        lines[3] = "cn: " + cn;
        lines[4] = "displayName: " + cn + " (display)";
        lines[5] = "mail: " + uid + "@example.com";
        lines[6] = "telephoneNumber: +86 10 1000";
        lines[7] = "mobile: 139" + uid;
        System.arraycopy(numbers, 0, lines, 8, numbers.length);
        server.add(lines);
    }

    private String uuidOf(String uid) throws Exception {
        // entryUUID is generated by the in-memory server for each entry; it is not set in
        // person().
        return server.getEntry("uid=" + uid + ",ou=people," + BASE_DN).getAttributeValue("entryUUID");
    }

    private void start(String serverAddr) {
        TupLdapContactsCfg cfg = new TupLdapContactsCfg();
        cfg.setBaseDN(BASE_DN);
        cfg.setServerAddr(serverAddr);
        cfg.setUserName("cn=admin");
        cfg.setPassword("secret");
        // 0 means the configuration was accepted.
        assertEquals(0, manager.setLdapConfig(cfg));
        assertTrue(manager.startLdapContactsServer());
    }

    private Result search(String key, int page) throws Exception {
        assertTrue(manager.searchLdapContacts(key, page) > 0);
        // poll returns null after 10 s without a result, which assertNotNull reports as "no search
        // result".
        Result result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no search result", result);
        return result;
    }

    /** TupContactsManager keeps the first notify it is given: let each test give its own. */
    private static void resetContactsManager() throws Exception {
        // Nulls the static "ins" field by reflection so the next getIns builds a new manager.
        Field ins = TupContactsManager.class.getDeclaredField("ins");
        ins.setAccessible(true);
        ins.set(null, null);
    }
}
