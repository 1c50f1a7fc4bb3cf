package com.huawei.insa2.util;

import java.util.Map;

/**
 * Named settings (name to value), read with a default that is returned when a name is absent.
 * A value that is present but not a number makes the number getters throw.
 */
public class Args {
	/**
	 * Shared with the caller, not copied.
	 */
	private Map args;

	public Args(Map args) {
		this.args = args;
	}

	/** @return the map the values are kept in (not a copy) */
	public Map getInnerMap() {
		return args;
	}

	public String get(String key, String def) {
		Object value = args.get(key);
		// Any non-null value is turned into text, so values that aren't Strings are read too.
		return value == null ? def : value.toString();
	}

	public int get(String key, int def) {
		String value = get(key, (String) null);
		// trim lets " 8080 " parse; a value that isn't a number throws NumberFormatException
		// instead of giving def.
		return value == null ? def : Integer.parseInt(value.trim());
	}

	public long get(String key, long def) {
		String value = get(key, (String) null);
		return value == null ? def : Long.parseLong(value.trim());
	}

	public boolean get(String key, boolean def) {
		String value = get(key, (String) null);
		// Only "true", in any case, gives true; any other present text, "1" or "yes" included,
		// gives false, not def.
		return value == null ? def : Boolean.valueOf(value.trim()).booleanValue();
	}
}
