package com.huawei.utils.db;

import java.sql.Timestamp;
import java.sql.Types;

/**  * PreParameters is a class used to descibe how DBConnenction use the parameters  * 
 *             in preparedStatement.  */ 
 public class PreParameters implements Cloneable
{
	
	private PreParameter[] params;
    public PreParameters()
    {		
    }
    public PreParameters(PreParameter[] params)
    {
    	this.params = params;
    	
    }
    
    /**
     * Construction function.
     * @param nCount int
     */
    public PreParameters(int nCount)
    {
    	params = new PreParameter[nCount];
    	for(int i = 0; i < nCount; i++)
    	{
    		params[i] = new PreParameter();
    	}
    }
    /**
     * Set parameter count, replacing the parameters with empty ones.
     * @param nCount int
     */
    public void setParameterCount(int nCount)
    {
    	params = new PreParameter[nCount];
    	for(int i = 0; i < nCount; i++)
    	{
    		params[i] = new PreParameter();
    	}
    }
    
    /**
     * Get parameters.
     * @return PreParameter[]
     */
    public PreParameter[] getParameters()
    {
    	return params;
    }
    /**
     * Set parameters.
     * @param params PreParameter[]
     */
    public void setParameters(PreParameter[] params)
    {
    	this.params = params;
    }
	/**
	 * Set varchar.
	 * @param index int
	 * @param value String
	 * @param direction int
	 */
	public void setVarchar(int index, String value, int direction)
	{
		// JDBC parameter indexes are 1-based, so index 1 is params[0]. An index of 0 or above the
		// count throws ArrayIndexOutOfBoundsException. After the no-arg constructor the array is
		// null until setParameters or setParameterCount is called.
		params[index-1].data = value;
		// VARCHAR selects the setString/getString branch in
		// PreStatement.execSQLCallableStat.
		params[index -1].type = Types.VARCHAR;
		// The statement binds an input value for direction 2 or 3 and registers an output for
		// direction 1 or 3.
		params[index-1].direction = direction;
	}
	/**
	 * Set string.
	 * @param index int
	 * @param value String
	 * @param direction int
	 */
	public void setString(int index, String value, int direction)
	{
		params[index-1].data = value;
		params[index-1].type = Types.VARCHAR;
		params[index-1].direction = direction;
	}
	/**
	 * Set Timestamp.
	 * @param index int
	 * @param value Timestamp
	 * @param direction int
	 */
	public void setTimestamp(int index, Timestamp value, int direction)
	{	
		params[index-1].data = value;
		params[index -1].type = Types.TIMESTAMP;
		params[index -1].direction = direction;
	}
	/**
	 * Set int.
	 * @param index int
	 * @param value int
	 * @param direction int
	 */
	public void setInt(int index, int value, int direction)
	{
		params[index-1].data = new Integer(value);
		// PreStatement casts data back to Integer for this type.
		params[index -1].type = Types.INTEGER;
		params[index -1].direction = direction;
	}
	/**
	 * Set object.
	 * @param index int
	 * @param value Object
	 * @param direction int
	 */
	public void setObject(int index, Object value, int direction)
	{
		params[index -1].data = value;
		// JAVA_OBJECT passes the value through setObject unchanged.
		params[index-1].type = Types.JAVA_OBJECT;
		params[index -1].direction = direction;
		
	}
	/**
	 * Set big int.
	 * @param index int
	 * @param value int
	 * @param direction int
	 */
	public void setBigInt(int index, int value, int direction)
	{
		params[index-1].data = new Integer(value);
		// The statement has no BIGINT case, so the value is bound
		// through toString in the default branch.
		params[index-1].type = Types.BIGINT;
		params[index-1].direction = direction;
	}
	
	/**
	 * Set long varchar.
	 * @param index int
	 * @param value String
	 * @param direction int
	 */
	public void setLongVarchar(int index, String value, int direction)
	{
		params[index -1].data = value;
		// LONGVARCHAR is also bound as a string by the default branch.
		params[index -1].type = Types.LONGVARCHAR;
		params[index-1].direction = direction;
	}
	
	/**
	 * Set double.
	 * @param index int
	 * @param value double
	 * @param direction int
	 */
	public void setDouble(int index, double value, int direction)
	{
		params[index-1].data = new Double(value);
		params[index-1].type = Types.DOUBLE;
		params[index-1].direction = direction;
		
	}
	/**
	 * Set float.
	 * @param index int
	 * @param value float
	 * @param direction int
	 */
	public void setFloat(int index, float value, int direction)
	{
		params[index-1].data = new Float(value);
		params[index-1].type = Types.FLOAT;
		params[index-1].direction = direction;
	}
	/**
	 * Set Boolean.
	 * @param index int
	 * @param value boolean
	 * @param direction int
	 */
	public void setBoolean(int index, boolean value, int direction)
	{
		params[index-1].data = new Boolean(value);
		// BOOLEAN is bound through toString.
		params[index -1].type = Types.BOOLEAN;
		params[index -1].direction = direction;
	}
	/**
	 * Set numeric.
	 * @param index int
	 * @param value boolean
	 * @param direction int
	 */
	public void setNumeric(int index, boolean value, int direction)
	{
		params[index-1].data = new Integer(value ? 1 : 0);
		// PreStatement casts data to Integer for this type.
		params[index-1].type = Types.NUMERIC;
		params[index -1].direction = direction;
	}
	
	/**
	 * Clone.
	 * @return Object
	 * @throws CloneNotSupportedException Exception
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		PreParameters org = null;
		org = (PreParameters)super.clone();
		if (params != null)
		{
    		// Each element is cloned into a new array so that setters called on the copy leave the
    		// original's parameters unchanged. A null array stays null in the copy.
    		org.params = new PreParameter[params.length];
    		for(int i=0; i<params.length; i++)
    		{
    			org.params[i] = (PreParameter)params[i].clone();
    		}
	
    		return org; 
 		}
		return org;
	}
}
