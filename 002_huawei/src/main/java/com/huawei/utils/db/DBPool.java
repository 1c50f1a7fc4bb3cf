/*
 * Keeps a bounded pool of JDBC connections behind the DataSource interface, handing each one out
 * wrapped in a PooledDBConnection and taking it back through the ConnectionEventListener
 * callbacks. setArgs reads settings from Args, loads the driver, starts an optional TidyThread,
 * and empties the pool when url, user or password change. getConnection first passes
 * checkConState, which blocks or fails while the background test has marked the database
 * unreachable. Then getInnerConnection reuses a free connection, opens a new one below maxConnNum,
 * or waits on lock until freeConnection returns one. The query, update and batch helpers each
 * borrow one connection and close it in finally; freeConns and allocatedConns are guarded by lock,
 * and POOL_STATE by getConLock.
 */
package com.huawei.utils.db;

import com.huawei.insa2.util.Args;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.DataSource;
import javax.sql.PooledConnection;

import org.apache.log4j.Logger;

import sun.jdbc.rowset.CachedRowSet;

public class DBPool
	implements DataSource, ConnectionEventListener {

	/**
	 * Monitor guarding freeConns and allocatedConns, and the wait/notify hand-off between
	 * getInnerConnection and freeConnection; tidy, close, reset and kill also synchronize on it.
	 */
	private final Object lock = new Object();

	private String name = "dbpool";
	private String driver;
	private String url;
	private String user;
	private String password;
	/**
	 * When true, checkConState blocks callers while POOL_STATE is nonzero; when false, it throws
	 * SQLException at once.
	 */
	private boolean lockGetConnectionThread = true;
    private static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


	/**
	 * Holds idle physical Connection objects; close sets it to null, which getInnerConnection,
	 * getIdle and freeConnection treat as a closed pool. allocatedConns holds the
	 * PooledDBConnection wrappers currently handed out.
	 */
	private LinkedList freeConns = new LinkedList();
	private LinkedList allocatedConns = new LinkedList();
	private int maxConnNum = 10;
	/**
	 * Derived at field initialisation: 10 * 0.8 = 8 after the int cast; setArgs may override it.
	 */
	private int maxFreeConnNum = (int) (maxConnNum * 0.8);

	/**
	 * In milliseconds once setArgs has multiplied the seconds value by 1000; zero or -1 makes
	 * getInnerConnection wait for a single notification with no time limit.
	 */
	private int connTimeout=0;
	/**
	 * Age limit in milliseconds (20 seconds) that tidyTimeoutConnection applies to lastUpdateTime.
	 */
	private int maxUsedTimeAConnection=1000 * 20;
	private static final Logger logger = Logger.getLogger(DBPool.class);
	private PrintWriter printWriter = new PrintWriter(System.out);
	/**
	 * Milliseconds between tidy runs; setArgs reads the default back as -5 seconds, and any
	 * nonpositive value means no TidyThread is started.
	 */
	private long watchInterval = -5*1000;

	private boolean correctCharset;
	private String testSQL = "";

	/**
	 * Rotating index into freeConns used by oldTidy to pick which idle connection to test.
	 */
	private int tidyPosition = 0;
	private TidyThread watchThread;
	// 0: connections available, -1: database unreachable
	private int POOL_STATE = 0;

	/**
	 * Zero-length array used only as a monitor, for POOL_STATE and for waking callers blocked in
	 * checkConState.
	 */
	private byte[] getConLock = new byte[0];

	/**
	 * Background loop that sleeps for watchInterval and then calls tidy; an exception from sleep
	 * is ignored, and any Throwable from tidy is logged so the loop keeps going until kill is
	 * called.
	 */
	class TidyThread
		extends Thread {

		private boolean alive = true;

		public TidyThread(String name) {
			super(name);
		}

		public void kill() {
			// The loop tests this only at the top of each cycle, so a killed thread may still
			// finish the sleep and tidy already in progress.
			alive = false;
		}

		public final void run() {
			while (alive) {
				try {
					Thread.sleep(watchInterval);
				} catch (Exception e) {}
				try {
					tidy();
				}
				catch (Throwable t) {
					logger.debug("TidyThread tidy fatall error.",t);
				}
			}
		}
	}

	public DBPool(Args args)
		throws SQLException {
		setArgs(args);
	}

	public void setArgs(Args args)
		throws SQLException {

		// Each key is read with the current field value as its default, so a repeated call keeps
		// settings that args does not name.
		driver = args.get("driver", driver);
		if (driver == null || driver.trim().length() == 0) {
			logger.debug("driver parameter absent");
			throw new IllegalArgumentException("driver parameter absent");
		}
		driver = driver.trim();
		try {
			// Loading the class lets the driver register itself with DriverManager before any
			// connection is opened.
			Class.forName(driver);
		}
		catch (ClassNotFoundException ex) {
			logger.debug("can't find JDBC driver: " + driver);
			throw new SQLException("can't find JDBC driver: " + driver);
		}
		catch (Exception ex) {
			logger.debug("load JDBC driver fail: " + ex.getMessage(),ex);
			throw new SQLException("load JDBC driver fail: " + ex.getMessage());
		}

		String oldURL = url;
		url = args.get("url", url);
		if (url != null) {
			url = url.trim();
		}
		if (url == null || url.length() == 0) {
			logger.debug("url parameter absent");
			throw new IllegalArgumentException("url parameter absent");
		}
		name = args.get("name", name);
		correctCharset = args.get("correct-charset", correctCharset);
		testSQL = args.get("test-sql", testSQL);
		// A blank test-sql becomes null; test then only creates and closes a statement, and
		// innerTidy returns at once.
		if (testSQL != null && testSQL.trim().length() == 0) {
			testSQL = null;
		}

		// Default is 60 seconds; -1 and 0 pass the check, and, for example, 30 becomes 30000 ms
		// after the multiplication below.
		connTimeout = args.get("connection-timeout", 60);//default 60 seconds
		if (connTimeout < -1) {
			logger.debug("connection-timeout parameter error."+ "connTimeout:" + this.connTimeout);
			throw new IllegalArgumentException(
				"connection-timeout parameter error.");
		}
		connTimeout*=1000;

		// The default login timeout is at least 60 seconds: if DriverManager reports 10, then 60
		// is used. A value of 0 or less leaves the JVM-wide DriverManager setting unchanged.
		int init_timeout = DriverManager.getLoginTimeout();
		init_timeout = init_timeout > 60 ? init_timeout : 60;
		int login_timeout = args.get("login-timeout", init_timeout);
		if (login_timeout > 0) {
			DriverManager.setLoginTimeout(login_timeout);
		}

		String oldUser = user;
		user = args.get("user", user);
		String oldPassword = password;
		password = args.get("password", password);

		maxConnNum = args.get("max-connection", maxConnNum);
		maxFreeConnNum = args.get("max-free-connection", maxFreeConnNum);
		// Given in seconds; the default is the current value divided by 1000, so repeated calls
		// keep it, e.g. -5000 becomes -5 and then -5000 again.
		watchInterval = args.get("watch-interval", watchInterval / 1000L) *
		    1000L;
		String tempStr = args.get("lockGetConnectionThread", "true");

		// Any value other than "false", in any letter case, keeps the blocking behaviour.
		if(tempStr.equalsIgnoreCase("false")){
			lockGetConnectionThread = false;
		}else{
			lockGetConnectionThread = true;
		}
		
		
		
		// The previous watcher is stopped before a new one starts, so only the new thread keeps
		// looping.
		if (watchThread != null) {
			watchThread.kill();
			watchThread = null;
		}
		if (watchInterval > 0) {
			watchThread = new TidyThread(url + "-watcher");
			watchThread.start();
		}

		// The comparisons handle nulls on both sides; on the first call oldURL is null, so reset
		// always runs, which on an empty pool only clears the lists.
		if ( (oldURL == null || !oldURL.equals(url))
			|| (oldUser == null && user != null)
			|| (oldUser != null && !oldUser.equals(user))
			|| (oldPassword == null && password != null)
			|| (oldPassword != null && !oldPassword.equals(password))) {
			reset();
		}
	}

	/**
	 * Copies up to 100000 rows into a CachedRowSet so the result stays readable after the finally
	 * block closes the ResultSet, Statement and connection.
	 */
	public ResultSet query(String sql) throws SQLException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		int maxRow = 100000;

		try {
			conn = getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			CachedRowSet crs = new CachedRowSet();
			crs.setType(ResultSet.TYPE_SCROLL_INSENSITIVE);
			crs.setMaxRows(maxRow);
			crs.populate(rs);
			return crs;
		}
		finally{
			closeResultSetQuietly(rs);
			closeStatamentQuietly(stmt);
			closeConnectionQuietly(conn);
		}

	}

	/**
	 * Runs every query on one statement inside one transaction, copying each result into a
	 * CachedRowSet of at most 1000 rows. Executing the next query on the same statement closes the
	 * previous ResultSet, so finally only has to close the last one.
	 */
	public ResultSet[] queryMultiRS(String[] sql)
			throws SQLException {
	
			ResultSet[] rs = new ResultSet[sql.length];
			ResultSet rsxx = null;
			int maxRow = 1000;
			// Called before the try, so a failure here reaches the caller without running the
			// finally cleanup.
			Connection conn = getConnection();
			Statement stat = null;
			try {
				conn.setAutoCommit(false);
				stat = conn.createStatement();
				for (int index = 0; index < sql.length; index++) {
					rsxx = stat.executeQuery(sql[index]);
					CachedRowSet crs = new CachedRowSet();
					crs.setType(ResultSet.TYPE_SCROLL_INSENSITIVE);
					crs.setMaxRows(maxRow);
					// Populate the RowSet with data from the ResultSet
					crs.populate(rsxx);
					rs[index] = crs;
				}
				conn.commit();
				return rs;
			}
			catch (SQLException ex) {
				throw ex;
			}
			finally{
				setAutoCommit(conn,true);
				closeResultSetQuietly(rsxx);
				closeStatamentQuietly(stat);
				closeConnectionQuietly(conn);
			}
		}

	/**
	 * All statements go into one batch and are committed together; a SQLException rolls back the
	 * whole batch.
	 */
	public int[] executeSqlBatch(String[] sql) throws SQLException {
		int[] result = null;
		Connection conn = getConnection();
		Statement stat = null;
		try {
			conn.setAutoCommit(false);
			stat = conn.createStatement();
			for (int index = 0; index < sql.length; index++) {
				stat.addBatch(sql[index]);
			}
			result = new int[sql.length];
			result = stat.executeBatch();
			conn.commit();
			return result;
		}
		catch (SQLException ex) {
			// Rolled back here, since turning autocommit on in finally would commit the part
			// that ran.
			conn.rollback();
			throw ex;
		}
		finally{
			// Autocommit is restored before close, so the connection returns to the pool in its
			// default mode.
			setAutoCommit(conn,true);
			closeStatamentQuietly(stat);
			closeConnectionQuietly(conn);
		}
	}

	/**
	 * Runs in the connection's current autocommit mode; n is returned only after finally has
	 * closed the statement and connection, and an exception from executeUpdate propagates with no
	 * value.
	 */
	public int update(String sql) throws SQLException {
		Connection conn = null;
		Statement stmt = null;
		int n = 0;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			n = stmt.executeUpdate(sql);
		}
		finally{
			closeStatamentQuietly(stmt);
			closeConnectionQuietly(conn);
		}
		return n;
	}

	/**
	 * Each PreStatement supplies one row of parameters; the zero-based index mm maps to JDBC's
	 * one-based position mm + 1, and the whole batch runs in one transaction.
	 */
	public void executePreparedBatch(String sql, PreStatement[] stat) throws
		SQLException {
			Connection con = null;
			PreparedStatement pstat = null;
			try {
				con = getConnection();
				con.setAutoCommit(false);
				pstat = con.prepareStatement(sql);
				for (int index = 0; index < stat.length; index++) {
					for (int mm = 0; mm < stat[index].getParametersCount(); mm++) {
						switch (stat[index].getParams().getParameters()[mm].type) {
							// INTEGER and NUMERIC both expect an Integer in data; each cast
							// expects the wrapper type that matches its declared SQL type.
							case java.sql.Types.INTEGER:
								pstat.setInt(mm + 1, ( (Integer) stat[index].getParams().
													  getParameters()[mm].data).intValue());
								break;
							case java.sql.Types.NUMERIC:
								pstat.setInt(mm + 1, ( (Integer) stat[index].getParams().
													  getParameters()[mm].data).intValue());
								break;
							case java.sql.Types.FLOAT:
								pstat.setFloat(mm + 1, ( (Float) stat[index].getParams().
													   getParameters()[mm].data).floatValue());
								break;
							case java.sql.Types.DOUBLE:
								pstat.setDouble(mm + 1, ( (Double) stat[index].getParams().
														getParameters()[mm].data).doubleValue());
								break;
							case java.sql.Types.VARCHAR:
								pstat.setString(mm + 1, stat[index].getParams().
												getParameters()[mm].data.toString());
								break;
							case java.sql.Types.TIMESTAMP:
								pstat.setTimestamp(mm + 1,
											   (Timestamp) stat[index].getParams().
											   getParameters()[mm].data);
								break;
							case java.sql.Types.JAVA_OBJECT:
								pstat.setObject(mm + 1, stat[index].getParams().getParameters()[mm].data);
								break;
							// Any type not listed is bound as a string through toString.
							default:
								pstat.setString(mm + 1, stat[index].getParams().
												getParameters()[mm].data.toString());
							}
					}
					// Called once after all parameters of one PreStatement are bound, so each
					// PreStatement becomes one batched execution.
					pstat.addBatch();
				}
				pstat.executeBatch();
				con.commit();
			}
			catch (SQLException ex) {
				// On failure the whole batch is rolled back before the exception propagates.
				// con is still null when getConnection itself failed.
				if (con != null) {
					con.rollback();
				}
				throw ex;
			}
			finally{
				setAutoCommit(con,true);
				closeStatamentQuietly(pstat);
				closeConnectionQuietly(con);
			}
		}

		/**
		 * Binds parameters with the same type mapping as executePreparedBatch, then runs and
		 * commits the single statement in its own transaction, rolling back on SQLException.
		 */
		public void executePrepared(PreStatement stat) throws SQLException {
			Connection con = null;
			PreparedStatement pstat = null;
			try {
				con = getConnection();
				con.setAutoCommit(false);
				pstat = con.prepareStatement(stat.sql);
				for (int mm = 0; mm < stat.getParametersCount(); mm++) {
					switch (stat.getParams().getParameters()[mm].type) {
						case java.sql.Types.INTEGER:
							pstat.setInt(mm + 1, ( (Integer) stat.getParams().
												  getParameters()[mm].data).intValue());
							break;
						case java.sql.Types.NUMERIC:
							pstat.setInt(mm + 1, ( (Integer) stat.getParams().
												  getParameters()[mm].data).intValue());
							break;
						case java.sql.Types.FLOAT:
							pstat.setFloat(mm + 1, ( (Float) stat.getParams().
												   getParameters()[mm].data).floatValue());
							break;
						case java.sql.Types.DOUBLE:
							pstat.setDouble(mm + 1, ( (Double) stat.getParams().
													getParameters()[mm].data).doubleValue());
							break;
						case java.sql.Types.VARCHAR:
							pstat.setString(mm + 1,
											stat.getParams().getParameters()[mm].data.toString());
							break;
						case java.sql.Types.TIMESTAMP:
							pstat.setTimestamp(mm + 1,
											   (Timestamp) stat.getParams().getParameters()[mm].data);
							break;
						case java.sql.Types.JAVA_OBJECT:
							pstat.setObject(mm + 1, stat.getParams().getParameters()[mm].data);
							break;
						default:
							pstat.setString(mm + 1, stat.getParams().getParameters()[mm].data.
											toString());
					}
				}
				pstat.execute();
				con.commit();
			}
			catch (SQLException ex) {
				if (con != null) {
					con.rollback();
				}
				throw ex;
			}
			finally{
				setAutoCommit(con,true);
				closeStatamentQuietly(pstat);
				closeConnectionQuietly(con);
			}
		}

	/**
	 * Parameter binding and execution are left to PreStatement.execSQLCallableStat; no transaction
	 * control happens here, so the call runs in the connection's current autocommit mode.
	 */
	public void executeCallable(PreStatement stat) throws SQLException {

		Connection con = null;
		CallableStatement callstat = null;
		try {
			con = getConnection();
			callstat = con.prepareCall(stat.sql);
			stat.execSQLCallableStat(callstat);
		}
		catch (SQLException ex) {
			throw ex;
		}
		finally{
			closeStatamentQuietly(callstat);
			closeConnectionQuietly(con);
		}
	}

	public Connection getConnection() throws SQLException {
		checkConState();
		return getInnerConnection();
	}

	/**
	 * Reuses the most recently freed connection (removeLast, last in first out), else opens a new
	 * one while free plus allocated is below maxConnNum, else waits. For example, with a maximum
	 * of 10, 0 free and 10 allocated, it waits. Every hand-out gets a fresh PooledDBConnection
	 * wrapper recorded in allocatedConns.
	 */
	private Connection getInnerConnection()
		throws SQLException {
		synchronized (lock) {

			if (freeConns == null) {
				logger.debug("this pool is closed");
				throw new IllegalStateException("this pool is closed");
			}
			int freeConnNum = freeConns.size();
			int allocatedConnNum = allocatedConns.size();
			
			logger.debug("**********freeConns.size():" +freeConns.size()+"   allocatedConns.size():" +allocatedConns.size()
					+" Thread:"+ Thread.currentThread().getName());

			if (freeConnNum > 0) {
				Connection c = (Connection) freeConns.removeLast();
				PooledDBConnection pdb = new PooledDBConnection(c, this);
				allocatedConns.add(pdb);
				return pdb;
			}

			if (freeConnNum + allocatedConnNum < maxConnNum) {
				// Opened while lock is held, so other borrowers and freeConnection block until the
				// driver returns or the login timeout expires.
				Connection c = DriverManager.getConnection(url, user, password);
				PooledDBConnection pdb = new PooledDBConnection(c, this);
				allocatedConns.add(pdb);
				return pdb;
			}

			// With connTimeout 60000 and a wake-up after 20000 ms with nothing free, the next wait
			// is 40000 ms. With connTimeout 0 or less, costTime < connTimeout is false after the
			// first wake-up, so a single empty notification leads to the timeout SQLException.
			try {
				long costTime=0L;
				long beforeWait=System.currentTimeMillis();
				
				do{
					if(connTimeout <= 0) {
						lock.wait();
					}else if(connTimeout > 0){
						lock.wait(connTimeout - costTime);
					}
									
					if(freeConns == null) {
						logger.debug("this pool is closed");
						throw new IllegalStateException("this pool is closed");
					}
					freeConnNum = freeConns.size();
					if(freeConnNum > 0) {
						Connection c = (Connection) freeConns.removeLast();
						PooledDBConnection pdb=new PooledDBConnection(c,this);
						allocatedConns.add(pdb);
						return pdb;
					}
					
					costTime = System.currentTimeMillis()-beforeWait;
				}while(costTime < connTimeout);
				
				logger.debug("connection number reachs the upper limit(" +
					maxConnNum + "). Timeout while waiting a connection.");
				throw new SQLException("connection number reachs the upper limit(" +
									   maxConnNum +
									   "). Timeout while waiting a connection.");
			}
			catch (InterruptedException ex) {
				logger.debug("interrupted while waiting connection." +
						ex.getMessage(),ex);
				throw new SQLException(
					"interrupted while waiting connection.");
			}
		}
	}

	public Connection getConnection(String dbUser, String dbPswd)
		throws SQLException {

		if (dbUser == null) {
			logger.debug("parameter user is null");
			throw new NullPointerException("parameter user is null");
		}
		if (dbPswd == null) {
			logger.debug("parameter password is null");
			throw new NullPointerException("parameter password is null");
		}
		// Matching pool credentials take the normal gated, bounded path.
		if (dbUser.equals(user) && dbPswd.equals(password)) {
			return getConnection();
		}

		// This path skips the maxConnNum check and opens the connection with the given credentials.
		// It is not recorded in allocatedConns, so closing it closes it instead of pooling it.
		Connection c = DriverManager.getConnection(url, dbUser, dbPswd);
		return new PooledDBConnection(c, this);
	}


	/**
	 * These read and write the DriverManager login timeout, which applies to every driver in the
	 * JVM, not just this pool.
	 */
	public void setLoginTimeout(int time) {
		DriverManager.setLoginTimeout(time);
	}

	public int getLoginTimeout() {
		return DriverManager.getLoginTimeout();
	}

	public void setLogWriter(PrintWriter pw) {
		printWriter = pw;
	}

	public PrintWriter getLogWriter() {
		return printWriter;
	}

	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("DBPool logs through log4j");
	}

	/**
	 * Returns the pool itself only when it already is an instance of iface.
	 */
	public Object unwrap(Class iface) throws SQLException {
		if (iface.isInstance(this)) {
			return this;
		}
		throw new SQLException("DBPool is not a " + iface.getName());
	}

	public boolean isWrapperFor(Class iface) {
		return iface.isInstance(this);
	}


	/**
	 * @return number of idle Connection
	 */
	public int getIdle()
	{
		// Throws IllegalStateException after close has set freeConns to null.
		if(freeConns == null)
			throw new IllegalStateException("DBPool closed");

		return freeConns.size();
	}

	/**
	 * Trims the free list toward maxFreeConnNum and then runs the health check. Because i rises as
	 * the size falls, with maxFreeConnNum 8 and 12 idle connections the loop removes 2 and leaves
	 * 10.
	 */
	private void tidy() {

		synchronized (lock) {

			for(int i=maxFreeConnNum; i<freeConns.size(); i++)
			{
				freeConns.removeFirst();
			}
		}

		innerTidy();
	}


	/**
	 * Borrows through getInnerConnection, which skips checkConState, so the check can run while
	 * POOL_STATE is -1. Success sets the state back to 0 and wakes blocked callers. A failure
	 * other than pool exhaustion sets -1 and drops every pooled connection.
	 */
	private void innerTidy()
	{

		if(testSQL == null || testSQL.trim().length() < 0) {
			return;
		}
		
		PooledConnection pc = null;
		boolean badConnectionFlag =false;
		
		try{
			
			// The cast requires the wrapper returned by getInnerConnection to also be a
			// PooledConnection.
			pc = (PooledConnection)getInnerConnection();
			test(pc.getConnection());
			logger.debug("-----------------------DBPool test OK.");
			
			if(getConLockState() != 0) {
				
				setConLockState(0);
				notifyGetConRequest();
			}
		}catch(Exception ex){
			logger.error("Test db connection error:" + ex.getMessage(),ex);
			// A pool-full timeout is recognised by its message text, so an exhausted pool is not
			// treated as an unreachable database.
			if(ex.getMessage().indexOf("reachs the upper limit(") == -1){
				setConLockState(-1);
				badConnectionFlag = true;
				logger.debug("Tidy connection for " + ex.getMessage());
			    logger.debug("------------------Find dbpool disconnect ,begin clear connection.");
				// Clearing allocatedConns means wrappers still held by callers are untracked; when
				// they are closed, freeConnection fails to remove them and closes the physical
				// connection instead of pooling it.
				synchronized (lock) {
					allocatedConns.clear();
					
					while (!freeConns.isEmpty()) {
						try {
							((Connection) freeConns.removeFirst()).close();
						}
						catch (Exception e) {}
					}
				}
			}
		}finally{
			// On success the wrapper is closed; after a failure the physical connection is closed
			// directly, since allocatedConns has already been cleared.
			if(pc != null){
				try{
					if(!badConnectionFlag)
						pc.close();
					else
						pc.getConnection().close();
				}catch(Exception ignore){
				}
			}
		}
	}

	/**
	 * Tests one idle connection per call, chosen as tidyPosition modulo the list size (with 3
	 * idle: positions 0, 1, 2, 0, ...). On failure it closes every idle connection and forgets
	 * allocated ones.
	 */
	private void oldTidy()
	{
		synchronized(lock) {

			if(freeConns == null || freeConns.size() == 0)
				return;

			if(testSQL == null || testSQL.trim().length() < 0)
				return;

			Connection c = null;
			try {
				test( (Connection) freeConns.get( (tidyPosition++) % freeConns.size()));
			}
			catch (SQLException ex) {
				logger.debug("tidy connection for " + ex.getMessage());
				while(!freeConns.isEmpty())
				{
					try {
						((Connection) freeConns.removeFirst()).close();
					}
					catch (Exception e) {}
				}

				allocatedConns.clear();
				for(int i=maxFreeConnNum; i<freeConns.size(); i++)
				{
					freeConns.removeFirst();
				}
			}
		}



	}

	/**
	 * Logs the free and used counts, then closes each allocated wrapper whose lastUpdateTime is at
	 * least maxUsedTimeAConnection (20 seconds) before now.
	 */
	private void tidyTimeoutConnection()
	{
		long nowTime=System.currentTimeMillis();
		Iterator iter = allocatedConns.iterator();
		PooledDBConnection pdb=null;
		String info = new StringBuilder().append("Time:").append(df.format(new Date(nowTime))).append("\n\r")
		.append("DBPool:").append(url).append("\n\r")
		.append("Connection state:").append("free:").append(freeConns.size()).append("  used:").append(allocatedConns.size())
		.append("\n\r").toString();
		logger.debug(info);
		while(iter.hasNext())
		{
			pdb=(PooledDBConnection) iter.next();
			if(nowTime-pdb.lastUpdateTime>=maxUsedTimeAConnection){
				try{
					logger.debug("Find a connection executing timeOut,system will force to close it.");
					pdb.close();
				}catch(Exception ex){

				}
			}
		}
	}

	/**
	 * Stops the watcher, closes every idle connection and sets freeConns to null. After that,
	 * getInnerConnection and getIdle throw IllegalStateException and freeConnection closes any
	 * connection handed back.
	 */
	public void close() {
		synchronized (lock) {
			if (watchThread != null) {
				watchThread.kill();
				watchThread = null;
			}
			while(!freeConns.isEmpty())
			{
				try {
					((Connection) freeConns.removeFirst()).close();
				}
				catch (Exception e) {}
			}
			freeConns = null;
			allocatedConns.clear();

		}
	}

	public String toString()
	{
		// The password is always masked; free and total are read under lock, so they describe a
		// single moment.
		synchronized (lock) {
			int free = freeConns.size();
			int total = freeConns.size()+allocatedConns.size();
			return new StringBuilder().append("DBPool: name=").append(name).append(", driver=").append(
				driver).append(", url=").
				append(url).append(", user=").append(user).
				append(", password=").append("********").
				append(", max-connection=").append(maxConnNum).append(
				", max-free-connection").append(maxFreeConnNum).append(
				",correct-charset=").append(correctCharset).
				append(", current free/total connection is ").append(free).append(
				'/').append(total).toString();
		}
	}


	/**
	 * In blocking mode it rechecks every 10 seconds or sooner when notifyGetConRequest fires,
	 * swallowing interrupts, until innerTidy sets the state to 0. In non-blocking mode it throws
	 * with the current state.
	 */
	private void checkConState() throws SQLException {
		long waitInterval = 1000*10;
		
		if(lockGetConnectionThread){
			while (getConLockState() != 0) {
				try {
					synchronized (getConLock) {
						getConLock.wait(waitInterval);
					}
				}catch (Exception ex) {
	
				}
			}
		}else{
			if (getConLockState() == 0) {
				return;
			} else {
				throw new SQLException("connection cannot available." + "poolstate:" +
									   getConLockState());
			}
		}

	}

	private void notifyGetConRequest() {
		synchronized (getConLock) {
			getConLock.notifyAll();
		}
	}

	private int getConLockState() {
		synchronized (getConLock) {
			return POOL_STATE;
		}
	}

	private void setConLockState(int state) {
		synchronized (getConLock) {
			POOL_STATE = state;
		}
	}

	/**
	 * Passes the physical connection behind the failing wrapper to kill, so it is closed rather
	 * than reused.
	 */
	public void connectionErrorOccurred(ConnectionEvent e) {

		logger.debug(e.getSQLException());
		try{
			Connection conn= ( (PooledConnection) e.getSource()).getConnection();
			kill(conn);
		}
		catch(SQLException ex){
			logger.error(ex.getMessage(),ex);
		}
	}

	/**
	 * The event source must be a PooledDBConnection; it is routed to freeConnection to be pooled
	 * or closed.
	 */
	public void connectionClosed(ConnectionEvent e) {
		PooledDBConnection conn = (PooledDBConnection) e.getSource();
		freeConnection(conn);

	}

	/**
	 * @param message message
	 * @return return message to caller
	 */
	protected String log(Object message) {
		logger.debug(df.format(new Date()) + locate()
			+ name + ':' + message);
		return message.toString();
	}

	/**
	 * With testSQL null it only checks that the connection can still create a statement; the
	 * explicit closes are repeated in finally for the failure path.
	 */
	public void test(Connection c) throws SQLException {
		Statement stmt = null;
		ResultSet rs = null;
		try{
			stmt = c.createStatement();
			if(this.testSQL != null){
				rs = stmt.executeQuery(testSQL);
				rs.close();
			}
			stmt.close();
		}finally{
			closeResultSetQuietly(rs);
			closeStatamentQuietly(stmt);
		}

	}

	/**
	 * Closes every idle connection and forgets allocated ones; wrappers still in use are closed on
	 * return instead of pooled, because freeConnection no longer finds them.
	 */
	protected void reset() {
		synchronized(lock) {
			allocatedConns.clear();
			while (!freeConns.isEmpty()) {
				Connection c = (Connection) freeConns.removeFirst();
				try {
					c.close();
				}
				catch (SQLException e) {}
			}
		}

	}

	/**
	 * @param sFromDB string
	 * @return fixed string if needed
	 */
	protected String fromDB(String sFromDB) {

		// With correctCharset set, the text is encoded as ISO-8859-1 bytes and decoded with the
		// platform default charset; toDB does the reverse, so the two undo each other.
		if(correctCharset == false)
			return sFromDB;

		if (sFromDB == null) {
			return null;
		}
		try {
			return new String(sFromDB.getBytes("iso-8859-1"));
		}
		catch (UnsupportedEncodingException ex) {
			return sFromDB;
		}

	}

	/**
	 * @param sToDB string
	 * @return fixed string if needed
	 */
	protected String toDB(String sToDB) {

		if(correctCharset == false) {
			return sToDB;
		}

		if (sToDB == null) {
			return null;
		}
		try {
			return new String(sToDB.getBytes(), "iso-8859-1");
		}
		catch (UnsupportedEncodingException ex) {
			return sToDB;
		}
	}

	/**
	 * Prints a fresh stack trace into a writer that skips frames from this package and "(Unknown
	 * Source)" entries. Each kept line first clears the buffer, so what remains is the
	 * parenthesised location of the last kept line, or an empty string.
	 */
	private static String locate() {
		StringWriter sw = new StringWriter(32);
		new Exception().printStackTrace(new PrintWriter(sw) {
			private int i = 1;

			public void println(Object o) {}

			public void println(char[] c) {
				println(new String(c));
			}

			public void println(String s) {
				if (s.indexOf("com.huawei.utils.db") >= 0) {
					return;
				}
				sw.getBuffer().setLength(0);
				s = s.substring(s.indexOf('('));
				if (s.equals("(Unknown Source)")) {
					return;
				}
				super.println(s);
			}
		});
		return sw.toString().trim();

	}

	/**
	 * Order matters: pending work is committed and autocommit restored, then untracked or
	 * closed-pool connections are closed. A connection already closed stops here, one beyond the
	 * idle limit is closed (with maxFreeConnNum 8 and 8 idle, it is closed), and otherwise
	 * read-only is cleared and the connection is pooled.
	 */
	private void freeConnection(PooledDBConnection connxx) {
		Connection conn = connxx.getConnection();
		synchronized (lock) {
			try {

				try {
					if (conn.getAutoCommit() == false) {
						try{
							conn.commit();
						}catch(Exception ex){
							logger.error(ex);
						}
						conn.setAutoCommit(true);
					}
					conn.clearWarnings();
				}
				catch (Exception e) {}

				if (freeConns == null) {
					try {
						conn.close();
					}
					catch (Exception e) {}
				}

				// Untracked wrappers include those opened by getConnection with other credentials
				// and those forgotten by reset or innerTidy.
				if (!allocatedConns.remove(connxx)) {
					try {
						conn.close();
					}
					catch (Exception e) {}
				}

				if (conn.isClosed()) {
					logger.debug(
						"connection closed when it released");
					return;
				}

				// if exceeds capacity, actually close it
				if(freeConns.size() >= maxFreeConnNum) {
					try{
						conn.close();
					}catch(Exception ex){
						logger.error("error occurs while release connection:" + conn + ' ' + ex);
					}
					return;
				}

				try{
					if(conn.isReadOnly()){
						conn.setReadOnly(false);
					}
				}catch(Exception ex){

				}
			

					freeConns.add(conn);
					// Wakes one waiter in getInnerConnection, matching the single connection just
					// added.
					lock.notify();
				
			}
			catch (Exception ex) {
				logger.error("error occurs while take back connection:" +
						conn + ' ' + ex);
				try{
					conn.close();
				}catch(Exception ex2){

				}
			}
		}
	}

	/**
	 * Locks both this and lock, then closes the connection and logs any failure.
	 */
	private synchronized void kill(Connection conn) {
		synchronized (lock) {
			allocatedConns.remove(conn);
			try {
				conn.close();
			}catch(Exception e){
				logger.error(e);
			}
		}
	}

	/**
	 * With isReturnRS, each query is copied into a CachedRowSet of at most 1000 rows; otherwise
	 * each statement is only executed and the returned array holds nulls. All statements share one
	 * transaction that is rolled back on SQLException, and the method is synchronized on this, so
	 * only one runs at a time per pool.
	 */
	public synchronized ResultSet[] getMulRS(String[] sql,boolean isReturnRS)
	throws SQLException {

		Connection conn = null;
		try {
			conn = getConnection();
		}
		catch (SQLException ex2) {
			throw ex2;
		}

		Statement stat = null;
		ResultSet[] rs = new ResultSet[sql.length];
		ResultSet rsxx = null;
		try {
			stat = conn.createStatement();
			int maxRow = 1000;
			conn.setAutoCommit(false);
			for (int index = 0; index < sql.length; index++) {

				if(isReturnRS){
					rsxx = stat.executeQuery(sql[index]);
					CachedRowSet crs = new CachedRowSet();
					crs.setType(ResultSet.TYPE_SCROLL_INSENSITIVE);
					crs.setMaxRows(maxRow);
					crs.populate(rsxx);
					rs[index] = crs;
				}else{
					stat.execute(sql[index]);
				}
			}
			conn.commit();
			return rs;
		}
		catch (SQLException ex) {
			conn.rollback();
			throw ex;
		}
		finally{
			setAutoCommit(conn,true);
			closeResultSetQuietly(rsxx);
			closeStatamentQuietly(stat);
			closeConnectionQuietly(conn);
		}

	}


	/**
	 * 关闭connection对象
	 * @param conn Connection
	 */
	public static final void closeConnectionQuietly(Connection conn) {
		// Null is ignored and failures are only logged, so these helpers can run in finally blocks
		// without hiding the exception that is already propagating.
		if (conn == null)
			return;
		try {
			conn.close();
		} catch (Exception ex) {
			logger.error("close connection error:" + ex.getMessage(),ex);
		}
	}

	/**
	 * 关闭Statement对象
	 * @param stat Statement
	 */
	public static final void closeStatamentQuietly(Statement stat) {
		if (stat == null)
			return;
		try {
			stat.close();
		} catch (Exception ex) {
			logger.error("close statament error:" + ex.getMessage(),ex);
		}
	}

	/**
	 * 关闭resultSet对象
	 * @param rs ResultSet
	 */

	public static final void closeResultSetQuietly(ResultSet rs) {
		if (rs == null)
			return;
		try {
			rs.close();
		} catch (Exception ex) {
			logger.error("close Resultset error:" + ex.getMessage(),ex);
		}
	}

	/**
	 * 设置 自动提交事务
	 * @param conn
	 * @param flag boolean
	 */
	public static final	void setAutoCommit(Connection conn,boolean flag) {
		// Null is ignored so callers can pass a connection that was never obtained.
		if(conn == null) {
			return;
		}
		try {
			conn.setAutoCommit(flag);
		}catch (Exception e) {
			logger.error("set connection autoCommit error:" + e.getMessage(),e);
		}
	}

}
