/*
 * Reads received short messages, queues outgoing ones and queries their send results by building
 * SQL text and running it on connections taken from a pooled wrapper, with syntax adjusted to the
 * configured database version. Received messages are fetched and then marked in the same
 * transaction, using their ids sorted and merged into ranges. Outgoing messages are inserted one
 * row per destination, or as a single row in multi-send mode, and each new row id is read back.
 * Result queries run against one table per day in the time window. sendSm reads the operator id
 * from the user info, so setUserInfo must be called before it.
 */
package com.huawei.eie.api.sm.imp;

import com.huawei.eie.api.sm.SmReceiveBean;
import com.huawei.eie.api.sm.SmSendBean;
import com.huawei.eie.api.sm.SmSendResultBean;
import com.huawei.insa2.util.SecurityTools;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SmOperation {
	public static final int SQL_MAX_LENGTH = 6000;
	/**
	 * Pool wrapper shared by all methods; each call takes its own Connection from it and closes
	 * that connection when done, while destroy closes the wrapper itself.
	 */
	private DBPoolConn conn = new DBPoolConn();
	private UserInfoBean userInfo = null;

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * A maxCount of zero or less means no row limit. Null or blank addresses add no filter, and
	 * the time bounds are inclusive. Returns an empty array when nothing matches.
	 */
	public SmReceiveBean[] getReceivedSms(int maxCount, java.util.Date fromTime,
			java.util.Date endTime, String orgAddr, String destAddr)
			throws Exception {

		SmApiLogger.getLogger().debug(
				"Query condition:" + " maxCount:" + maxCount + " fromTime:"
						+ fromTime + " endTime:" + endTime + " orgAddr:"
						+ orgAddr + " destAddr:" + destAddr);
		StringBuffer sqlsb = new StringBuffer(
				DBSqlConstants.SQL_GET_RECEIVED_SM[0]);
		// Non-DB2 databases take the limit as "top n" between the two select fragments; DB2 takes
		// it as FETCH FIRST at the end of the statement instead.
		if (maxCount > 0 && (DBSqlConstants.getDBVersion() != DBSqlConstants.DBVersion_MAS_DB2)) {
			sqlsb.append(" top " + maxCount + " ");
		}
		sqlsb.append(DBSqlConstants.SQL_GET_RECEIVED_SM[1]);
		if (destAddr != null && destAddr.trim().length() != 0) {
			// Addresses match as prefixes, so "138" becomes DestAddr like '138%'.
			sqlsb.append(" and (DestAddr like " + toSqlString(destAddr.trim() + "%") + ") ");
		}
		if (orgAddr != null && orgAddr.trim().length() != 0) {
			sqlsb.append(" and (OrgAddr like " + toSqlString(orgAddr.trim() + "%") + ") ");
		}
		if (fromTime != null) {
			sqlsb.append(" and (RecvTime >= '" + SmApiConfig.df.format(fromTime)
					+ "') ");
		}

		if (endTime != null) {
			sqlsb.append(" and (RecvTime <= '" + SmApiConfig.df.format(endTime)
					+ "') ");
		}

		if (maxCount > 0 && (DBSqlConstants.getDBVersion() == DBSqlConstants.DBVersion_MAS_DB2)) {
			sqlsb.append("  FETCH FIRST " + maxCount + " ROWS ONLY ");
		}

		Connection conn = this.conn.getConnection();
		// With autocommit off, the select and the read-mark update are committed together in the
		// finally block.
		conn.setAutoCommit(false);
		ArrayList<SmReceiveBean> beans = new ArrayList<SmReceiveBean>();
		Statement stat = null;
		try {
			stat = conn.createStatement();
			SmApiLogger.getLogger().debug("sqlsb:" + sqlsb.toString());
			ResultSet rs = stat.executeQuery(sqlsb.toString());
			while (rs.next()) {
				SmReceiveBean bean = new SmReceiveBean();
				bean.setSmActionID(rs.getString("ActionID"));
				bean.setSmActionReasonID(rs.getString("ActionReasonID"));
				bean.setSmServiceID(rs.getString("ServiceID"));
				bean.setSmOrgAddrType(rs.getInt("OrgAddrType"));
				bean.setSmMessageID(rs.getString("MessageID"));
				bean.setSmType(rs.getInt("SMType"));
				bean.setSmReserve2(rs.getString("Reserve2"));
				bean.setSmReserve1(rs.getString("Reserve1"));
				bean.setSmRecvTime(rs.getTimestamp("RecvTime"));
				bean.setSmMsgContent(rs.getString("SM_Content"));
				bean.setSmDestAddr(rs.getString("DestAddr"));
				bean.setSmOrgAddr(rs.getString("OrgAddr"));
				bean.setSmId(rs.getInt("SM_ID"));
				beans.add(bean);
			}
			// Returning here still runs the finally block, so the connection is committed and
			// closed.
			if (beans.size() == 0) {
				return new SmReceiveBean[0];
			}
			// Ids are sorted ascending because toOrderedSqlById merges only adjacent runs; ids
			// 5,3,4,9 become 3,4,5,9 and then " SM_ID between 3 and 5 or SM_ID=9".
			ArrayList<Integer> smIdArrs = new ArrayList<Integer>();
			for (int index = 0; index < beans.size(); index++) {
				smIdArrs.add(beans.get(index).getSmId());
			}
			bubbleOrder(smIdArrs);
			sqlsb.delete(0, sqlsb.length());
			// mark the fetched messages as read
			sqlsb.append(DBSqlConstants.SQL_UPDATE_RECEIVED_SM);
			sqlsb.append(toOrderedSqlById("SM_ID", smIdArrs));
			stat.execute(sqlsb.toString());

			rs.close();
			stat.close();
		} finally {
			// Closing the statement also closes its result set, on every way out of the try.
			if (stat != null) {
				try {
					stat.close();
				} catch (Exception ex) {
					SmApiLogger.getLogger().error(ex.getMessage(), ex);
				}
			}
			// The commit runs on every exit, and autocommit is restored before the connection goes
			// back.
			conn.commit();
			conn.setAutoCommit(true);
			conn.close();
		}

		SmReceiveBean rets[] = new SmReceiveBean[beans.size()];
		beans.toArray(rets);

		return rets;

	}

	/**
	 * Returns one row id per destination, with -1 for a failed insert. In multi-send mode only the
	 * first entry is filled and the rest stay 0, so three destinations give {id,0,0}.
	 */
	public int[] sendSm(SmSendBean bean, boolean isMultiSendMode)
			throws Exception {

		SmApiLogger.getLogger().debug("sendSm :" + bean);

		// The limit comes from configuration, not from the number in the message.
		if (bean.getSmMsgContent().length() > SmApiConfig.getSmscotentLength()) {
			throw new Exception(
					"Msg content is too long,it must be less than 300."
							+ "len:" + bean.getSmMsgContent().length());
		}

		if (isMultiSendMode && bean.getSmDestAddrs().length > 150) {
			throw new Exception(
					"destAddrs is too long,it must be less than 150." + "len:"
							+ bean.getSmDestAddrs().length);
		}
		String destAddrs[] = bean.getSmDestAddrs();
		String sql = DBSqlConstants.SQL_INSERT_SM;

		StringBuffer sb = new StringBuffer(sql);
		// Sized by destination count even in multi-send mode, where the loop stops after one row.
		int[] ret = new int[destAddrs.length];

		for (int index = 0; index < destAddrs.length; index++) {
			sb.append("(");
			sb.append(DBSqlConstants.getDBSqlFunctionGetdate() + ",");
			// When set, the operator id is appended directly to the origin address in the stored
			// value.
			if (bean.isAppendOperatorID()) {
				sb.append(toSqlString(bean.getSmOrgAddr() + userInfo.getOperatorId())
						+ ",");
			} else {
				sb.append(toSqlString(bean.getSmOrgAddr()) + ",");
			}

			// in multi-send mode all destinations go into one row, separated by spaces
			StringBuffer destAddrStr = new StringBuffer();
			if (isMultiSendMode) {
				for (int mmx = 0; mmx < destAddrs.length; mmx++) {
					destAddrStr.append(" " + destAddrs[mmx]);
				}
			} else {
				destAddrStr.append(destAddrs[index]);
			}
			sb.append((toSqlString(destAddrStr.toString().trim()) + ","));

			sb.append(toSqlString(bean.getSmMsgContent()) + ",");

			// Without a send time, the database's current-time function is used so the message
			// goes out at once.
			if (bean.getSmSendTime() == null) {
				sb.append(DBSqlConstants.getDBSqlFunctionGetdate() + ",");
			} else {
				sb.append(toSqlString(SmApiConfig.df.format(bean.getSmSendTime())) + ",");
			}
			// Numeric fields are appended unquoted; only string fields pass through toSqlString.
			sb.append(bean.getSmNeedStateReport() + ",");
			sb.append(toSqlString(bean.getSmServiceId()) + ",");
			sb.append(toSqlString(bean.getSmFeeType()) + ",");
			sb.append(toSqlString(bean.getSmFeeCode()) + ",");
			sb.append(toSqlString(bean.getSmMsgID()) + ",");
			sb.append(bean.getSmTryTimes() + ",");
			sb.append("null,");
			sb.append("null,");
			sb.append((toSqlString(userInfo.getOperatorId()) + ","));
			sb.append(bean.getSmSmType() + ",");
			sb.append(toSqlString(bean.getSmMessageID()) + ",");
			sb.append(bean.getSmDestAddrType());

			// Every version except EIE_MSSQL takes eight extra columns. An empty operation type
			// becomes "WAS" and an empty suboperation becomes "0", while a null one is written as
			// the text null.
			if ((DBSqlConstants.getDBVersion() != DBSqlConstants.DBVersion_EIE_MSSQL)) {
				sb.append(",");
				sb.append(toSqlString(bean.getTaskName()));
				sb.append(",0");
				sb.append(",");
				sb.append(toSqlString(String.valueOf(("".equalsIgnoreCase(bean.getOperationType())) ? "WAS"
						: bean.getOperationType())));
				sb.append(",");
				sb.append(toSqlString(String.valueOf(("".equalsIgnoreCase(bean.getSuboperationType())) ? "0"
						: bean.getSuboperationType())));

				// A null or empty msgFmt writes 6; otherwise the send type is written in this
				// column.
				if (("".equals(bean.getMsgFmt()))
						|| (bean.getMsgFmt() == null)) {
					sb.append(",6");
				} else {
					sb.append(",");
					sb.append(bean.getSendType());
				}

				sb.append(",0");
				
				sb.append(",");
				sb.append(bean.getPriority());
				sb.append(",0");
			}

			// Only D62 adds two more columns: the message format (0 when empty or null) and the
			// send method type.
			if (DBSqlConstants.getDBVersion() == DBSqlConstants.DBVersion_MAS_D62) {
				if (("".equals(bean.getMsgFmt()))
						|| (bean.getMsgFmt() == null)) {
					sb.append(",0");
				} else {
					sb.append(",");
					sb.append(bean.getMsgFmt());
				}

				sb.append(",");
				sb.append(bean.getSendMethodType());
			}

			sb.append(")");
			// Each insert uses its own connection, so the last-insert-id query below sees only
			// this insert.
			Connection conn = this.conn.getConnection();

			int maxId = -1;

			Statement stat = null;
			ResultSet rs = null;
			try {
				conn.setAutoCommit(false);
				stat = conn.createStatement();
				SmApiLogger.getLogger().debug("sql:" + sb.toString());
				stat.executeUpdate(sb.toString());
				// The id must be read on the same connection before the commit and close below.
				rs = stat.executeQuery(DBSqlConstants.getDBSqlLasIntertId());
				if (rs.next()) {
					maxId = rs.getInt(1);
				}
			} catch (Exception ex) {
				SmApiLogger.getLogger().error(
						"ex:" + ex.getMessage() + " sql:" + sb.toString(), ex);
				maxId = -1;
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
				} catch (Exception ex) {
					SmApiLogger.getLogger().error(ex.getMessage(), ex);
				}
				try {
					if (stat != null) {
						stat.close();
					}
				} catch (Exception ex) {
					SmApiLogger.getLogger().error(ex.getMessage(), ex);
				}

				try {
					conn.commit();
					conn.setAutoCommit(true);
				} catch (Exception ex) {
					SmApiLogger.getLogger().error(ex.getMessage(), ex);
				}
				conn.close();
			}
			ret[index] = maxId;

			// In multi-send mode the first row already holds every destination.
			if (isMultiSendMode) {
				break;
			}
			// Resets the buffer to the bare insert prefix for the next destination.
			sb.delete(0, sb.length());
			sb.append(sql);
		}

		return ret;
	}

	/**
	 * Runs the database's detection statement through the pool. Returns true only if a row comes
	 * back, and false on any exception.
	 */
	public boolean isConnected() {
		Connection conn = null;
		try {
			ResultSet rs = this.conn.getDBPool().query(DBSqlConstants.getDBSqlTestDetectStatement());
			if (rs.next()) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			SmApiLogger.getLogger().warn(ex.getMessage(), ex);
			return false;
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception ex) {
					SmApiLogger.getLogger().warn(ex.getMessage(), ex);
				}
			}
		}
	}

	public final SmSendResultBean[] querySmsResult(int sm_id,
			java.util.Date fromTime, java.util.Date endTime, String orgAddr,
			String destAddr) throws Exception {

		SmApiLogger.getLogger().debug(
				"query condition: sm_id:" + sm_id + " fromTime:" + fromTime
						+ " endTime:" + endTime + " orgAddr:" + orgAddr
						+ " destAddr:" + destAddr);
		ArrayList<SmSendResultBean> rets = new ArrayList<SmSendResultBean>();

		// An sm_id of zero or less counts as no id filter.
		if (sm_id <= 0 && fromTime == null && endTime == null
				&& orgAddr == null && destAddr == null) {
			throw new Exception("At least one query condition must be filled.");
		}
		long aDay = (long) 24 * 3600 * 1000;
		// without a full time range, search the last three days
		if (fromTime == null || endTime == null) {
			fromTime = new Date(System.currentTimeMillis() - 3 * aDay);
			endTime = new Date(System.currentTimeMillis());
		}

		StringBuffer sbx = new StringBuffer();
		// Unlike getReceivedSms, an empty string is not skipped here: it becomes like '%' and
		// matches every address.
		if (orgAddr != null) {
			sbx.append(" and (OrgAddr like " + toSqlString(orgAddr.trim() + "%") + ") ");
		}
		if (destAddr != null) {
			sbx.append(" and (DestAddr like " + toSqlString(destAddr.trim() + "%") + ") ");
		}

		if (fromTime != null) {
			sbx.append(" and (SendTime >= '" + SmApiConfig.df.format(fromTime) + "') ");
		}

		if (endTime != null) {
			sbx.append(" and (SendTime <= '" + SmApiConfig.df.format(endTime) + "') ");
		}

		if (sm_id > 0) {
			sbx.append(" and (sm_id = " + sm_id + ") ");
		}
		Connection conn = this.conn.getConnection();

		// One statement is reused for every daily table; each result set is closed before the next
		// query runs.
		Statement stat = conn.createStatement();
		try {

			// Rows from each table are appended in the order of the table list, earliest day
			// first.
			String tblNames[] = getResultTableNames(fromTime, endTime);
			String tbl_name = null;
			for (int index = 0; index < tblNames.length; index++) {
				tbl_name = tblNames[index];
				StringBuffer sqlsbex = new StringBuffer(
						DBSqlConstants.SQL_QUERY_SM_SENT_RESULT[0]);
				sqlsbex.append(tbl_name);
				sqlsbex.append(DBSqlConstants.SQL_QUERY_SM_SENT_RESULT[1]);
				sqlsbex.append(sbx);

				SmApiLogger.getLogger().debug("sql:" + sqlsbex.toString());
				ResultSet rs = stat.executeQuery(sqlsbex.toString());
				while (rs.next()) {
					SmSendResultBean bean = new SmSendResultBean();
					bean.setSmResultId(rs.getInt("ID"));
					bean.setSmSm_Type(rs.getInt("SM_Type"));
					bean.setSmSmId(rs.getInt("SM_ID"));

					bean.setSmSubmitTime(rs.getTimestamp("SubTime"));
					bean.setSmOrgAddr(rs.getString("OrgAddr"));

					bean.setSmDestAddrs(new String[] { rs
							.getString("DestAddr") });

					bean.setSmMsgContent(rs.getString("SM_Content"));

					bean.setSmSendTime(rs.getTimestamp("SendTime"));

					bean.setSmMsgID(rs.getString("MsgID"));
					bean.setSmServiceId(rs.getString("Service_ID"));
					bean.setSmFeeUserType(rs.getString("Fee_UserType"));

					bean
							.setSmFeeTerminalID(rs.getString("Fee_Terminal_ID"));
					bean.setSmMsgFmt(rs.getInt("Msg_Fmt"));

					bean.setSmFeeType(rs.getString("FeeType"));

					bean.setSmFeeCode(rs.getString("FeeCode"));

					bean.setSmSentTime(rs.getTimestamp("Sent_Time"));
					bean.setSmMsgStatus(rs.getString("Msg_Status"));
					bean.setSmTryTimes(rs.getInt("TryTimes"));

					bean.setSmRecvStatus(rs.getString("Recv_Status"));
					bean.setSmRecvTime(rs.getTimestamp("Recv_Time"));
					bean.setSmReserve1(rs.getInt("Reserve1"));
					bean.setSmReserve2(rs.getString("Reserve2"));
					bean.setSmMessageID(rs.getString("MessageID"));
					bean.setSmDestAddrType(rs.getInt("DestAddrType"));
					rets.add(bean);
				}
				rs.close();
			}
		} finally {
			if (stat != null) {
				try {
					stat.close();
				} catch (Exception ex) {
					SmApiLogger.getLogger().error(ex.getMessage(), ex);
				}
			}
			if (conn != null) {
				conn.close();
			}
		}
		SmSendResultBean retArr[] = new SmSendResultBean[rets.size()];
		rets.toArray(retArr);
		return retArr;
	}

	// one result table per day, named tbl_smresult_MMdd
	private static final String[] getResultTableNames(java.util.Date fromTime,
			java.util.Date endTime) {
		// Steps from the start time in whole days while still before the end, and names each day's
		// table from the month and day of the date.
		long fromT = fromTime.getTime();
		long endT = endTime.getTime();
		long aDay = (long) 24 * 3600 * 1000;
		ArrayList<String> arr = new ArrayList<String>();
		HashMap<String, String> duplicates = new HashMap<String, String>();
		for (long time = fromT; time < endT; time += aDay) {
			String s = SmApiConfig.df.format(new Date(time));
			int pos = s.indexOf(" ");
			s = s.substring(0, pos);
			// The date part before the first space is split on "-", and its second and third
			// fields give the month and day.
			String ss[] = s.split("-");
			String tbl_name = "tbl_smresult_" + ss[1] + ss[2];

			// The map keeps each name only once in the list.
			if (duplicates.get(tbl_name) == null) {
				arr.add(tbl_name);
				duplicates.put(tbl_name, "");
			}
		}
		// The end day is added separately because the loop stops before endT. A window from day d
		// at 10:00 to day d+3 at 10:00 yields tables for d, d+1 and d+2 from the loop, plus d+3
		// here.
		String s = SmApiConfig.df.format(new Date(endT));
		int pos = s.indexOf(" ");
		s = s.substring(0, pos);
		String ss[] = s.split("-");
		String tbl_name = "tbl_smresult_" + ss[1] + ss[2];

		if (duplicates.get(tbl_name) == null) {
			arr.add(tbl_name);
			duplicates.put(tbl_name, "");
		}
		String rets[] = new String[arr.size()];
		arr.toArray(rets);
		return rets;
	}

	/**
	 * Does not store the result in this instance; the caller passes it to setUserInfo. Throws when
	 * no row matches.
	 */
	public UserInfoBean login(String userName, String password)
			throws Exception {
		SmApiLogger.getLogger().debug(
				"login userName:" + userName);
		UserInfoBean userInfo = new UserInfoBean();
		userInfo.setLoginName(userName);
		// The stored password is compared in digested form, so the plain password never appears in
		// the query.
		password = SecurityTools.digest(password);
		String sql = DBSqlConstants.SQL_USER_LOGIN
				+ toSqlString(userName) + " and Password="
				+ toSqlString(password);

		SmApiLogger.getLogger().debug("sql:" + sql);
		ResultSet rs = this.conn.getDBPool().query(sql);
		if (rs.next()) {
			userInfo.setOperatorId(rs.getString("Operator_ID"));
			return userInfo;
		} else {
			throw new Exception("login failed,wrong username or password.");
		}
	}

	/**
	 * Closes the pool wrapper and nulls it, so later calls on this instance fail.
	 */
	public void destroy() {
		if (conn != null) {
			conn.close();
		}
		if (userInfo != null) {
			userInfo = null;
		}
		conn = null;
	}

	// quotes a value as an SQL string literal, doubling single quotes
	public static final String toSqlString(String sqls) {
		// A null or empty input gives the empty literal ''.
		StringBuffer sb = new StringBuffer("'");

		if (sqls == null || sqls.length() == 0) {
			sb.append("'");
			return sb.toString();
		}

		for (int index = 0; index < sqls.length(); index++) {
			char cc = sqls.charAt(index);
			// Each quote is doubled, so O'Neil becomes 'O''Neil'.
			if (cc == '\'') {
				sb.append("'");
			}
			sb.append(cc);
		}
		sb.append("'");
		return sb.toString();
	}

	/**
	 * Sorts the list in place in ascending order by comparing each position with every later one
	 * and swapping. Duplicates are kept, and the cost is quadratic in the list size.
	 */
	public static final void bubbleOrder(ArrayList<Integer> lst) {

		Integer integ = null;
		Integer integInner = null;
		Integer tempInt = null;

		for (int index = 0; index < lst.size() - 1; index++) {
			for (int iix = index + 1; iix < lst.size(); iix++) {

				integ = lst.get(index);
				integInner = lst.get(iix);

				if (integ > integInner) {
					tempInt = integ;
					lst.set(index, integInner);
					lst.set(iix, tempInt);
				}
			}
		}

	}

	// builds a condition from sorted ids, merging consecutive ids into "between" ranges
	public static final String toOrderedSqlById(String keyId,
			ArrayList<Integer> arr) {
		StringBuffer sb = new StringBuffer();
		// A startPos of -1 marks that no run has started yet.
		int current = -1;
		int startPos = -1;
		int previous = -1;
		for (int index = 0; index < arr.size(); index++) {
			current = arr.get(index);
			if (startPos == -1) {
				startPos = current;
			} else if (current - previous > 1) {
				if (sb.length() != 0) {
					sb.append(" or ");
				} else {
					sb.append(" ");
				}
				if (startPos == previous) {
					sb.append(keyId);
					sb.append("=" + startPos);
				} else {
					sb.append(keyId);
					sb.append(" between " + startPos + " and " + previous);
				}
				startPos = current;
			} else if (current - previous == 0) {
				continue;
			}
			previous = current;
		}

		// Writes out the last open run. An empty list leaves startPos at -1 and returns "".
		if (startPos != -1) {
			if (sb.length() != 0) {
				sb.append(" or ");
			}
			if (startPos == previous) {
				sb.append(keyId);
				sb.append("=" + startPos);
			} else {
				sb.append(keyId);
				sb.append(" between " + startPos + " and " + previous);
			}
		}
		return sb.toString();
	}

	/**
	 * Prints the daily result table names for the last 40 days.
	 */
	public static void main(String args[]) {
		String rets[] = getResultTableNames(
				new Date(System.currentTimeMillis() - 40 * 24 * 3600 * 1000l),
				new Date(System.currentTimeMillis()));
		for (String tblName : rets) {
			System.out.println(tblName);
		}
	}

	public DBPoolConn getConn() {
		return conn;
	}

	public UserInfoBean getUserInfo() {
		return userInfo;
	}
}
