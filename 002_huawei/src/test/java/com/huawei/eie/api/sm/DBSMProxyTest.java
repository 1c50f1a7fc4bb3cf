/*
 * Tests the SMS proxy against a new in-memory H2 database per test, built from the schema script
 * and seeded with operator demo. The proxy connects through a driver for jdbc:counting: urls that
 * counts open statements, so one test can check that an empty poll closes what it opens. The
 * test's own db connection seeds rows and checks results directly.
 */
package com.huawei.eie.api.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.insa2.util.SecurityTools;

import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The SMS API's jobs on a fresh in-memory H2 (DB2 mode) database made from the shipped schema. */
public class DBSMProxyTest {
	private static final long HOUR = 3600 * 1000L;
	private Connection db;
	private DBSMProxy proxy = new DBSMProxy();
	/** Statements made and not yet closed on connections from "jdbc:counting:" urls, which lead to H2. */
	private static final AtomicInteger openStatements = new AtomicInteger();

	static {
		try {
			// Only jdbc:counting: urls are taken; returning null for any other url makes
			// DriverManager try the next driver, so plain jdbc:h2: urls still reach H2.
			DriverManager.registerDriver(new org.h2.Driver() {
				public Connection connect(String url, Properties info) throws SQLException {
					// jdbc:counting: is 14 characters, so jdbc:counting:h2:mem:sm42;MODE=DB2
					// becomes jdbc:h2:mem:sm42;MODE=DB2.
					return url.startsWith("jdbc:counting:") ? (Connection) counting(super.connect("jdbc:" + url.substring(14), info), Connection.class) : null;
				}
			});
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Wraps target so that each statement it makes counts as open until it is closed. */
	private static Object counting(Object target, Class type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, method, args) -> {
			// The check runs before the call and skips statements already closed, so closing one
			// twice lowers the count only once.
			if (target instanceof Statement && method.getName().equals("close") && !((Statement) target).isClosed()) {
				openStatements.decrementAndGet();
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				// Unwrapping the InvocationTargetException lets callers see the driver's own
				// SQLException, as they would without the proxy.
				throw e.getCause();
			}
			// Any Connection method returning a Statement counts one, such as createStatement,
			// prepareStatement or prepareCall; the result is wrapped as the method's declared
			// return type, so a PreparedStatement stays usable as one.
			if (target instanceof Connection && result instanceof Statement) {
				openStatements.incrementAndGet();
				return counting(result, method.getReturnType());
			}
			return result;
		});
	}

	@Before
	public void setUp() throws Exception {
		// The nanoTime suffix gives each test its own database; db stays open until tearDown,
		// which keeps the in-memory database alive meanwhile.
		String url = "jdbc:h2:mem:sm" + System.nanoTime() + ";MODE=DB2";
		db = DriverManager.getConnection(url, "sa", "");
		RunScript.execute(db, new InputStreamReader(getClass().getResourceAsStream("/smApiSchema.sql"), "UTF-8"));
		PreparedStatement ps = db.prepareStatement("INSERT INTO tbl_operator (Operator_Code, Password) VALUES (?, ?)");
		ps.setString(1, "demo");
		// The password is stored as the MD5 hex digest of demo, which login("demo", "demo") has to
		// match.
		ps.setString(2, SecurityTools.digest("demo"));
		ps.executeUpdate();
		Map args = new HashMap();
		args.put("driver", "org.h2.Driver");
		// substring(5) drops jdbc:, giving jdbc:counting:h2:mem:sm<nanos>;MODE=DB2, so the proxy's
		// connections go through the counting driver.
		args.put("url", "jdbc:counting:" + url.substring(5));
		args.put("user", "sa");
		args.put("password", "");
		proxy.initConn(args);
	}

	@After
	public void tearDown() throws Exception {
		proxy.destroy();
		db.close();
	}

	private SmSendBean bean(String text, String... to) {
		SmSendBean bean = new SmSendBean();
		bean.setSmMsgContent(text);
		bean.setSmDestAddrs(to);
		return bean;
	}

	@Test
	public void sendSmWritesOneTaskPerNumberAndSendMultiSmOneForAll() throws Exception {
		proxy.login("demo", "demo");
		int[] ids = proxy.sendSm(bean("hello", "13800000001", "13800000002"));
		int multiId = proxy.sendMultiSm(bean("to all", "13800000003", "13800000004"));

		assertEquals(2, ids.length);
		ResultSet rs = db.createStatement().executeQuery("SELECT ID, DestAddr, SM_Content, CreatorID FROM tbl_smsendtask ORDER BY ID");
		assertTrue(rs.next());
		assertEquals(ids[0], rs.getInt(1));
		assertEquals("13800000001", rs.getString(2));
		assertEquals("1", rs.getString(4));
		assertTrue(rs.next());
		assertEquals(ids[1], rs.getInt(1));
		assertEquals("13800000002", rs.getString(2));
		assertTrue(rs.next());
		assertEquals(multiId, rs.getInt(1));
		// sendMultiSm stores all the numbers in one row, joined by a single space, with the text
		// stored once.
		assertEquals("13800000003 13800000004", rs.getString(2));
		assertEquals("to all", rs.getString(3));
		assertFalse(rs.next());
	}

