package com.huawei.utils.db;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * The connection DBPool hands out: it wraps one raw connection, and closing it tells the
 * listeners (the pool) so that the raw connection goes back to the pool instead of being closed.
 */
public class PooledDBConnection implements Connection, PooledConnection {

	private final Connection conn;
	private final List listeners = new ArrayList();
	private boolean closed = false;
	/** When the connection was handed out; DBPool.tidyTimeoutConnection reads it. */
	long lastUpdateTime = System.currentTimeMillis();

	public PooledDBConnection(Connection conn, DBPool pool) {
		this.conn = conn;
		listeners.add(pool);
	}

	/** @return the raw connection */
	public Connection getConnection() {
		return conn;
	}

	/** Hands the raw connection back to the listeners, once. */
	public void close() throws SQLException {
		if (closed) {
			return;
		}
		closed = true;
		ConnectionEvent event = new ConnectionEvent(this);
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++) {
			((ConnectionEventListener) ls[i]).connectionClosed(event);
		}
	}

	public boolean isClosed() throws SQLException {
		return closed || conn.isClosed();
	}

	public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
	public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
	public void addStatementEventListener(StatementEventListener l) {}
	public void removeStatementEventListener(StatementEventListener l) {}

	public void abort(Executor p1) throws SQLException { conn.abort(p1); }
	public void clearWarnings() throws SQLException { conn.clearWarnings(); }
	public void commit() throws SQLException { conn.commit(); }
	public Array createArrayOf(String p1, Object[] p2) throws SQLException { return conn.createArrayOf(p1, p2); }
	public Blob createBlob() throws SQLException { return conn.createBlob(); }
	public Clob createClob() throws SQLException { return conn.createClob(); }
	public NClob createNClob() throws SQLException { return conn.createNClob(); }
	public SQLXML createSQLXML() throws SQLException { return conn.createSQLXML(); }
	public Statement createStatement() throws SQLException { return conn.createStatement(); }
	public Statement createStatement(int p1, int p2, int p3) throws SQLException { return conn.createStatement(p1, p2, p3); }
	public Statement createStatement(int p1, int p2) throws SQLException { return conn.createStatement(p1, p2); }
	public Struct createStruct(String p1, Object[] p2) throws SQLException { return conn.createStruct(p1, p2); }
	public boolean getAutoCommit() throws SQLException { return conn.getAutoCommit(); }
	public String getCatalog() throws SQLException { return conn.getCatalog(); }
	public Properties getClientInfo() throws SQLException { return conn.getClientInfo(); }
	public String getClientInfo(String p1) throws SQLException { return conn.getClientInfo(p1); }
	public int getHoldability() throws SQLException { return conn.getHoldability(); }
	public DatabaseMetaData getMetaData() throws SQLException { return conn.getMetaData(); }
	public int getNetworkTimeout() throws SQLException { return conn.getNetworkTimeout(); }
	public String getSchema() throws SQLException { return conn.getSchema(); }
	public int getTransactionIsolation() throws SQLException { return conn.getTransactionIsolation(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { return conn.getTypeMap(); }
	public SQLWarning getWarnings() throws SQLException { return conn.getWarnings(); }
	public boolean isReadOnly() throws SQLException { return conn.isReadOnly(); }
	public boolean isValid(int p1) throws SQLException { return conn.isValid(p1); }
	public boolean isWrapperFor(Class<?> p1) throws SQLException { return conn.isWrapperFor(p1); }
	public String nativeSQL(String p1) throws SQLException { return conn.nativeSQL(p1); }
	public CallableStatement prepareCall(String p1, int p2, int p3, int p4) throws SQLException { return conn.prepareCall(p1, p2, p3, p4); }
	public CallableStatement prepareCall(String p1, int p2, int p3) throws SQLException { return conn.prepareCall(p1, p2, p3); }
	public CallableStatement prepareCall(String p1) throws SQLException { return conn.prepareCall(p1); }
	public PreparedStatement prepareStatement(String p1, int[] p2) throws SQLException { return conn.prepareStatement(p1, p2); }
	public PreparedStatement prepareStatement(String p1, String[] p2) throws SQLException { return conn.prepareStatement(p1, p2); }
	public PreparedStatement prepareStatement(String p1, int p2, int p3, int p4) throws SQLException { return conn.prepareStatement(p1, p2, p3, p4); }
	public PreparedStatement prepareStatement(String p1, int p2, int p3) throws SQLException { return conn.prepareStatement(p1, p2, p3); }
	public PreparedStatement prepareStatement(String p1, int p2) throws SQLException { return conn.prepareStatement(p1, p2); }
	public PreparedStatement prepareStatement(String p1) throws SQLException { return conn.prepareStatement(p1); }
	public void releaseSavepoint(Savepoint p1) throws SQLException { conn.releaseSavepoint(p1); }
	public void rollback() throws SQLException { conn.rollback(); }
	public void rollback(Savepoint p1) throws SQLException { conn.rollback(p1); }
	public void setAutoCommit(boolean p1) throws SQLException { conn.setAutoCommit(p1); }
	public void setCatalog(String p1) throws SQLException { conn.setCatalog(p1); }
	public void setClientInfo(String p1, String p2) throws SQLClientInfoException { conn.setClientInfo(p1, p2); }
	public void setClientInfo(Properties p1) throws SQLClientInfoException { conn.setClientInfo(p1); }
	public void setHoldability(int p1) throws SQLException { conn.setHoldability(p1); }
	public void setNetworkTimeout(Executor p1, int p2) throws SQLException { conn.setNetworkTimeout(p1, p2); }
	public void setReadOnly(boolean p1) throws SQLException { conn.setReadOnly(p1); }
	public Savepoint setSavepoint() throws SQLException { return conn.setSavepoint(); }
	public Savepoint setSavepoint(String p1) throws SQLException { return conn.setSavepoint(p1); }
	public void setSchema(String p1) throws SQLException { conn.setSchema(p1); }
	public void setTransactionIsolation(int p1) throws SQLException { conn.setTransactionIsolation(p1); }
	public void setTypeMap(Map<String, Class<?>> p1) throws SQLException { conn.setTypeMap(p1); }
	public <T> T unwrap(Class<T> p1) throws SQLException { return conn.unwrap(p1); }
}
