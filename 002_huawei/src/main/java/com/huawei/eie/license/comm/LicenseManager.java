/*
 * Checks an EIE license file and serves its values through a lazily created single instance, and
 * checkLicense must succeed before any value is read. checkLicense first tries LicXmlParser; if
 * that parse succeeds, the license counts as full and every value query answers "-1". If it
 * throws, readLicenseValues reads the fields under licensecfg/liccfginfo and recomputes the two
 * secrecy codes from the other fields, each MAC and SALT. checkMacAddress then requires one
 * license MAC to match a local hardware entry. The static verifyLicenseFile does the same secrecy
 * computation but reports a mismatch as false instead of throwing.
 */
package com.huawei.eie.license.comm;

import com.huawei.utils.xml.Cfg;
import com.huawei.insa2.util.SecurityTools;
import com.huawei.utils.hdinfo.HardwareInfoTool;
import com.huawei.utils.hdinfo.lic.LicXmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * eie license loader
 */
public class LicenseManager {
  /**
   * salt
   */
  private static final String SALT = "LICENSE_SALT_PLACEHOLDER";

  /**
   * instance
   */
  private static LicenseManager instance = null;

  /**
   * 是否已经加载
   */
  private boolean licenseLoaded = false;

  /**
   * 是否为完整许可
   */
  private boolean fullLicense = false;

  /**
   * value map
   */
  private Map<String, String> values = new HashMap<String, String>();

  private LicenseManager() {
  }

  public static LicenseManager getInstance() {
    if (instance == null) {
      instance = new LicenseManager();
    }
    return instance;
  }

  /**
   * In full-license mode every name answers "-1"; otherwise a name that is absent from the file
   * gives null.
   */
  public String getValueByName(String name) throws Exception {
    if (!licenseLoaded) {
      throw new Exception("Please check license file before get value!");
    }
    if (fullLicense) {
      return "-1";
    }
    return values.get(name);
  }

  /**
   * On the full-license path values is not reassigned, so it holds whatever an earlier check left,
   * or an empty map at first.
   */
  public Map getValues() throws Exception {
    if (!licenseLoaded) {
      throw new Exception("Please check license first before get values!");
    }
    return values;
  }

  public void checkLicense(String path) throws Exception {
    // Reset before any check, so a failed check leaves the manager refusing reads until a later
    // check succeeds.
    licenseLoaded = false;
    if (!new File(path).exists()) {
      throw new Exception("Check license failed, file not exist!");
    }
    fullLicense = false;
    try {
      // Only whether this call throws matters, since its result is discarded.
      LicXmlParser.getCapabilityValueMap(path);
      licenseLoaded = true;
      fullLicense = true;
    } catch (Exception e) {
      // Throws on a bad secrecy code before any MAC check, leaving licenseLoaded false.
      values = readLicenseValues(path);
      ArrayList list = new ArrayList();
      list.add(values.get("Mac1"));
      list.add(values.get("Mac2"));
      if (!checkMacAddress(list)) {
        values.clear();
        throw new Exception("Check license failed, Mac address is not match.");
      }
      licenseLoaded = true;
    }
  }

  private Map<String, String> readLicenseValues(String path) throws Exception {
    Map map = new HashMap();
    Cfg cfg = null;
    StringBuffer md5Buffer = new StringBuffer();
    String node = "licensecfg/liccfginfo";
    try {
      cfg = new Cfg(path);
      NodeList list = cfg.getNode(node).getChildNodes();
      String value = "";
      String key = "";
      Node n = null;
      for (int i = 0; i < list.getLength(); i++) {
        n = list.item(i);
        if (n.getNodeType() == Node.ELEMENT_NODE) {
          key = n.getNodeName();
          // Uses the first child's text when the element has children, otherwise its own text
          // content, and turns null into "".
          if (n.hasChildNodes()) {
            value = n.getFirstChild().getTextContent();
          } else {
            value = n.getTextContent();
          }
          if (value == null) {
            value = "";
          }
          map.put(key, value);
          // Concatenates the other field values in document order, so fields Users=100 then
          // Days=30 give "10030", and reordering the file changes the digest.
          if ((!"Mac1".equals(key)) && (!"Mac2".equals(key)) && (!"Secrecy1".equals(key))
              && (!"Secrecy2".equals(key))) {
            md5Buffer.append(value);
          }
        }
      }
    } catch (Exception e) {
      throw new Exception("Check license failed, ", e);
    }

    String key1 = "";
    String mac1 = (String) map.get("Mac1");
    if ((mac1 != null) && (!"".equals(mac1))) {
      // For example, key1 is the digest of "10030" + Mac1 + SALT; with Mac1 empty or absent it
      // stays "", so Secrecy1 must then be present and empty.
      key1 = SecurityTools.digest(md5Buffer.toString() + mac1 + SALT);
    }
    String key2 = "";
    String mac2 = (String) map.get("Mac2");
    if ((mac2 != null) && (!"".equals(mac2))) {
      key2 = SecurityTools.digest(md5Buffer.toString() + mac2 + SALT);
    }

    // Both codes must match, or the map is cleared and the check fails.
    if ((!key1.equals(map.get("Secrecy1"))) || (!key2.equals(map.get("Secrecy2")))) {
      map.clear();
      throw new Exception("Check license failed, invalid secrecy code.");
    }
    return map;
  }

