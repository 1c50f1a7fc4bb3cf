/*
 * Reads the shipped eieconfig.xml through Cfg and checks text values, the values gathered by
 * getArgs, and the three ways a missing path is handled: get returns the given default,
 * getNodeSafe returns null, and getNode throws.
 */
package com.huawei.utils.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.huawei.insa2.util.Args;

import org.junit.Test;

/** Reads the shipped eieconfig.xml at the paths EieConfigConstant reads. */
public class CfgTest {

	@Test
	public void readsTextAttributesAndChildrenOfTheShippedConfig() throws Exception {
		Cfg cfg = new Cfg("eieconfig.xml");
		assertEquals("1.0", Cfg.getTextChildValue(cfg.getNodeSafe("EieConfigPathSet/Common/EIEVersion")));
		// Paths work both with and without a leading slash.
		assertEquals("/eie/license/eie.lic", cfg.get("/EieConfigPathSet/Common/License", null));
		Args module = cfg.getArgs("EieConfigPathSet/RootPath/appConf");
		assertEquals("mon", module.get("name", null));
		assertEquals("/eie/mon/monitor.xml", module.get("monitor", null));

	}

	@Test
	public void aMissingNodeGivesTheDefaultOrNullOrAnError() throws Exception {
		Cfg cfg = new Cfg("eieconfig.xml");
		assertEquals("none", cfg.get("EieConfigPathSet/Common/Missing", "none"));
		assertNull(cfg.getNodeSafe("EieConfigPathSet/Missing/License"));
		try {
			cfg.getNode("EieConfigPathSet/Missing");
			fail("a missing node must throw");
		} catch (Exception expected) {
		}
	}
}
