/*
 * Static helpers that report the device's network state and identifiers. getIpAddress picks a
 * local IPv4 address in a fixed order: first the VPN interfaces tun0 and ppp0 (through getVpnIP),
 * then the Wi-Fi connection, then a scan of all interfaces. It keeps the answer in the shared
 * static ip. getMask reads that cached value, so it can give a useful answer only after
 * getIpAddress has run. The connectivity checks read ConnectivityManager for Wi-Fi, mobile,
 * LTE-typed and Ethernet networks, and isUse3G and isWifiOr3GAvailable combine them. The remaining
 * methods read the IMEI, serial number and Wi-Fi MAC address, and isIPV4Addr is the filter the
 * interface scans use.
 */
package com.huawei.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.huawei.application.BaseApp;
import com.huawei.common.ConfigSDK;
import com.huawei.common.LogSDK;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceManager {
    
    /** GSM */
    private static final int NETWORK_TYPE_GSM = 16;
    
    // TD_SCDMA
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    
    /**
     * Local subtype code that is3g4gSubType counts as a 3G/4G subtype, next to the
     * TelephonyManager constants.
     */
    private static final int NETWORK_TYPE_IWLAN = 18;
    
    /**
     * Highest subtype listed by name; is3GConnect treats any mobile subtype above it, e.g. 20, as
     * a fast connection.
     */
    private static final int NETWORK_TYPE_LTE_CA = 19;
    
    // get local Ip address's cache
    private static String ip = null;
    
    // private constructor not avaliable from other clazz
    private DeviceManager() {
        
    }
    
    /**
     * get the ip address priority: vpn, then wifi, then other interfaces
     * 
     * @return the four bytes ip address
     */
    public static String getIpAddress() {
        
        // Every call overwrites the shared cache, so a later getMask looks up whichever address
        // this call settled on, including null.
        ip = getVpnIP();
        if (!StringUtil.isStringEmpty(ip)) {
            return ip;
        }
        // Only consulted when no VPN address exists; the service comes from the application
        // context from BaseApp, not from a caller-supplied one.
        WifiManager wifiManager = (WifiManager) BaseApp.getApp().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            // The Wi-Fi address arrives as an int with the first octet in the lowest byte; intToIp
            // turns it into dotted text.
            int intAddr = wifiInfo.getIpAddress();
            ip = intToIp(intAddr);
            LogSDK.d("wifi: intAddr[" + intAddr + "],stringAddr[" + ip + "]");
            if (0 != intAddr) {
                return ip;
            }
        }
        // Neither VPN nor Wi-Fi has an address: the first IPv4 address of the scan, else null.
        ip = null;
        
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en == null) {
                return ip;
            }
            NetworkInterface intf = null;
            Enumeration<InetAddress> enumIpAddr = null;
            InetAddress inetAddress = null;
            while (en.hasMoreElements()) {
                intf = en.nextElement();
                enumIpAddr = intf.getInetAddresses();
                
                String intfName = intf.getName().toLowerCase();
                // With this config flag set, the scan keeps only interfaces that are up and whose
                // lowercase name contains "rmnet"; otherwise every interface is examined, in the
                // order the enumeration returns them.
                if (ConfigSDK.getIns().isShenZhenGongAn()) {
                    if (!intfName.contains("rmnet") || !intf.isUp()) {
                        continue;
                    }
                }
                while (enumIpAddr.hasMoreElements()) {
                    inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // An IPv6 address is passed over, so ip never holds an IPv6 text.
                        String hostAddress = inetAddress.getHostAddress();
                        if (isIPV4Addr(hostAddress)) {
                            ip = hostAddress;
                            LogSDK.d("ip is " + ip);
                            // The first match ends the scan, so interface order decides which
                            // address wins when several interfaces have one.
                            return ip;
                        }
                        
                    }
                }
                
            }
        }
        catch (SocketException ex) {
        }
        // Reached when no interface yields an IPv4 address or listing the interfaces throws
        // SocketException; ip is then null.
        LogSDK.d("wifi:ip[" + ip + "]");
        return ip;
    }
    
    /****
     * 
     * ipV4地址校验
     * 格式：数字0-255+，+.+，+数字0-255+,+.+，+数字0-255+.+，+数字0-255+
     * 
     * @param ipAddr
     * @return
     */
    
    public static boolean isIPV4Addr(String ipAddr) {
        Pattern p = Pattern.compile("^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$");
        Matcher m = p.matcher(ipAddr);
        return m.matches();
    }
    
    /**
     * 检查VPN是否存在，根据固定的接口名：ppp0、tun0
     * 
     * 
     */
    private static String getVpnIP() {
        // Both VPN interfaces are scanned in full; on each one the last non-loopback IPv4 address
        // seen wins, and if both tun0 and ppp0 carry one, tun0's is returned.
        String tunIp = null;
        String pppIp = null;
        
        try {
            // 获取当前设备的所有网络接口
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en == null) {
                return null;
            }
            NetworkInterface intf = null;
            Enumeration<InetAddress> enumIpAddr = null;
            InetAddress inetAddress = null;
            while (en.hasMoreElements()) {
                // 只检查名字为ppp0和tun0的网络接口
                intf = en.nextElement();
                enumIpAddr = intf.getInetAddresses();
                
                String intfName = intf.getName().toLowerCase();
                // Names are compared after lowercasing, so an interface named "TUN0" is matched as
                // well.
                if (intfName.equals("ppp0") || intfName.equals("tun0")) {
                    while (enumIpAddr.hasMoreElements()) {
                        inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String ip = inetAddress.getHostAddress();
                            if (isIPV4Addr(ip)) {
                                if (intfName.equals("ppp0")) {
                                    pppIp = ip;
                                    LogSDK.d("ppp0 Ip is " + ip);
                                }
                                else if (intfName.equals("tun0")) {
                                    tunIp = ip;
                                    LogSDK.d("tun0 Ip is " + ip);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (SocketException ex) {
        }
        String ip = null;
        // The result stays null when neither interface has an IPv4 address or the scan throws
        // SocketException.
        if (!StringUtil.isStringEmpty(tunIp)) {
            ip = tunIp;
        }
        else if (!StringUtil.isStringEmpty(pppIp)) {
            ip = pppIp;
        }
        return ip;
    }
    
    /**
     * get the SVN ip address
     * 
     * @return the four bytes ip address
     */
    public static String getSVNIP() {
        // Every address of the matching interfaces is gathered first and filtered afterwards, so
        // IPv6 addresses are collected but never returned.
        String ip = null;
        
        List<String> infoList = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en == null) {
                return ip;
            }
            NetworkInterface intf = null;
            while (en.hasMoreElements()) {
                intf = en.nextElement();
                // the addresses of the virtual card interface, read from the interface itself
                if (intf.toString().contains("HW_VIRTUAL_CARD")) {
                    for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                        infoList.add(address.getHostAddress());
                    }
                }
            }
        }
        catch (SocketException ex) {
        }
        
        // If several IPv4 addresses match, the last one wins; with none, null is returned.
        for (String address : infoList) {
            if (isIPV4Addr(address)) {
                ip = address;
            }
        }
        
        LogSDK.i("HW_VIRTUAL_CARD ip  == " + ip);
        return ip;
    }
    
    /**
     * convert int address to String
     * 
     * @param i
     *            ip address in int
     * @return ip address in String
     */
    public static String intToIp(int i) {
        
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }
    
    /**
     * @param context
     * @return true: WIFI connection is active<br>
     *         false: WIFI connection is disabled
     */
    private static boolean isWIFIConnect(Context context) {
        // Looks at the Wi-Fi network itself rather than the active one, so it can report true
        // while another network is the default.
        if (null == context) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((null != wifi) && wifi.isConnected()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * @param context
     * @return true: 3G connection is active<br>
     *         false: 3G connection is disabled
     */
    private static boolean is3GConnect(Context context) {
        // Judges only the active network. A mobile network is true for 3G/4G subtypes and for any
        // subtype above NETWORK_TYPE_LTE_CA, and false for the 2G list and other codes. A
        // non-mobile network counts only if its type name is "LTE" in any case and it is
        // connected.
        if (null == context) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean res = false;
        
        NetworkInfo info = cm.getActiveNetworkInfo();
        
        if (null != info) {
            LogSDK.i("info type is : info.getSubtype() : " + info.getSubtype() + "info.getSubtypeName() : " + info.getSubtypeName() + "info.getType() : " + info.getType() + "info.getTypeName() : " + info.getTypeName());
        }
        
        // With no active network at all the result stays false.
        if (null == info) {
            LogSDK.e(" MOBILE_TYPE is null  ! ");
            res = false;
        }
        else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            LogSDK.e("subType is : " + subType);
            
            if ((subType == TelephonyManager.NETWORK_TYPE_1xRTT) || (subType == TelephonyManager.NETWORK_TYPE_GPRS) || (subType == TelephonyManager.NETWORK_TYPE_EDGE) || (subType == TelephonyManager.NETWORK_TYPE_CDMA)
                || (subType == TelephonyManager.NETWORK_TYPE_IDEN) || (subType == NETWORK_TYPE_GSM)) {
                LogSDK.i("is 2g connect");
                res = false;
            }
            else if (is3g4gSubType(subType)) {
                LogSDK.i("is 3g / 4g / 4g+ connect");
                res = true;
            }
            else {
                // Unlisted codes up to 19, such as 0 for an unknown subtype, leave res false.
                if (subType > NETWORK_TYPE_LTE_CA) {
                    LogSDK.i("over 4g+ connect");
                    res = true;
                }
            }
            
        }
        else if (info.getTypeName().equalsIgnoreCase("LTE")) {
            if (info.isConnected()) {
                res = true;
            }
        }
        
        return res;
        
    }
    
    /**
     * check whether the subtype is a 3g / 4g / 4g+ network
     * 
     * @param subType
     * @return
     */
    private static boolean is3g4gSubType(int subType) {
        // A plain membership test over the TelephonyManager 3G/LTE constants and the local codes
        // 17 to 19; any other value, including the 2G codes is3GConnect checks first, gives false.
        if ((subType == TelephonyManager.NETWORK_TYPE_UMTS) || (subType == TelephonyManager.NETWORK_TYPE_HSDPA) || (subType == TelephonyManager.NETWORK_TYPE_HSUPA) || (subType == TelephonyManager.NETWORK_TYPE_HSPA) || (subType == TelephonyManager.NETWORK_TYPE_HSPAP)
            || (subType == TelephonyManager.NETWORK_TYPE_EVDO_A) || (subType == TelephonyManager.NETWORK_TYPE_EVDO_B) || (subType == TelephonyManager.NETWORK_TYPE_EHRPD) || (subType == TelephonyManager.NETWORK_TYPE_LTE) || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0) || (subType
                == TelephonyManager.NETWORK_TYPE_EVDO_A)
            || (subType == NETWORK_TYPE_TD_SCDMA) || (subType == NETWORK_TYPE_IWLAN) || (subType == NETWORK_TYPE_LTE_CA)) {
            return true;
        }
        return false;
    }
    
    /**
     * @param context
     * @return true: LTE connection is active<br>
     *         false: LTE connection is disabled
     */
    public static boolean isLTEConnect(Context context) {
        // True only when the active network's type name is "LTE" in any case and it is connected;
        // unlike is3GConnect, a mobile network with an LTE subtype does not count here.
        if (null == context) {
            return false;
        }
        boolean res = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        
        if ((null == info)) {
            LogSDK.e(" MOBILE_TYPE is null  ! ");
            res = false;
        }
        else if (info.getTypeName().equalsIgnoreCase("LTE")) {
            if (info.isConnected()) {
                res = true;
            }
        }
        return res;
    }
    
    /**
     * Asks for the Ethernet network by type; a device with no such network gets null info and
     * false.
     */
    private static boolean isEthernetConnect(Context context) {
        if (null == context) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        boolean res = false;
        if (null == info) {
            LogSDK.d(" TYPE_ETHERNET is null  ! ");
            res = false;
        }
        else {
            res = info.isConnected();
        }
        return res;
    }
    
    /**
     * @param context
     * @return device IMEI
     */
    public static String getIMEI(Context context) {
        // A null device id becomes an empty string, so callers get "" rather than null.
        String strIMEI = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        strIMEI = telephonyManager.getDeviceId();
        
        if (null == strIMEI) {
            strIMEI = "";
        }
        
        return strIMEI;
    }
    
    /**
     * @return device serial number
     */
    public static String getSerialNum() {
        // Build.SERIAL exists from API level 9, so older releases get null.
        if (Build.VERSION.SDK_INT > 8) {
            return Build.SERIAL;
        }
        return null;
    }
    
    /**
     * @param context
     * @return device MAC address
     */
    public static String getMacAddress(Context context) {
        // Null when the Wi-Fi service or its connection info is missing; getConnectionInfo is
        // called twice, once for the check and once for the read.
        String mac = null;
        WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null != wManager) {
            if (null != wManager.getConnectionInfo()) {
                mac = wManager.getConnectionInfo().getMacAddress();
            }
        }
        return mac;
    }
    
    /**
     * @param context
     * @return true: networking function is active
     */
    public static boolean isNetworkAvailable(Context context) {
        // True as soon as any known network of any type is in the CONNECTED state; a null manager
        // or a null list gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * check it is 3g or not
     * 
     * @param context
     * @return
     */
    public static boolean isUse3G(Context context) {
        // True only for a fast mobile connection while Wi-Fi is not connected, so a device on both
        // counts as using Wi-Fi.
        if (is3GConnect(context)) {
            if (!isWIFIConnect(context)) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * check it is wifi or not
     * 
     * @param context
     * @return
     */
    public static boolean isUseWifi(Context context) {
        return isWIFIConnect(context);
    }
    
    /**
     * Evaluated left to right and stops at the first true, so mobile and Ethernet are queried only
     * when Wi-Fi is not connected.
     */
    public static boolean isWifiOr3GAvailable(final Context context) {
        return isWIFIConnect(context) || is3GConnect(context) || isEthernetConnect(context);
        
    }
    
    /*
     * @return mask of the interface holding the cached ip
     */
    public static String getMask() {
        // Walks every interface address and skips loopback ones. It converts the prefix length of
        // the first address whose text equals the cached ip. Any exception is printed and null
        // returned, as is the case of no match.
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                List<InterfaceAddress> ias = ni.getInterfaceAddresses();
                for (InterfaceAddress ia : ias) {
                    InetAddress inetAddress = ia.getAddress();
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    if (ip.equals(inetAddress.getHostAddress())) {
                        String mask = toStrMask(ia.getNetworkPrefixLength());
                        LogSDK.i("ipAddress = " + inetAddress.getHostAddress() + ", mask = " + mask);
                        return mask;
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /*
     * convert mask int to String
     * 
     * @return mask string
     */
    private static String toStrMask(int maskLength) {
        StringBuffer maskStr = new StringBuffer();
        int mask = -1 << (32 - maskLength);
        int partsNum = 4;
        int bitsOfPart = 8;
        for (int i = partsNum - 1; i >= 0; i--) {
            maskStr.append(mask >> (i * bitsOfPart) & 0xff);
            if (i > 0) {
                maskStr.append(".");
            }
        }
        return maskStr.toString();
    }
}
