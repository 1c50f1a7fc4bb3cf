/*
 * Collects the MAC addresses of the machine's network adapters by running the platform's network
 * listing command and scraping addresses from its text output. getHDSN picks the Windows or Linux
 * reader from the os.name property. Both readers scan the output line by line, cut out each
 * six-group address, strip its separators with deleteSubStr and return the list, throwing when
 * none is found.
 */
package com.huawei.utils.hdinfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Get Hdsn Number tool.
 */
public class HardwareInfoTool {
	/**
	 * Get Hdsn arraylist.
	 * 
	 * @return ArrayList<String>
	 * @throws Exception Exception
	 */
	public static ArrayList<String> getHDSN() throws Exception {
		String os = System.getProperty("os.name");
		ArrayList<String> asn = null;

		// The OS name is lower-cased and matched by prefix, so any name starting with windows or
		// linux is accepted; every other platform throws instead of returning an empty list.
		if (os.toLowerCase(Locale.getDefault()).startsWith("windows")) {
			asn = getMACAddress();
		} else if (os.toLowerCase(Locale.getDefault()).startsWith("linux")) {
			asn = getMACAddressForLinux();
		} else {
			throw new Exception(
					"Get harddisk information failed,"
							+ "can't distinguish system platform");
		}

		return asn;
	}
	
	/**
	 * Utility class, not instantiated.
	 */
	private HardwareInfoTool(){
		
	}
	/**
	 * Get MACAddress forLinux.
	 * 
	 * @return ArrayList
	 * @throws Exception Exception
	 */
	public static ArrayList<String> getMACAddressForLinux() throws Exception {
		final String os = "ifconfig -a";

		Process process = null;
		ArrayList<String> list = new ArrayList<String>();

		BufferedReader strCon = null;

		try {
			process = Runtime.getRuntime().exec(os);

			strCon = new BufferedReader(
					new InputStreamReader(process.getInputStream()));

			String line = null;

			// A dot matches any character, so these patterns check only shape: six two-character
			// groups joined by colons, anywhere in the line.
			final String regex = ".*..:..:..:..:..:...*";
			final String patterndelStr = "..:..:..:..:..:..";

			while ((line = strCon.readLine()) != null) {
				if (line.matches(regex)) {

					// temp[0] is the text before the first address match, so its length is the
					// address's start offset, and the next 17 characters are the address itself;
					// the second match rejects any cut that lacks that shape.
					String[] temp = line.split(patterndelStr, 3);

					String str = line.substring(temp[0].length(),
							temp[0].length() + 17);

					if (str.matches(patterndelStr)) {

						// Example: 00:1A:2B:3C:4D:5E becomes 001A2B3C4D5E.
						str = deleteSubStr(str, ":");
						list.add(str);
					}
				}
			}

		} finally {
			// The reader is closed and the process destroyed even when reading throws.
			if (strCon != null) {
				strCon.close();
			}
			if (process != null) {
				process.destroy();
			}
		}

		// An empty result is reported as an exception, so callers get either at least one address
		// or a failure.
		if (list == null || list.size() == 0) {
			throw new Exception("No mac address Exception ,"
					+ "please check your net card!");
		}

		return list;
	}
	
	/**
	 * Get MAC Address arraylist.
	 * 
	 * @return ArrayList<String>
	 * @throws Exception Exception
	 */
	public static ArrayList<String> getMACAddress() throws Exception {
		final String os = "ipconfig /all";

		Process process = null;
		ArrayList<String> list = new ArrayList<String>();

		BufferedReader strCon = null;

		try {
			process = Runtime.getRuntime().exec(os);

			strCon = new BufferedReader(
					new InputStreamReader(process.getInputStream()));

			String line = null;

			// Windows output writes addresses with hyphens, such as 00-1A-2B-3C-4D-5E, which
			// becomes 001A2B3C4D5E after stripping.
			final String regex = ".*..-..-..-..-..-...*";
			final String patterndelStr = "..-..-..-..-..-..";

			while ((line = strCon.readLine()) != null) {
				if (line.matches(regex)) {

					String[] temp = line.split(patterndelStr, 3);

					String str = line.substring(temp[0].length(),
							temp[0].length() + 17);

					if (str.matches(patterndelStr)) {

						str = deleteSubStr(str, "-");
						list.add(str);
					}

				}
			}

		} finally {

			if (strCon != null) {
				strCon.close();
			}
			if (process != null) {
				process.destroy();
			}
		}

		if (list == null || list.size() == 0) {
			throw new Exception("No mac address Exception ,"
					+ "please check your net card!");
		}

		return list;
	}

	/**
	 * Delete substring method.
	 * 
	 * @param source String
	 * @param target String
	 * @return String
	 */
	public static String deleteSubStr(String source, String target) {
		StringBuffer buffer = new StringBuffer(source);
		int index = 0;
		while (true) {
			index = buffer.indexOf(target);
			if (index == -1) {
				break;
			} else {
				// For a one-character target the deleted range runs from index to index+1, so
				// exactly the found character is removed; the loop repeats until no occurrence
				// remains.
				buffer.delete(index + target.length() - 1, index
						+ target.length() + target.length() - 1);
			}
		}
		return buffer.toString();
	}
	/**
	 * Main method.
	 * 
	 * @param args String
	 * @throws Exception Exception
	 */
	public static void main(String[] args) throws Exception {

		// Prints each Linux address with a >>: prefix.
		ArrayList<String> list = getMACAddressForLinux();

		for (int i = 0; i < list.size(); i++) {
			System.out.println(">>:" + getMACAddressForLinux().get(i).toString());
		}

	}
}
