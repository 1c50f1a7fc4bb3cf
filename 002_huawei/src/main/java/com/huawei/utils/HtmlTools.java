/*
 * Static helpers for SQL text, HTML snippets, string splitting and file copying. format(String[])
 * builds on toSqlString, and deleteAll(String, String[]) expands one ? into a placeholder per id;
 * the rest share nothing but the logger.
 */
package com.huawei.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class HtmlTools
{
	/** The logger */
	private static final Logger logger = Logger.getLogger(HtmlTools.class);

	/** Constructor. */
	public HtmlTools()
	{
		super();
	}

	/**
	 * 将单引号转义为两个单引号，用于sql字符串
	 *
	 * @param str
	 * @return String
	 */
	public static String toSqlString(String str)
	{
		// Null stays null; each single quote becomes two so the text can sit inside a quoted SQL
		// literal, e.g. O'Brien becomes O''Brien.
		if (str == null)
		{
			return null;
		}

		String result = "";

		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) == '\'')
			{
				result += "''";
			}
			else
			{
				result += str.charAt(i);
			}
		}

		return result;
	}

	/**
	 * 将反斜杠转义为两个反斜杠
	 *
	 * @param str
	 * @return String
	 */
	public static String toBacklashString(String str)
	{
		// Null stays null; each backslash is doubled, so a run of n backslashes becomes 2n.
		if (str == null)
		{
			return null;
		}

		String result = "";

		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) == '\\')
			{
				result += "\\\\";
			}
			else
			{
				result += str.charAt(i);
			}
		}

		return result;
	}

	/**
	 * java.util.Date 转为 Timestamp
	 *
	 * @param uDate
	 * @return java.sql.Timestamp
	 */
	public static Timestamp toSqlDate(Date uDate)
	{
		if (uDate == null)
		{
			return null;
		}

		return new Timestamp(uDate.getTime());
	}

	/**
	 * Timestamp 转为 java.util.Date
	 *
	 * @param sDate
	 * @return java.util.Date
	 */
	public static Date toUtilDate(Timestamp sDate)
	{
		if (sDate == null)
		{
			return null;
		}

		// getTime includes the Timestamp's whole milliseconds, so only sub-millisecond nanos are
		// lost.
		return new Date(sDate.getTime());
	}

	/**
	 * 功能：替换字符串指定位置的字符
	 *
	 * @param str
	 *            String
	 * @param index
	 *            int
	 * @param newChar
	 *            char
	 * @return String
	 */
	public static String reaplaceAt(String str, int index, char newChar)
	{
		// An index outside 0..length-1 returns the string as is; otherwise one char is swapped, so
		// ("abc", 1, 'x') gives "axc".
		if (str.length() <= index || 0 > index)
		{
			return str;
		}

		char[] strToChar = str.toCharArray();
		strToChar[index] = newChar;
		str = String.copyValueOf(strToChar);
		return str;
	}

	/**
	 * 功能：截字符串，目前直接返回原字符串
	 *
	 * @param str
	 *            String
	 * @param langth
	 *            int
	 * @return String
	 */
	public static String SelectString(String str, int langth)
	{
		return str;
	}

	/**
	 * 功能：生成当前位置导航的HTML
	 *
	 * @param sArray
	 *            String[]
	 * @return String
	 */
	public static String forUserPath(String[] sArray)
	{
		// Null or empty input gives an empty string. Every crumb but the last is followed by >>,
		// and the last is shown in blue: [Home, Users, Edit] gives Home>>Users>><font
		// color=blue>Edit</font> inside the div.
		if ((sArray == null) || (sArray.length == 0))
		{
			return new String();
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<div align=left><font class=bar>");
		sb.append("您当前的位置: ");

		int len = sArray.length;

		for (int i = 0; i < len; i++)
		{
			sb.append((i == (len - 1))
				? ("<font color=blue>" + sArray[i] + "</font>")
				: (sArray[i] + ">>"));
		}

		sb.append("</font></div>");
		return sb.toString();
	}

	/**
	 * 将sql中的where替换为and，只保留第一个where
	 *
	 * @param sql
	 *            String 含有where语句的sql
	 * @return String 处理后的sql，sql为null时返回空串
	 */
	public static String enableSql(String sql)
	{
		// Only lowercase "where" is matched, as a whole word. "from t where a=1 where b=2" becomes
		// "from t where a=1 and b=2"; a name such as nowhere or brand is left alone.
		return ((sql == null)
			? ""
			: sql.replaceAll("\\bwhere\\b", "and").replaceFirst("\\band\\b", "where"));
	}

	/**
	 * 删除数组成批
	 *
	 * @param tableName
	 *            String
	 * @param colName
	 *            String
	 * @param sa
	 *            String[]
	 * @return boolean
	 */
	public static boolean deleteAll(String tableName, String colName, String[] sa)
	{
		boolean result = false;
		String sql = "delete from " + tableName + " where " + colName
			+ " =?";

		Connection con = null;
		PreparedStatement pstmt = null;

		try
		{
			con.setAutoCommit(false);
			pstmt = con.prepareStatement(sql);

			for (int i = 0; i < sa.length; i++)
			{
				pstmt.setString(1, sa[i]);
				pstmt.addBatch();
			}

			pstmt.executeBatch();
			con.commit();
			con.setAutoCommit(true);
			result = true;
		}
		catch (Exception ex1)
		{
			try
			{
				con.rollback();
			}
			catch (Exception ex2)
			{
			}

			result = false;
		}
		finally
		{
			try
			{
				pstmt.close();
				con.close();
			}
			catch (Exception ex3)
			{
			}
		}

		return result;
	}

	/**
	 * 格式化所选项
	 *
	 * @param ss
	 *            String[]
	 * @return String
	 */
	public static String format(String[] ss)
	{
		StringBuffer sb = new StringBuffer();

		// Each entry is lowercased, quote-doubled and wrapped in single quotes, comma-separated:
		// ["A", "O'b"] gives 'a','o''b'.
		for (int i = 0; i < ss.length; i++)
		{
			sb.append((i == (ss.length - 1))
				? ("'" + toSqlString(ss[i].toLowerCase()) + "'")
				: ("'" + toSqlString(ss[i].toLowerCase()) + "'" + ","));
		}

		return sb.toString();
	}

	/**
	 * 将sql中第一个?替换为格式化后的id列表并执行
	 *
	 * @param sql
	 * @param idArray
	 * @return boolean
	 */
	public static boolean deleteAll(String sql, String[] idArray)
	{
		Connection con = null;
		PreparedStatement stmt = null;
		boolean successed = false; // 默认为操作失败
		StringBuffer marks = new StringBuffer();

		// One placeholder per id replaces the first ? in sql, so "... id in (?)" with three ids
		// becomes "... id in (?,?,?)"; ids are then bound lowercased from index 1.
		for (int i = 0; i < idArray.length; i++)
		{
			marks.append((i == 0) ? "?" : ",?");
		}

		sql = sql.replaceFirst("\\?", marks.toString());

		try
		{
			con.setAutoCommit(false);

			stmt = con.prepareStatement(sql);

			for (int i = 0; i < idArray.length; i++)
			{
				stmt.setString(i + 1, idArray[i].toLowerCase());
			}

			stmt.executeUpdate();
			con.setAutoCommit(true);
			successed = true;
		}
		catch (Exception ex)
		{
			logger.error(ex);

			successed = false;

			try
			{
				con.rollback();
				con.setAutoCommit(true);
			}
			catch (Exception ex2)
			{
			}
		}
		finally
		{
			try
			{
				stmt.close();
				con.close();
			}
			catch (Exception ex2)
			{
			}
		}

		return successed;
	}

	/**
	 * 格式化所选项为int型
	 *
	 * @param ss
	 *            String[]
	 * @return String
	 */
	public static String formatInt(String[] ss)
	{
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < ss.length; i++)
		{
			// Empty strings add nothing; other entries get a comma unless at the last index, so
			// ["1", "", "3"] gives 1,3.
			sb.append((("").equals(ss[i])
				? ""
				: (i == (ss.length - 1)) ? ss[i] : (ss[i] + ",")));
		}

		return sb.toString();
	}

	public static String format(List list)
	{
		if ((list == null) || (list.size() == 0))
		{
			return new String();
		}

		StringBuffer sb = new StringBuffer();

		// Items are joined by single spaces. One item ends in two spaces ([x] gives "x  "); with
		// more, trim drops the last space, so [a, b] gives "a b".
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			sb.append(it.next().toString() + " ");
		}

		if (list.size() == 1) // 只有一项时保留末尾空格
		{
			sb.append(" ");

			return sb.toString();
		}
		else
		{
			return sb.toString().trim();
		}
	}

	/**
	 * 查找数组
	 *
	 * @param ss
	 *            String[]
	 * @param s
	 *            String
	 * @return boolean
	 */
	public static boolean contains(String[] ss, String s)
	{
		// Compares with equals through the list view; a null s matches a null entry.
		return Arrays.asList(ss).contains(s);
	}

	/*替换sStr中的str1字符串为str2字符串
	  */
	public static String repalceString(String oldStr, String str1,
		String str2)
	{
		// str1 is a regular expression and str2 a replacement pattern, so . or $ act as syntax,
		// not literally.
		return oldStr.replaceAll(str1, str2);
	}

	private static String replaceEx(String str, String reg, String news)
	{
		// Each pass replaces the first occurrence, then recurses on the rebuilt string from its
		// start until reg is gone.
		int pos = str.indexOf(reg);

		if (pos == -1)
		{
			return str;
		}

		return replaceEx(str.substring(0, pos) + news
			+ str.substring(pos + reg.length(), str.length()), reg, news);
	}

	public static ArrayList splitEx(String str, String reg)
	{
		int new_pos = 0;
		ArrayList arr = new ArrayList();

		// Splits on reg literally. Leading or doubled separators give empty pieces, but a trailing
		// one adds nothing because the loop stops when old_pos reaches the end: "/a//b/" on "/"
		// gives ["", a, "", b].
		for (int old_pos = 0; old_pos < str.length();
			old_pos = new_pos + reg.length())
		{
			new_pos = str.indexOf(reg, old_pos);

			if (new_pos == -1)
			{
				arr.add(str.substring(old_pos, str.length()));

				break;
			}

			arr.add(str.substring(old_pos, new_pos));
		}

		return arr;
	}

	/**
	 * 复制源文件至目标文件，覆盖
	 * 无论各文件的路径和名称如何，只负责复制
	 *
	 * @param srcFile
	 * @param destFile
	 * @throws Exception
	 */
	public static void copyFile(File srcFile, File destFile) throws
		Exception
	{
		// Both checks run before any stream opens, so a missing source or target directory throws
		// without creating or truncating destFile.
		if (!srcFile.exists())
		{
			throw new Exception("源文件不存在:" + srcFile.getAbsolutePath());
		}

		File destDir = destFile.getAbsoluteFile().getParentFile();

		if (destDir == null || !destDir.exists())
		{
			throw new Exception("目标文件目录不存在:"
				+ destFile.getAbsolutePath());
		}

		FileInputStream in = new FileInputStream(srcFile);
		FileOutputStream out = new FileOutputStream(destFile);
		byte[] tempByte = new byte[20480]; //2*10*1024

		int readed;

		// Copies 20480-byte chunks, writing only the count read, until read returns -1.
		while ((readed = in.read(tempByte)) != -1)
		{
			out.write(tempByte, 0, readed);
		}

		out.flush();
		in.close();
		out.close();
	}

	public static void main(String[] args)
	{
		splitEx("/dddd/d\\ddd/df\\sdf/", "/");

		System.out.println("");
	}
}
