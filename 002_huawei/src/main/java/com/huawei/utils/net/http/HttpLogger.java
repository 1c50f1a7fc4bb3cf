/*
 * Holds one shared log4j logger for the HTTP classes; loading the class configures log4j from a
 * properties file resolved against the working directory.
 */
package com.huawei.utils.net.http;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 如果你想全程支持debug，则对日志配置文件的级别，需要设置为debug模式
 * 
 *
 */
public class HttpLogger {
	private static final Logger logger = Logger.getLogger(HttpLogger.class);
	static {
		PropertyConfigurator.configure("Log4j.properties");
	}

	public static final Logger getLogger() {
		return logger;
	}
	
	public static final String byte2hexStr(byte buff[]){
		return "";
	}

	public static void main(String[] args) {
		new HttpLogger();
	}
}
