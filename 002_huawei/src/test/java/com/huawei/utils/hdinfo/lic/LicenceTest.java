/*
 * Runs the licence code only on inputs it must refuse, plus the MAC lookup and file encoding that
 * those checks rely on. getHDSN is compared with the hardware addresses Java itself reports.
 * LicFileEncryptor output must consist of letters that EieEncrypt.Decrypt turns back into the
 * exact input bytes. The refusing cases write into a TemporaryFolder: a missing file, one bound to
 * a MAC no interface has, and one whose secrecy codes do not match. assertRefused checks the
 * reason in the exception from checkLicense and that the LicenseManager singleton then gives no
 * MaxUsers value.
 */
package com.huawei.utils.hdinfo.lic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.eie.license.comm.LicenseManager;
import com.huawei.utils.hdinfo.HardwareInfoTool;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The licence checks refuse; no file that passes them is made here. */
public class LicenceTest {

	/**
	 * A new folder per case, removed afterwards, holds the files each case writes.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void hardwareInfoListsThisMachinesMacs() throws Exception {
		ArrayList<String> macs = HardwareInfoTool.getHDSN();
		for (String mac : macs) {
			// Each entry must be exactly 12 hex digits with no separators, the six bytes of a MAC.
			assertTrue(mac, mac.matches("[0-9a-fA-F]{12}"));
		}
		for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] hw = nif.getHardwareAddress();
			// Only six-byte hardware addresses count; interfaces with none or another length are
			// skipped. HexFormat gives lower-case digits, so the list must hold them in lower
			// case.
			if (hw != null && hw.length == 6) {
				assertTrue(nif.getName(), macs.contains(HexFormat.of().formatHex(hw)));
			}
		}
	}

	@Test
	public void encryptorEncodesAnyFileSoThatItDecodesBack() throws Exception {
		// The text mixes markup characters and a non-ASCII letter, written as UTF-8, so a
		// byte-exact round trip is shown for more than plain ASCII.
		File plain = write("notes.txt", "no licence here: 1 < 2 & é\n");
		File coded = new File(dir.getRoot(), "notes.lic");
		LicFileEncryptor.Encript(plain.getPath(), coded.getPath());
		byte[] code = Files.readAllBytes(coded.toPath());
		// The encoded bytes may contain only the letters A-Z and a-f.
		assertTrue(new String(code, StandardCharsets.US_ASCII).matches("[A-Za-f]+"));
		assertArrayEquals(Files.readAllBytes(plain.toPath()), EieEncrypt.Decrypt(code));
	}

	@Test
	public void refusesAMissingFile() throws Exception {
		assertRefused(new File(dir.getRoot(), "eie.lic").getPath(), "file not exist");
	}

	@Test
	public void refusesAFileBoundToAnotherMachine() throws Exception {
		File xml = write("License.xml", "<License><BasicInfo><CharacterCode>-</CharacterCode></BasicInfo>"
				+ "<SMS><MaxUsers>10</MaxUsers></SMS></License>");
		// ifconfig prints MACs in lower case, so this upper-case one is no local MAC
		BindCharacterCode.bindCharacterCode(xml.getPath(), "0A1B2C3D4E5F");
		File lic = new File(dir.getRoot(), "eie.lic");
		// The bound XML is encoded into the .lic form that getCapabilityValueMap reads.
		LicFileEncryptor.Encript(xml.getPath(), lic.getPath());
		try {
			// The parser refuses with its own message, separate from the manager's failed-check
			// reason asserted below.
			LicXmlParser.getCapabilityValueMap(lic.getPath());
			fail("another machine's licence must be refused");
		} catch (Exception e) {
			assertEquals("The License is unlegal!", e.getMessage());
		}
		assertRefused(lic.getPath(), "Check license failed");
	}

	@Test
	public void refusesAFileChangedByHand() throws Exception {
		// this machine's MAC, but the values no longer match the secrecy codes
		String mac = HardwareInfoTool.getHDSN().get(0);
		// This file stays unencoded; the manager stops it at the secrecy check, and the static
		// checkLicenseFile returns false instead of throwing.
		File lic = write("license.xml", "<licensecfg><liccfginfo><MaxUsers>100000</MaxUsers><Mac1>" + mac
				+ "</Mac1><Mac2></Mac2><Secrecy1>0123456789abcdef0123456789abcdef</Secrecy1><Secrecy2></Secrecy2>"
				+ "</liccfginfo></licensecfg>");
		assertRefused(lic.getPath(), "invalid secrecy code");
		assertFalse(LicenseManager.checkLicenseFile(lic.getPath()));
	}

	private File write(String name, String text) throws Exception {
		File f = new File(dir.getRoot(), name);
		// Writes the text as UTF-8 and returns the file in the case's folder.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * After a refused check, asking the singleton for MaxUsers must throw too, so a failed check
	 * leaves no values to read.
	 */
	private static void assertRefused(String path, String reason) throws Exception {
		LicenseManager manager = LicenseManager.getInstance();
		try {
			manager.checkLicense(path);
			fail("the licence check must refuse " + path);
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains(reason));
		}
		try {
			manager.getValueByName("MaxUsers");
			fail("no value without a licence");
		} catch (Exception expected) {
		}
	}
}
