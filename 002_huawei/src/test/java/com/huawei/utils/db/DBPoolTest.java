/*
 * Builds a DBPool over a fresh in-memory H2 database in DB2 mode for each case and checks how it
 * runs plain, prepared, batched and callable statements against a three-column table. insert
 * builds a PreStatement whose PreParameters hold a float, a boolean numeric and a big integer.
 * assertRows reads the table back, ordered by b, into one string for comparison. Other cases check
 * that failing runs keep no rows, that a pool capped at one connection reports its limit from the
 * prepared paths, that other credentials get their own connection, and that a callable run without
 * results clears earlier result sets.
 */
package com.huawei.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.insa2.util.Args;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** How DBPool and PreStatement bind the typed parameters of PreParameters. */
public class DBPoolTest {
	private DBPool pool;

	@Before
	public void setUp() throws Exception {
		Map args = new HashMap();
		args.put("driver", "org.h2.Driver");
		// nanoTime gives each case its own database name, and DB_CLOSE_DELAY=-1 keeps the
		// in-memory database alive between connections until the SHUTDOWN in tearDown.
		args.put("url", "jdbc:h2:mem:pool" + System.nanoTime() + ";MODE=DB2;DB_CLOSE_DELAY=-1");
		args.put("user", "sa");
		args.put("password", "");
		pool = new DBPool(new Args(args));
		pool.update("CREATE TABLE t (f REAL, n INTEGER, b BIGINT)");
	}

	@After
	public void tearDown() throws Exception {
		// SHUTDOWN closes the H2 database, which DB_CLOSE_DELAY=-1 would otherwise keep in memory
		// after the pool closes.
		pool.update("SHUTDOWN");
		pool.close();
	}

	/**
	 * Binds positions 1 to 3, with the same third argument 2 passed to each setter; true reads
	 * back as 1 and false as 0.
	 */
	private PreStatement insert(String sql, float f, boolean n, int b) {
		PreStatement stat = new PreStatement(sql);
		stat.getParams().setFloat(1, f, 2);
		stat.getParams().setNumeric(2, n, 2);
		stat.getParams().setBigInt(3, b, 2);
		return stat;
	}

	private void assertRows(String expected) throws Exception {
		// ORDER BY b makes the string independent of insert order; the row 1.5f, true, 7 reads
		// back as "1.5,1,7;".
		ResultSet rs = pool.query("SELECT f, n, b FROM t ORDER BY b");
		StringBuffer rows = new StringBuffer();
		while (rs.next()) {
			rows.append(rs.getFloat(1)).append(',').append(rs.getInt(2)).append(',').append(rs.getLong(3)).append(';');
		}
		assertEquals(expected, rows.toString());
	}

	@Test
	public void preparedStatementsBindFloatNumericAndOtherTypesByValue() throws Exception {
		String sql = "INSERT INTO t VALUES (?, ?, ?)";
		pool.executePrepared(insert(sql, 1.5f, true, 7));
		// The batch takes the SQL once, plus statements that each carry it again; its two rows
		// follow the single insert.
		pool.executePreparedBatch(sql, new PreStatement[] { insert(sql, 2.5f, false, 8), insert(sql, 3.5f, true, 9) });

		assertRows("1.5,1,7;2.5,0,8;3.5,1,9;");
	}

	@Test
	public void callableStatementBindsFloatAndNumeric() throws Exception {
		// A plain INSERT run through executeCallable still binds the float and the boolean
		// numeric: 0.25 and true come back as "0.25,1,5;".
		pool.executeCallable(insert("INSERT INTO t VALUES (?, ?, ?)", 0.25f, true, 5));

		assertRows("0.25,1,5;");
	}

	@Test
	public void failedBatchAndMultiStatementRunsLeaveNoRows() throws Exception {
		// The second statement targets a table that does not exist, so both runs fail after the
		// first insert. The empty table at the end shows that the first insert was kept neither
		// time.
		String[] sql = { "INSERT INTO t VALUES (1.0, 1, 1)", "INSERT INTO missing VALUES (1)" };
		try {
			pool.executeSqlBatch(sql);
			fail("batch with a bad statement passed");
		} catch (SQLException expected) {
		}
		try {
			pool.getMulRS(sql, false);
			fail("statements with a bad one passed");
		} catch (SQLException expected) {
		}

		assertRows("");
	}

	@Test
	public void preparedRunsReportThePoolTimeout() throws Exception {
		Map args = new HashMap();
		args.put("max-connection", "1");
		args.put("connection-timeout", "1");
		// setArgs replaces the settings with a single connection and a connection-timeout of 1, so
		// holding that connection leaves the prepared paths none to use.
		pool.setArgs(new Args(args));
		String sql = "INSERT INTO t VALUES (?, ?, ?)";
		Connection held = pool.getConnection();
		try {
			pool.executePrepared(insert(sql, 1.5f, true, 7));
			fail("executePrepared passed without a connection");
		} catch (SQLException expected) {
			// Both prepared paths must surface the pool's limit message as an SQLException.
			assertTrue(expected.getMessage(), expected.getMessage().contains("upper limit"));
		}
		try {
			pool.executePreparedBatch(sql, new PreStatement[] { insert(sql, 2.5f, false, 8) });
			fail("executePreparedBatch passed without a connection");
		} catch (SQLException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("upper limit"));
		}
		held.close();
	}

	@Test
	public void otherCredentialsGetTheirOwnConnectionOutsideThePool() throws Exception {
		// The second user is made an admin so it can connect; H2 stores unquoted names in upper
		// case, hence the upper-case names asserted.
		pool.update("CREATE USER bob PASSWORD 'pw' ADMIN");
		Connection bob = pool.getConnection("bob", "pw");
		assertEquals("BOB", bob.getMetaData().getUserName());
		bob.close();

		// After the other user's connection closes, the no-argument getConnection still gives the
		// pool's sa user, so passing credentials once does not change the pool.
		Connection c = pool.getConnection();
		assertEquals("SA", c.getMetaData().getUserName());
		c.close();
	}

	@Test
	public void aRunWithoutResultSetClearsTheLastRows() throws Exception {
		pool.update("INSERT INTO t VALUES (1.0, 1, 1)");
		PreStatement stat = new PreStatement("SELECT n FROM t");
		// A SELECT leaves one result set on the statement.
		pool.executeCallable(stat);
		assertEquals(1, stat.getResultSets().length);

		// The same PreStatement gets new SQL; the UPDATE yields no result set, and the earlier one
		// must be cleared, so the count drops to 0.
		stat.sql = "UPDATE t SET n = 2";
		pool.executeCallable(stat);
		assertEquals(0, stat.getResultSets().length);
	}
}
