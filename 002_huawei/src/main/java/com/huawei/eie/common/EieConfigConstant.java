/*
 * Loads EIE settings once, when the class is initialised, from an eieconfig.xml file at a fixed
 * path chosen by operating system, and makes them available through one shared instance. The
 * constructor runs initConfigs, which replaces the default version and license path and fills a
 * two-level map from module name to setting name to path text. Any failure in initConfigs is
 * printed and swallowed. Callers then see whatever was read before the failure, and the remaining
 * fields keep their initial values.
 */
package com.huawei.eie.common;

import com.huawei.utils.Paras;
import com.huawei.utils.xml.Cfg;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EieConfigConstant {
    //缺省license的安装路径
    private String EIE_LICENSE_PATH = "/eie/license/eie.lic";
    //EIE版本
    private String EIE_VERSION = "infoX-EIEV4.1D320";
    //EIE配置文件自定义路径
    private Map EiePathSet = new HashMap();

    //EieConfigConstant对象的唯一实例
    private static EieConfigConstant singleInstance = new EieConfigConstant();

    private EieConfigConstant() {
        try {
            //由于本类中初始化变量的操作可能抛出异常，所以在此捕获并输出
            initConfigs();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The instance is built eagerly in the static initializer, so every call returns the same
     * object and the configuration is read only once.
     */
    public static EieConfigConstant getInstance() {
        return singleInstance;
    }

    /**
     * 获取normal license位置
     *
     * @return
     */
    public String getLicensePath() {
        return EIE_LICENSE_PATH;
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public String getMASVersion() {
        return EIE_VERSION;
    }

    /**
     * Returns the live map rather than a copy, so any change a caller makes is also seen by
     * getMoudlePathSet.
     */
    public Map getMasPathSet() {
        return EiePathSet;
    }

    /**
     * 获取各子系统及上级目录下EIE配置文件的各级路径
     * @param node
     * @return
     * @throws Exception
     */
    private Map getMoudleConfigPathInfo(Node node) throws Exception {
        // Only elements named appConf, in any letter case, are accepted; any other name throws,
        // which also ends the whole RootPath loop in initConfigs.
        if (!"appConf".equalsIgnoreCase(node.getNodeName()))
            //节点不是appConf时不解析
            throw new Exception("the node is can't matched!");

        NodeList confNodes = node.getChildNodes();
        Map confPathSet = new HashMap();
        for (int i = 0; i < confNodes.getLength(); i++) {
            if (confNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                // An empty element maps to ""; otherwise the first child's node value is stored,
                // which is the text for a text child and null for an element child.
                if (confNodes.item(i).getFirstChild() == null) {
                    confPathSet.put(confNodes.item(i).getNodeName(), "");
                } else {
                    confPathSet.put(confNodes.item(i).getNodeName(), confNodes.item(i).getFirstChild().getNodeValue());
                }
            }
        }
        return confPathSet;
    }

    /**
     * Returns null for a module name that initConfigs did not store.
     */
    public static Map getMoudlePathSet(String moudle) {
        return (Map) singleInstance.getMasPathSet().get(moudle);
    }

    /**
     * 初始化环境变量
     *
     * @throws Exception
     */
    private void initConfigs() throws Exception {
        String SysPlat = System.getProperty("os.name");
        String ChiefConfigFilePath = null;
        // os.name is compared without regard to case, and any other platform, such as "Mac OS X",
        // throws, so all defaults stay in place.
        if (SysPlat.toLowerCase().startsWith("windows")) {
            //根据操作系统平台，指定配置路径（windows平台）
            ChiefConfigFilePath = "c:/eie/eieconfig.xml";
        } else if (SysPlat.toLowerCase().startsWith("linux")) {
            //根据操作系统平台，指定配置路径（linux平台）
            ChiefConfigFilePath = "/eie/eieconfig.xml";
        } else {
            //操作系统平台分辨不出
            throw new Exception("The eieconfig.xml path initial failed,can't distinguish system flat");
        }
        String XML_NODE = null;
        Node node = null;
        Cfg cfg = new Cfg(ChiefConfigFilePath);
        System.out.println("System read configuration file:" + ChiefConfigFilePath + " successful!");

        XML_NODE = "EieConfigPathSet/Common/EIEVersion";
        node = cfg.getNodeSafe(XML_NODE);
        EIE_VERSION = Paras.getString(Cfg.getTextChildValue(node), EIE_VERSION);

        XML_NODE = "EieConfigPathSet/Common/License";
        node = cfg.getNodeSafe(XML_NODE);
        EIE_LICENSE_PATH = Paras.getString(Cfg.getTextChildValue(node), EIE_LICENSE_PATH);

        //各应用配置文件存放的根目录读取
        XML_NODE = "EieConfigPathSet/RootPath";
        node = cfg.getNodeSafe(XML_NODE);
        // Each element child must carry a name attribute; otherwise getNamedItem returns null and
        // the call on it throws, which ends initialisation.
        NodeList subMoudle = node.getChildNodes();
        String moudle_key;
        Map pathSet = null;
        // For example, <appConf name="a"><conf>/p</conf></appConf> gives EiePathSet {"a": {"conf":
        // "/p"}}; a module without element children is not stored.
        for (int index = 0; index < subMoudle.getLength(); index++) {
            if (subMoudle.item(index).getNodeType() == Node.ELEMENT_NODE) {
                moudle_key = subMoudle.item(index).getAttributes().getNamedItem("name").getNodeValue();
                pathSet = getMoudleConfigPathInfo(subMoudle.item(index));
                if (pathSet.size() > 0) {
                    EiePathSet.put(moudle_key, pathSet);
                }
            }
        }
    }

    /**
     * Prints the message even when initConfigs failed, because the constructor has already caught
     * that exception.
     */
    public static void main(String[] args) {
        try {
            EieConfigConstant.getInstance();
            System.out.println("Test Sucessful!");
        } catch (Exception ex) {
        }
    }
}
