/*
 * Holds a SQL text with one typed, directed parameter slot per '?' found outside quoted literals,
 * and runs it on a CallableStatement supplied by the caller. The constructor counts the
 * placeholders and sizes a PreParameters to match, and callers fill the slots through that object
 * before calling execSQLCallableStat. Execution binds the input slots, registers the output slots
 * and executes. It then copies each result set it can read into a scrollable cached row set kept
 * in resultSets, and finally writes the output values back into the same slots. Clones get their
 * own copied slots and start with no result sets.
 */
package com.huawei.utils.db;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;

import sun.jdbc.rowset.CachedRowSet;

/**  * PreStatement is used for keeping the infomation of sql staetment, includes 
 *                  the sqlStatement and paramaters.  *   */
 public class PreStatement implements Cloneable
{

    /**
     * Set params.
     * @param params PreParameters
     */
    public void setParams(PreParameters params)
    {
        this.params = params;
    }
    /**
     * Get params.
     * @return PreParameters
     */
    public PreParameters getParams()
    {
        return params;
    }
    /**
     * The number of parameters.
     */
    int len = 0;
    /**
     * The sql string.
     */
    String sql;
    /**
     * SQl parameters.
     */
    PreParameters params;
    /**
     * The result set array.
     */    
    ResultSet[] resultSets = null;
	/**
     * Construction function.
     * @param sql String
     */
    public PreStatement(String sql)
    {
    	this.sql = sql;
    	// The slot count comes from the SQL text, so params starts with one empty slot per counted
    	// placeholder; a null sql fails here with NullPointerException from getParameterCount.
    	len = this.getParameterCount(sql);
    	this.params = new PreParameters(len);   
    }
    /**
     * Get resultSets.
     * @return ResultSet[]
     */
    public ResultSet[] getResultSets()
    {
    	return resultSets;
    }
    /**
     * Set resultSets.
     * @param value ResultSet[]
     */
    public void setResultSets(ResultSet[] value)
    {
    	resultSets = value;
    }
    /**
     * Get ParameterCount, counting '?' placeholders outside quoted literals.
     * @param sql String
     * @return int
     */
    private int getParameterCount(String sql)
    {
    	int nCount = 0;
    	char cElement;
    	boolean isValid = true;
    	
    	// Each single quote flips isValid, so a '?' is counted only after an even number of
    	// quotes. Example: in select * from t where a=? and b='?', the first '?' counts, but the
    	// quote before the second sets isValid false, giving 1. A doubled quote '' flips twice and
    	// leaves the state unchanged.
    	for(int i=0; i<sql.length(); i++)
    	{
    		cElement = sql.charAt(i);
    		
    		if(cElement == '\'')
    		{
    			isValid = !isValid;
    		}
    		
    		if(isValid == true)
    		{
    			if(cElement == '?')
    			{
    				nCount++;
    			}
    		}
    	}
    	
    	return nCount;
    }
    /**
     * Set ParametersCount.
     * @param value int
     */
    public void setParametersCount(int value)
    {
    	// Resizing discards every value already set on the old parameters and does not re-read
    	// sql, so the slot count can stop matching the placeholders.
    	len = value;
    	params = new PreParameters(len);  
    }
    /**
     * Get ParametersCount.
     * @return int
     */
    public int getParametersCount()
    {
    	return len;
    }
	/**
     * ExecSQLCallableStat.
     * @param cst CallableStatement
     * @return boolean
     * @throws SQLException SQLException
     */
    public boolean execSQLCallableStat(CallableStatement cst)
			throws SQLException
	{
		boolean result = false;
		// Each copied result set keeps at most this many rows.
		int maxRows = 100000;
    	ResultSet rs;
    	CachedRowSet crs;
    	ArrayList arr = new ArrayList();
		// Slot i maps to JDBC parameter i+1 because JDBC indexes from 1. Direction 2 only binds, 1
		// only registers an output, and 3 does both; any other direction leaves the slot
		// untouched.
		for(int i=0; i<params.getParameters().length; i++)
		{
			if(params.getParameters()[i].direction == 2 || params.getParameters()[i].direction == 3)
			{
				switch(params.getParameters()[i].type)
				{
				case Types.INTEGER:
					// INTEGER and NUMERIC both expect data to be an Integer, as setInt and
					// setNumeric in PreParameters store it; data of any other class raises
					// ClassCastException here.
					cst.setInt(i+1, ((Integer)params.getParameters()[i].data).intValue());
					break;
				case Types.NUMERIC:
					cst.setInt(i+1, ((Integer)params.getParameters()[i].data).intValue());
					break;
				case Types.VARCHAR:
					cst.setString(i+1, params.getParameters()[i].data.toString());
					break;
				case Types.DOUBLE:
					cst.setDouble(i+1, ((Double)params.getParameters()[i].data).doubleValue()); 
					break;
				case Types.FLOAT:
					cst.setFloat(i+1, ((Float)params.getParameters()[i].data).floatValue());
					break;
				case Types.TIMESTAMP:
					cst.setTimestamp(i+1, (Timestamp)params.getParameters()[i].data);
					break;
				case Types.JAVA_OBJECT:
					cst.setObject(i+1, params.getParameters()[i].data);
					break;
				// Types without a case here, such as BIGINT, LONGVARCHAR and BOOLEAN, are bound as
				// the text of data; a null data value throws NullPointerException on toString.
				default:
					cst.setString(i+1, params.getParameters()[i].data.toString());
					break;
				}
			}
			
			if(params.getParameters()[i].direction == 1 || params.getParameters()[i].direction == 3)
			{
				// The registered SQL type is the slot's own type, which also selects the getter
				// used to read the value back after execution.
				cst.registerOutParameter(i+1, params.getParameters()[i].type);  
			}							                                           
		}
		
		// Per JDBC, this is true when the first result is a result set; the value is returned to
		// the caller unchanged.
		result = cst.execute();
    	
		// Collect all result sets
		
    	rs = cst.getResultSet();
    	// The first result is copied into a disconnected, scrollable row set positioned before its
    	// first row; if copying throws, the exception is ignored and nothing is added.
    	try
    	{
    		crs = new CachedRowSet();
    		crs.setType(ResultSet.TYPE_SCROLL_INSENSITIVE);
    		crs.setMaxRows(maxRows);
    		crs.populate(rs);
    		crs.beforeFirst();
    		arr.add(crs);
    	}
    	catch(Exception e)
        {
    	}
    	
    	// Per JDBC, results are exhausted only when getMoreResults is false and getUpdateCount is
    	// -1; a further result set or an update count keeps the loop going. For an update count
    	// the copy below is still attempted, and any exception is dropped, so the loop simply
    	// moves on.
    	while(true)
    	{
    		if(cst.getMoreResults() != true)
    		{
    			if(cst.getUpdateCount() != -1)
    			{
    				
    			}
    			else
    			{
    				break;
    			}
    		}
    		else
    		{
    			
    		}
    		
    		try
    		{
    			rs = cst.getResultSet();
    			crs = new CachedRowSet();
    			crs.setType(ResultSet.TYPE_SCROLL_INSENSITIVE);
    			crs.setMaxRows(maxRows);
        		crs.populate(rs);
        		crs.beforeFirst();
        		arr.add(crs);
        		
    		}
        	catch(Exception e)
            {
        	}
    	}
    	// Each execution replaces resultSets, so when nothing was collected it becomes an empty
    	// array instead of keeping the previous execution's rows.
		resultSets = new ResultSet[arr.size()];
    	
		// The row sets are stored in the order the driver returned the results.
		for(int i=0; i<arr.size(); i++)
		{
			resultSets[i] = (ResultSet)arr.get(i);
		}
		
		
		// Read back the output parameters
		for(int i=0; i<params.getParameters().length; i++)
    	{
    		// Outputs are read only after all results are processed, the order JDBC recommends for
    		// portable drivers. Each getter mirrors the binding switch above, and the value
    		// replaces the slot's data, so an in/out slot loses its input value.
    		if(params.getParameters()[i].direction == 1 || params.getParameters()[i].direction == 3)
    		{
    			switch(params.getParameters()[i].type)
    			{
    			case Types.INTEGER:
					params.getParameters()[i].data = new Integer(cst.getInt(i+1));
					break;
				case Types.NUMERIC:
					params.getParameters()[i].data = new Integer(cst.getInt(i+1));
					break;
				case Types.VARCHAR:
					params.getParameters()[i].data = cst.getString(i+1);
					break;
				case Types.DOUBLE:
					params.getParameters()[i].data = new Double(cst.getDouble(i+1));
					break;
				case Types.FLOAT:
					params.getParameters()[i].data = new Float(cst.getFloat(i+1));
					break;
				case Types.TIMESTAMP:
					params.getParameters()[i].data = cst.getTimestamp(i+1);
					break;
				case Types.JAVA_OBJECT:
					params.getParameters()[i].data = cst.getObject(i+1);
					break;
				default:
					// Unlisted types are read back as strings, so a BIGINT output comes back as a
					// String, not an Integer.
					params.getParameters()[i].data = cst.getString(i+1);
					break;
    			}
    		}
    	}
		    	
		return result;
	}
    /**
     * ExecSQLCallableStat.
     * @param cst CallableStatement
     * @param params PreParameters
     * @return boolean
     * @throws SQLException SQLException
     */
    static boolean execSQLCallableStat(CallableStatement cst, PreParameters params)
			throws SQLException
	{
		// Binds and reads back parameters the same way as the instance method, but uses the given
		// parameters, ignores any result sets, leaves resultSets untouched and reads outputs
		// straight after execute.
		boolean result = false;
		
		for(int i=0; i<params.getParameters().length; i++)
		{
			if(params.getParameters()[i].direction == 2 || params.getParameters()[i].direction == 3)
			{
				switch(params.getParameters()[i].type)
				{
				case Types.INTEGER:
					cst.setInt(i+1, ((Integer)params.getParameters()[i].data).intValue());
					break;
				case Types.NUMERIC:
					cst.setInt(i+1, ((Integer)params.getParameters()[i].data).intValue());
					break;
				case Types.VARCHAR:
					cst.setString(i+1, params.getParameters()[i].data.toString());
					break;
				case Types.DOUBLE:
					cst.setDouble(i+1, ((Double)params.getParameters()[i].data).doubleValue()); 
					break;
				case Types.FLOAT:
					cst.setFloat(i+1, ((Float)params.getParameters()[i].data).floatValue());
					break;
				case Types.TIMESTAMP:
					cst.setTimestamp(i+1, (Timestamp)params.getParameters()[i].data);
					break;
				case Types.JAVA_OBJECT:
					cst.setObject(i+1, params.getParameters()[i].data);
					break;
				default:
					cst.setString(i+1, params.getParameters()[i].data.toString());
					break;
				}
			}
			
			if(params.getParameters()[i].direction == 1 || params.getParameters()[i].direction == 3)
			{
				cst.registerOutParameter(i+1, params.getParameters()[i].type);  
			}							                                           
		}
		
		result = cst.execute();
    	
    	for(int i=0; i<params.getParameters().length; i++)
    	{
    		if(params.getParameters()[i].direction == 1 || params.getParameters()[i].direction == 3)
    		{
    			switch(params.getParameters()[i].type)
    			{
    			case Types.INTEGER:
					params.getParameters()[i].data = new Integer(cst.getInt(i+1));
					break;
				case Types.NUMERIC:
					params.getParameters()[i].data = new Integer(cst.getInt(i+1));
					break;
				case Types.VARCHAR:
					params.getParameters()[i].data = cst.getString(i+1);
					break;
				case Types.DOUBLE:
					params.getParameters()[i].data = new Double(cst.getDouble(i+1));
					break;
				case Types.FLOAT:
					params.getParameters()[i].data = new Float(cst.getFloat(i+1));
					break;
				case Types.TIMESTAMP:
					params.getParameters()[i].data = cst.getTimestamp(i+1);
					break;
				case Types.JAVA_OBJECT:
					params.getParameters()[i].data = cst.getObject(i+1);
					break;
				default:
					params.getParameters()[i].data = cst.getString(i+1);
					break;
    			}
    		}
    	}
		    	
		return result;
	}
	/**
	 * Clone.
	 * @return Object
	 * @throws CloneNotSupportedException CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		PreStatement org = null;
		// super.clone copies fields shallowly, so params is replaced with its own copy to keep two
		// statements from writing outputs into shared slots. resultSets is cleared so the clone
		// carries no rows from this statement's last run.
		org = (PreStatement)super.clone();
		org.sql = this.sql;
		org.len = this.len;
		org.resultSets = null;
		org.params = (PreParameters)params.clone();
 		
 		return org; 
	}
}
