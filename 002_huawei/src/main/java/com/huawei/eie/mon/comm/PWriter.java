package com.huawei.eie.mon.comm;

import java.io.IOException;

/**
 * Counterpart of PReader: sends one whole message for each call.
 */
public abstract class PWriter {
	public PWriter()
	{
	}

	/**
	 * Write the message 
	 * @param message
	 * @throws IOException
	 */
	public abstract void write(PMessage message) throws IOException;
}