	@Test
	public void receivedSmsComeBackOnce() throws Exception {
		PreparedStatement ps = db.prepareStatement("INSERT INTO tbl_smreceived (OrgAddr, DestAddr, SM_Content, RecvTime) VALUES (?, ?, ?, ?)");
		for (int i = 1; i <= 3; i++) {
			ps.setString(1, "1390000000" + i);
			ps.setString(2, "1860");
			ps.setString(3, "reply " + i);
			ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
			ps.executeUpdate();
		}
		proxy.login("demo", "demo");

		SmReceiveBean[] first = proxy.getReceivedSms(2, null, null, null, null);
		// The first call, limited to 2, took the two oldest rows; this one matches all rows yet
		// returns only reply 3, and the last call returns nothing, so each received SMS comes back
		// once.
		SmReceiveBean[] rest = proxy.getReceivedSms(10, new Date(System.currentTimeMillis() - HOUR), new Date(System.currentTimeMillis() + HOUR), "139", "1860");

		assertEquals(2, first.length);
		assertEquals("reply 1", first[0].getSmMsgContent());
		assertEquals("13900000001", first[0].getSmOrgAddr());
		assertEquals(1, rest.length);
		assertEquals("reply 3", rest[0].getSmMsgContent());
		assertEquals(0, proxy.getReceivedSms(10, null, null, null, null).length);
	}

	@Test
	public void emptyPollLeavesNoStatementOpen() throws Exception {
		proxy.login("demo", "demo");
		// Taken after login, so only the statements the poll opens can change the count.
		int open = openStatements.get();

		assertEquals(0, proxy.getReceivedSms(10, null, null, null, null).length);
		assertEquals(open, openStatements.get());
	}

	@Test
	public void querySmsResultReadsEachDayTableOfTheRange() throws Exception {
		proxy.login("demo", "demo");
		int id = proxy.sendSm(bean("hello", "13800000001"))[0];
		long now = System.currentTimeMillis();
		// the gateway files a result in yesterday's table and one in today's
		fileResult(id, new Date(now - 24 * HOUR));
		// id+1 has no task behind it, yet the query with id 0 returns it along with id, while the
		// query with id and 138 returns only the one match.
		fileResult(id + 1, new Date(now));

		SmSendResultBean[] all = proxy.querySmsResult(0, new Date(now - 25 * HOUR), new Date(now + HOUR), null, null);
		SmSendResultBean[] one = proxy.querySmsResult(id, new Date(now - 25 * HOUR), new Date(now + HOUR), null, "138");

		assertEquals(2, all.length);
		assertEquals(id, all[0].getSmSmId());
		assertEquals(id + 1, all[1].getSmSmId());
		assertEquals(1, one.length);
		assertEquals("DELIVRD", one[0].getSmMsgStatus());
		assertEquals("13800000001", one[0].getSmDestAddrs()[0]);
	}

	private void fileResult(int smId, Date sendTime) throws Exception {
		// Results sit in one table per day, named by the MMdd of the send time; the range from
		// now-25h to now+1h covers yesterday's and today's tables, the two filled here.
		String table = "tbl_smresult_" + new SimpleDateFormat("MMdd").format(sendTime);
		PreparedStatement ps = db.prepareStatement("INSERT INTO " + table + " (ID, SM_ID, DestAddr, SendTime, Msg_Status) VALUES (?, ?, ?, ?, ?)");
		ps.setInt(1, smId);
		ps.setInt(2, smId);
		ps.setString(3, "13800000001");
		ps.setTimestamp(4, new Timestamp(sendTime.getTime()));
		ps.setString(5, "DELIVRD");
		ps.executeUpdate();
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		try {
			proxy.login("demo", "wrong");
			fail("login with a wrong password passed");
		} catch (Exception expected) {
			assertEquals("login failed,wrong username or password.", expected.getMessage());
		}
		assertFalse(proxy.isConnected());
		try {
			// After the failed login the proxy stays disconnected and refuses to send.
			proxy.sendSm(bean("hello", "13800000001"));
			fail("sendSm passed without login");
		} catch (Exception expected) {
		}

		proxy.login("demo", "demo");
		assertTrue(proxy.isConnected());
		proxy.logout();
		assertFalse(proxy.isConnected());
	}
}
