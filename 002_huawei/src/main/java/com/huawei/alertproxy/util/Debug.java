package com.huawei.alertproxy.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * <p>
 * Description: 这是一个日志调试类
 * </p>
 */
public class Debug {

	private static boolean enabled = true;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");

	private Debug() {
	}

	/**
	 * Report information within the current Debugging context.
	 * 
	 * @param info
	 *            the information to report.
	 */
	public static void log(String info) {
		// When disabled, no string or stack trace is built.
		if (enabled) {
			StringBuffer sb = new StringBuffer();
			sb.append("[").append(dateFormat.format(new Date())).append("]")
					.append(" : ").append(info).append(" ").append(
							callerLocation(null));
			System.out.println(sb.toString());
		}
	}

	/**
	 * 得到调用本类的方法
	 * 
	 * @param esc
	 *            Users using Debug as a wrapper can exclude themselves in the
	 *            stack by matching the esc string
	 * @return 调用本类的方法
	 */
	private static String callerLocation(String esc) {
		// Renders a fresh stack trace to text and returns the "(File.java:NN)" part of the first
		// frame outside Debug, e.g. "(ASConnection.java:176)".
		StringWriter sw = new StringWriter();
		new Exception().printStackTrace(new PrintWriter(sw));
		StringTokenizer st = new StringTokenizer(sw.toString(), "\n");
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			// Any line containing "Exception" is skipped, which also drops the trace's header
			// line.
			if ((str.indexOf("Exception") == -1)
					&& (str.indexOf(Debug.class.getName()) == -1)
					&& ((esc == null) || (str.indexOf(esc) == -1))) {
				int i = str.indexOf('(');
				int j = str.indexOf(')');
				// Returns an empty string when the frame has no parenthesised location.
				return ((i != -1) && (j != -1)) ? str.substring(i, j + 1) : "";
			}
		}
		return "";
	}

	/**
	 * Set debug state: true - on; false - off.
	 * 
	 * @param debug
	 *            debug state
	 */
	public static void setDebug(boolean debug) {
		// Applies to every caller, since the flag is static.
		enabled = debug;
	}

	/**
	 * Returns whether the current Debugging state is on or off.
	 * 
	 * @return true if Debugging is on.
	 */
	public static boolean isDebug() {
		return enabled;
	}

}
