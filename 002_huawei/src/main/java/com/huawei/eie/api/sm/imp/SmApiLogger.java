/*
 * Gives the package a single shared log4j logger and turns a level name into a log4j Level.
 */
package com.huawei.eie.api.sm.imp;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SmApiLogger {
	private final static Logger logger=Logger.getLogger(SmApiLogger.class);
	public final static Logger getLogger(){
		return logger;
	}
	/**
	 * Returns defaultVal for an unknown name or a null input; the NullPointerException from a null
	 * input is caught.
	 */
	public static final Level str2LogLevel(String tempStr,Level defaultVal){
		try{
			// Matching ignores case and surrounding spaces, so " Info " gives INFO and "verbose"
			// gives defaultVal.
			tempStr=tempStr.toLowerCase().trim();
			if(tempStr.equalsIgnoreCase("info")){
				return Level.INFO;
			}else if(tempStr.equalsIgnoreCase("debug")){
				return Level.DEBUG;
			}else if(tempStr.equalsIgnoreCase("all")){
				return Level.ALL;
			}else if(tempStr.equalsIgnoreCase("error")){
				return Level.ERROR;
			}else if(tempStr.equalsIgnoreCase("fatal")){
				return Level.FATAL;
			}else if(tempStr.equalsIgnoreCase("OFF")){
				return Level.OFF;
			}else if(tempStr.equalsIgnoreCase("warn")){
				return Level.WARN;
			}else if(tempStr.equalsIgnoreCase("trace")){
				return Level.TRACE;
			}else{
				return defaultVal;
			}
		}catch(Exception er){
			return defaultVal;
		}
	}
}
