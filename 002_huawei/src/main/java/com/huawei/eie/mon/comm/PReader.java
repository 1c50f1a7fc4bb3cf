/*
 * Abstract source of protocol messages; each read call returns one decoded PMessage.
 */
package com.huawei.eie.mon.comm;

public abstract class PReader {
	public PReader() {
	}
	public abstract PMessage read() throws Exception;
}
