package com.huawei.utils.db;

/**
 * One parameter of a PreStatement: its value, its java.sql.Types type and its direction
 * (1 output, 2 input, 3 both).
 */
public class PreParameter implements Cloneable
{
	Object data;
	int type;
	int direction;

	public Object clone() throws CloneNotSupportedException
	{
		// A field-by-field copy: the copy shares the same data object.
		return super.clone();
	}
}