  public static boolean checkLicenseFile(String path) throws Exception {
    return verifyLicenseFile(path);
  }

  /**
   * Repeats the readLicenseValues computation, but reads the MAC and secrecy fields through
   * cfg.get with default "", so an absent Secrecy field counts as "" here.
   */
  private static boolean verifyLicenseFile(String path) throws Exception {
    try {
      Cfg cfg = new Cfg(path);

      StringBuffer md5Buffer = new StringBuffer();
      NodeList list = cfg.getNode("licensecfg/liccfginfo").getChildNodes();
      String value = "";
      String name = "";
      Node node = null;
      for (int i = 0; i < list.getLength(); i++) {
        node = list.item(i);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          name = node.getNodeName();
          if (node.hasChildNodes()) {
            value = node.getFirstChild().getTextContent();
          } else {
            value = node.getTextContent();
          }
          if (value == null) {
            value = "";
          }

          if ((!"Mac1".equals(name)) && (!"Mac2".equals(name)) && (!"Secrecy1".equals(name))
              && (!"Secrecy2".equals(name))) {
            md5Buffer.append(value);
          }
        }
      }

      String Mac1 = cfg.get("/licensecfg/liccfginfo/Mac1", "");
      String Mac2 = cfg.get("/licensecfg/liccfginfo/Mac2", "");
      String Secrecy1 = cfg.get("/licensecfg/liccfginfo/Secrecy1", "");
      String Secrecy2 = cfg.get("/licensecfg/liccfginfo/Secrecy2", "");

      String key1 = "";
      if ((Mac1 != null) && (!"".equals(Mac1))) {
        key1 = SecurityTools.digest(md5Buffer.toString() + Mac1 + SALT);
      }
      String key2 = "";
      if ((Mac2 != null) && (!"".equals(Mac2))) {
        key2 = SecurityTools.digest(md5Buffer.toString() + Mac2 + SALT);
      }

      // A mismatch returns false, while any parse error is rethrown with a common message.
      return (Secrecy1.equals(key1)) && (Secrecy2.equals(key2));
    } catch (Exception e) {
      throw new Exception("Check license failed, ", e);
    }
  }

  /**
   * Throws when no local hardware entry is found; otherwise it passes if any license MAC matches
   * any local entry.
   */
  private static boolean checkMacAddress(ArrayList<String> list) throws Exception {
    ArrayList macs = HardwareInfoTool.getHDSN();
    if ((macs == null) || (macs.size() == 0)) {
      throw new Exception("Check license failed, can not find local mac!");
    }
    return equalsStringList(list, macs);
  }

  /**
   * Compares every pair and returns true on the first case-insensitive match, so ["aa11"] against
   * ["BB22", "AA11"] is true at the second entry; a null or empty list on either side is false.
   */
  public static boolean equalsStringList(ArrayList<String> a1, ArrayList<String> a2) {
    if ((a1 == null) || (a1.size() == 0)) {
      return false;
    }
    if ((a2 == null) || (a2.size() == 0)) {
      return false;
    }

    for (int i = 0; i < a1.size(); i++) {
      for (int j = 0; j < a2.size(); j++) {
        if (((String) a1.get(i)).equalsIgnoreCase((String) a2.get(j))) {
          return true;
        }
      }
    }
    return false;
  }
}
