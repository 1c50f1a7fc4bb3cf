/*
 * Wraps a raw JDBC connection so that closing it notifies listeners with a ConnectionEvent instead
 * of closing the raw one. The pool given to the constructor is the first listener. close marks the
 * wrapper closed once and calls connectionClosed on each listener, which is how the raw connection
 * is meant to go back. Every other Connection method passes straight to the raw connection, so
 * statements, transactions and settings act on it directly.
 */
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

	/**
	 * The raw connection stays open across close, which only notifies the listeners.
	 */
	private final Connection conn;
	/**
	 * Listeners are held as plain Objects and close casts each to ConnectionEventListener, so
	 * anything else added here fails at close with a ClassCastException.
	 */
	private final List listeners = new ArrayList();
	/**
	 * Set by close and never cleared, so each wrapper hands its raw connection back at most once.
	 */
	private boolean closed = false;
	/** When the connection was handed out; DBPool.tidyTimeoutConnection reads it. */
	long lastUpdateTime = System.currentTimeMillis();

	public PooledDBConnection(Connection conn, DBPool pool) {
		// The pool becomes the first listener, which is why close reaches it; because close casts,
		// the pool passed here has to be a ConnectionEventListener.
		this.conn = conn;
		listeners.add(pool);
	}

	/** @return the raw connection */
	public Connection getConnection() {
		// The raw connection itself; using it bypasses the wrapper, so closing it closes the
		// pooled connection for real.
		return conn;
	}

	/** Hands the raw connection back to the listeners, once. */
	public void close() throws SQLException {
		// A second close returns here, so listeners hear about this wrapper only once; the flag is
		// set before the loop, so a listener that calls close while being notified also returns at
		// once.
		if (closed) {
			return;
		}
		closed = true;
		// The event's source is this wrapper, so a listener can reach the raw connection through
		// getConnection.
		ConnectionEvent event = new ConnectionEvent(this);
		// Iterating a copy lets a listener add or remove listeners during its callback without a
		// ConcurrentModificationException on the list.
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++) {
			((ConnectionEventListener) ls[i]).connectionClosed(event);
		}
	}

	public boolean isClosed() throws SQLException {
		// True after close even while the raw connection is still open and back with the pool, and
		// also when the raw connection was closed underneath.
		return closed || conn.isClosed();
	}

	public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
	public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
	/**
	 * Statement listeners are dropped, and no statement events are ever fired.
	 */
	public void addStatementEventListener(StatementEventListener l) {}
	public void removeStatementEventListener(StatementEventListener l) {}

	/**
	 * Each method from here on forwards to the raw connection with no extra logic; the objects
	 * they return, such as statements, are the driver's own and are not wrapped.
	 */
	public void abort(Executor executor) throws SQLException { conn.abort(executor); }
	public void clearWarnings() throws SQLException { conn.clearWarnings(); }
	public void commit() throws SQLException { conn.commit(); }
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException { return conn.createArrayOf(typeName, elements); }
	public Blob createBlob() throws SQLException { return conn.createBlob(); }
	public Clob createClob() throws SQLException { return conn.createClob(); }
	public NClob createNClob() throws SQLException { return conn.createNClob(); }
	public SQLXML createSQLXML() throws SQLException { return conn.createSQLXML(); }
	public Statement createStatement() throws SQLException { return conn.createStatement(); }
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability); }
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException { return conn.createStatement(resultSetType, resultSetConcurrency); }
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException { return conn.createStruct(typeName, attributes); }
	public boolean getAutoCommit() throws SQLException { return conn.getAutoCommit(); }
	public String getCatalog() throws SQLException { return conn.getCatalog(); }
	public Properties getClientInfo() throws SQLException { return conn.getClientInfo(); }
	public String getClientInfo(String name) throws SQLException { return conn.getClientInfo(name); }
	public int getHoldability() throws SQLException { return conn.getHoldability(); }
	public DatabaseMetaData getMetaData() throws SQLException { return conn.getMetaData(); }
	public int getNetworkTimeout() throws SQLException { return conn.getNetworkTimeout(); }
	public String getSchema() throws SQLException { return conn.getSchema(); }
	public int getTransactionIsolation() throws SQLException { return conn.getTransactionIsolation(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { return conn.getTypeMap(); }
	public SQLWarning getWarnings() throws SQLException { return conn.getWarnings(); }
	public boolean isReadOnly() throws SQLException { return conn.isReadOnly(); }
	public boolean isValid(int timeout) throws SQLException { return conn.isValid(timeout); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return conn.isWrapperFor(iface); }
	public String nativeSQL(String sql) throws SQLException { return conn.nativeSQL(sql); }
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return conn.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return conn.prepareCall(sql, resultSetType, resultSetConcurrency); }
	public CallableStatement prepareCall(String sql) throws SQLException { return conn.prepareCall(sql); }
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { return conn.prepareStatement(sql, columnIndexes); }
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { return conn.prepareStatement(sql, columnNames); }
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return conn.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return conn.prepareStatement(sql, resultSetType, resultSetConcurrency); }
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { return conn.prepareStatement(sql, autoGeneratedKeys); }
	public PreparedStatement prepareStatement(String sql) throws SQLException { return conn.prepareStatement(sql); }
	public void releaseSavepoint(Savepoint savepoint) throws SQLException { conn.releaseSavepoint(savepoint); }
	public void rollback() throws SQLException { conn.rollback(); }
	public void rollback(Savepoint savepoint) throws SQLException { conn.rollback(savepoint); }
	/**
	 * Auto-commit, open transactions and the other settings live on the raw connection, and close
	 * does not reset them before notifying the listeners.
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException { conn.setAutoCommit(autoCommit); }
	public void setCatalog(String catalog) throws SQLException { conn.setCatalog(catalog); }
	public void setClientInfo(String name, String value) throws SQLClientInfoException { conn.setClientInfo(name, value); }
	public void setClientInfo(Properties properties) throws SQLClientInfoException { conn.setClientInfo(properties); }
	public void setHoldability(int holdability) throws SQLException { conn.setHoldability(holdability); }
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { conn.setNetworkTimeout(executor, milliseconds); }
	public void setReadOnly(boolean readOnly) throws SQLException { conn.setReadOnly(readOnly); }
	public Savepoint setSavepoint() throws SQLException { return conn.setSavepoint(); }
	public Savepoint setSavepoint(String name) throws SQLException { return conn.setSavepoint(name); }
	public void setSchema(String schema) throws SQLException { conn.setSchema(schema); }
	public void setTransactionIsolation(int level) throws SQLException { conn.setTransactionIsolation(level); }
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException { conn.setTypeMap(map); }
	/**
	 * unwrap and isWrapperFor both ask the raw connection, so they answer for the driver's classes
	 * rather than for this wrapper.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { return conn.unwrap(iface); }
}
