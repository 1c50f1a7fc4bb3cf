package com.huawei.utils.db;

import static org.junit.Assert.assertEquals;

import com.huawei.insa2.util.Args;

import java.sql.ResultSet;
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
		args.put("url", "jdbc:h2:mem:pool" + System.nanoTime() + ";MODE=DB2;DB_CLOSE_DELAY=-1");
		args.put("user", "sa");
		args.put("password", "");
		pool = new DBPool(new Args(args));
		pool.update("CREATE TABLE t (f REAL, n INTEGER, b BIGINT)");
	}

	@After
	public void tearDown() throws Exception {
		pool.update("SHUTDOWN");
		pool.close();
	}

	private PreStatement insert(String sql, float f, boolean n, int b) {
		PreStatement stat = new PreStatement(sql);
		stat.getParams().setFloat(1, f, 2);
		stat.getParams().setNumeric(2, n, 2);
		stat.getParams().setBigInt(3, b, 2);
		return stat;
	}

	private void assertRows(String expected) throws Exception {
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
		pool.executePreparedBatch(sql, new PreStatement[] { insert(sql, 2.5f, false, 8), insert(sql, 3.5f, true, 9) });

		assertRows("1.5,1,7;2.5,0,8;3.5,1,9;");
	}

	@Test
	public void callableStatementBindsFloatAndNumeric() throws Exception {
		pool.executeCallable(insert("INSERT INTO t VALUES (?, ?, ?)", 0.25f, true, 5));

		assertRows("0.25,1,5;");
	}
}
