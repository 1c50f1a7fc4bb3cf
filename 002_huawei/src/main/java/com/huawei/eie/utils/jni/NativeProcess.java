package com.huawei.eie.utils.jni;

/**
 * Facts about the running process.
 */
public class NativeProcess {

	/**
	 * @return the id of the running process
	 */
	public long getCurrentProcessId() {
		// ProcessHandle needs Java 9 or later; this is the operating system's id.
		return ProcessHandle.current().pid();
	}
}
