/*
 * Holds static default values for outgoing short message fields and for logging, and can replace
 * them from an XML file. To read a file other than smApiConf.xml, call initApiPropertiesFileName
 * before loadDefaultProperties. loadDefaultProperties sets the logger to WARN, then reads
 * "config/logSetting" for the level and output, and "config/smDefaultProperties" for each message
 * default. The getters return whatever values are current, so any call made before loading sees
 * the built-in values.
 */
package com.huawei.eie.api.sm.imp;

import com.huawei.insa2.util.Args;
import com.huawei.utils.xml.Cfg;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

public class SmApiConfig {
	public static final DateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
	static String smDefaultServiceId = "EIE";
	static int smDefaultNeedStateReport = 0;
	static String smDefaultMsgID = "";
	static String smDefaultOrgAddr = "1860";
	static int smDefaultSmType = 0;
	static String smDefaultMessageID = "0";// 默认第一包
	static int smDefaultDestAddrType = 0;
	static String smDefaultFeeType = "01";
	static String smDefaultFeeCode = "10";
	static int smDefaultTryTimes = 3;
	/**
	 * Starts at 300, and loading sets it back to 300 whenever the file lacks the key.
	 */
	static int smscotentLength=300;
	static String apiPropertiesFileName = "smApiConf.xml";

	public static int getSmDefaultDestAddrType() {
		return smDefaultDestAddrType;
	}

	public static String getSmDefaultFeeCode() {
		return smDefaultFeeCode;
	}

	public static String getSmDefaultFeeType() {
		return smDefaultFeeType;
	}

	public static String getSmDefaultMessageID() {
		return smDefaultMessageID;
	}

	public static String getSmDefaultMsgID() {
		return smDefaultMsgID;
	}

	public static int getSmDefaultNeedStateReport() {
		return smDefaultNeedStateReport;
	}

	public static String getSmDefaultOrgAddr() {
		return smDefaultOrgAddr;
	}

	public static String getSmDefaultServiceId() {
		return smDefaultServiceId;
	}

	public static int getSmDefaultSmType() {
		return smDefaultSmType;
	}

	public static int getSmDefaultTryTimes() {
		return smDefaultTryTimes;
	}

	public static String getApiPropertiesFileName() {
		return apiPropertiesFileName;
	}

	/**
	 * 
	 *功能描述:设置配置文件路径<br>
	 * @param file
	 */
	public final static void initApiPropertiesFileName(String file) {
		apiPropertiesFileName = file;
	}

	public final static void loadDefaultProperties() {
		Cfg cfg = null;
		File file = null;
		try {
			// WARN is set before the file is read, so it stays in force when the file or its
			// logLevel entry is missing.
			SmApiLogger.getLogger().setLevel(Level.WARN);
			file = new File(apiPropertiesFileName);
			cfg = new Cfg(apiPropertiesFileName);

		} catch (Exception er) {
			// If the Cfg cannot be built, cfg stays null. Each block below then throws a
			// NullPointerException, which is logged at debug, and every built-in value is kept.
			SmApiLogger.getLogger().debug(er.getMessage(), er);
			// A missing file and a file that can't be read each give a warning.
			if (!file.exists()) {
				SmApiLogger.getLogger().warn(
						"file:" + file.getAbsolutePath()
								+ " is not exists. "
								+ "sm default properties will use api default setting."
								+ "log setting is WARN.");
			} else {
				SmApiLogger.getLogger().warn(
						"file:" + file.getAbsolutePath() + " can't be read: "
								+ er.getMessage()
								+ " sm default properties will use api default setting."
								+ "log setting is WARN.");
			}
		}
		try {
			// Each section has its own try block, so a failure in the log settings does not stop
			// the message defaults from loading.
			Args args = cfg.getArgs("config/logSetting");
			String tempStr = args.get("logLevel", null);
			if (tempStr != null) {
				Level level = SmApiLogger.str2LogLevel(tempStr, Level.WARN);
				SmApiLogger.getLogger().setLevel(level);
			}
			tempStr = args.get("logFile", null);
			if (tempStr != null) {
				Layout layout = new PatternLayout(
						"%5p [%t] (%F:%L) -%d %m%n");
				Appender ap=null;
				// Only the literal "consle" (trimmed, any case) selects the console. Any other
				// value is used as a file path that rolls over daily with a date suffix.
				if (tempStr.trim().toLowerCase().equals("consle")) {
					ap = new ConsoleAppender(layout);
				} else {
					ap = new DailyRollingFileAppender(layout, tempStr
							.trim(), "'.'yyyy-MM-dd");
				}
				// The existing appenders are removed, so log output goes only to the new appender.
				SmApiLogger.getLogger().removeAllAppenders();
				SmApiLogger.getLogger().addAppender(ap);
			}
		} catch (Exception er) {
			SmApiLogger.getLogger().debug(er.getMessage(), er);
		}
		try {
			Args args = cfg.getArgs("config/smDefaultProperties");
			// Each key falls back to its current value when absent. If one lookup throws, the keys
			// after it in this block are not read.
			smDefaultDestAddrType = args.get("DestAddrType",
					smDefaultDestAddrType);
			smDefaultFeeCode = args.get("FeeCode", smDefaultFeeCode);
			smDefaultFeeType = args.get("FeeType", smDefaultFeeType);
			smDefaultMessageID = args.get("MessageID", smDefaultMessageID);
			smDefaultMsgID = args.get("MsgID", smDefaultMsgID);
			smDefaultNeedStateReport = args.get("NeedStateReport",
					smDefaultNeedStateReport);
			smDefaultOrgAddr = args.get("OrgAddr", smDefaultOrgAddr);
			smDefaultServiceId = args.get("ServiceId", smDefaultServiceId);
			smDefaultSmType = args.get("SmType", smDefaultSmType);
			smDefaultTryTimes = args.get("TryTimes", smDefaultTryTimes);
			// The fallback here is the literal 300, not the current value of the field.
			smscotentLength=args.get("smscotentLength", 300);
		} catch (Exception e) {
			SmApiLogger.getLogger().debug(e.getMessage(), e);
		}
	}
	public static int getSmscotentLength() {
		return smscotentLength;
	}
}
