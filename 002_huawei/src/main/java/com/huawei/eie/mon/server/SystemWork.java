/*
 * Entry point that writes the current process id, obtained from NativeProcess, to a file named pid
 * in the working directory, then has the shared ServerMessageManager check its configuration and
 * start listening.
 */
package com.huawei.eie.mon.server;

import com.huawei.eie.utils.jni.NativeProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.apache.log4j.Logger;

public class SystemWork {

	private static Logger log = Logger.getLogger(SystemWork.class);

	public static void main(String[] args) {
		new SystemWork().start();
	}

	/**
	 * Write the process id and start listening
	 * 
	 */
	public void start() {
		ServerMessageManager smm = ServerMessageManager.getInstance();
		getPid();
		smm.startlisten();
	}
	
	/**
	 * Write the current process id to the "pid" file
	 * 
	 */
	public static void getPid() {
		NativeProcess process = new NativeProcess();
		long pid = process.getCurrentProcessId();

		File file = new File("pid");
		try {
			PrintStream ps = new PrintStream(new FileOutputStream(file));
			ps.println(String.valueOf(pid));
			ps.close();

			log.info("Get process id " + pid);
			// The pid file is removed on normal JVM exit; if it cannot be opened, the error is
			// only logged and startup goes on.
			file.deleteOnExit();
			
		} catch (FileNotFoundException e) {
			log.error("Get process id error!",e);
		}
	}

}
