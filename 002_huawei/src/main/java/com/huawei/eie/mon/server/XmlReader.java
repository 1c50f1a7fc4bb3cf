package com.huawei.eie.mon.server;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.insa2.util.Args;
import com.huawei.utils.xml.Cfg;

import org.apache.log4j.Logger;

/**
 * Reads the monitor server's settings from Constant.serverConfigFile (monitor.xml) in the
 * working folder:
 * &lt;monitor&gt;&lt;clientID/&gt;&lt;clientName/&gt;&lt;port/&gt;&lt;passWord/&gt;&lt;/monitor&gt;
 */
public class XmlReader {

	private static Logger log = Logger.getLogger(XmlReader.class);

	/**
	 * @return the settings; those the file lacks (all, when it can't be read) are null
	 */
	public ClientConfig getClientConfig() {
		ClientConfig clientConfig = new ClientConfig();
		try {
			// Any exception from reading the file or from the getters lands in the catch below, so
			// a partly filled config can come back.
			Args args = new Cfg(Constant.serverConfigFile).getArgs("monitor");
			// A null default makes a missing element read as null, not as an empty text.
			clientConfig.setClientID(args.get("clientID", null));
			clientConfig.setClientName(args.get("clientName", null));
			clientConfig.setPort(args.get("port", null));
			clientConfig.setPassWordbyXml(args.get("passWord", null));
		} catch (Exception e) {
			log.error("Read " + Constant.serverConfigFile + " error!", e);
		}
		return clientConfig;
	}
}
