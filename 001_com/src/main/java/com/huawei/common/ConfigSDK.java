/*
 * Holds process-wide configuration and session state in one lazily created instance reached
 * through getIns, so separate parts of the app share the same values: server lists, certificate
 * paths, proxy settings, login info, and call and conference flags. Nearly all fields live only in
 * memory behind plain unsynchronized getter and setter pairs. Only the transport mode and five
 * encryption integers go to a private SharedPreferences file opened in the constructor. The
 * transport-mode key includes the current eSpaceName, so setESpaceName must run before
 * getTransMode or setTransMode for a name-specific value. clear erases that file and drops the
 * instance, and the next getIns builds a fresh one with initial field values.
 */
package com.huawei.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.application.BaseApp;
import com.huawei.tup.login.LoginSipInfo;
import com.huawei.tup.login.LoginStgInfo;

import java.util.List;

public final class ConfigSDK {

    /**
     * Transport choices stored through setTransMode; interface fields are implicitly public static
     * final, so these are constants even without the final keyword.
     */
    public interface TransMode {
        public static int AUTO = 1;
        public static int TLS = 2;
        public static int UDP = 3;
    }

    /**
     * Preference keys for the five persisted encryption integers; clear removes them along with
     * every other key in the file.
     */
    public static final String ENCR_K_STR = "encrkStr";
    public static final String ENCR_K_ID = "encrkId";
    public static final String ENCR_VECTOR_ID = "encrVectorId";
    public static final String DATA_ENCR_K_ID = "dataencrkId";
    public static final String DATA_ENCR_VECTOR_ID = "dataencrVectorId";
    /**
     * Prefix of the transport-mode key, to which the current eSpaceName is appended: with
     * eSpaceName "user1" the key is transModeuser1, and with the default empty name it is just
     * transMode.
     */
    public static final String TRANS_MODE = "transMode";
    /**
     * Backing store for the persisted values, opened in the constructor and replaceable through
     * setSharPrefr. The encryption accessors check it for null, while getTransMode and
     * setTransMode use it directly.
     */
    private SharedPreferences sharPrefr;

    /**
     * Shared instance, created lazily by getIns under the class lock and set back to null by
     * clear.
     */
    private static ConfigSDK ins;

    /**
     * Kept only in memory and not written to preferences, so it is lost when clear replaces the
     * instance.
     */
    private String medaixAuthToken = "";

    private String mediaxIp = "";

    private int mediaxPort = 0;

    private String annoResPath = "";

    private boolean bRefreshMedaixToken = false;

    private String confUri = "";

    private String userName = "";

    /**
     * Starts with a non-empty default rather than an empty string, unlike most string fields here.
     */
    private String netWorkType = "SMC";

    private String strRootCertPath = "";

    private String strSerDeviceCertPath = "";

    private String strSerCertKeyPath = "";

    private String strLocalDeviceCertPath = "";

    private String strLocalCertKeyPath = "";

    private String strCerKey = "";

    private String eSpaceName = "";

    private boolean isJoinDataConf = false;
    
    private boolean startLeaveDataConf = false;

    /**
     * Static lock handed out by getDataConfLock; being static, it survives clear, so threads that
     * synchronize on it share one monitor across instances.
     */
    private static final Object confLockObj = new Object();

    private String bindNumber = "";

    /**
     * The three server lists start null, not empty, until their setters run; each setter keeps the
     * caller's list object itself, so later changes to that list show through the getter.
     */
    private List<ServerInfo> sbcOutServers;

    private List<ServerInfo> sbcInnerServers;

    private List<ServerInfo> stgServers;

    private LoginStgInfo mediaxStgInfo;

    private LoginSipInfo loginSipInfo = null;

    private String uPotalAddr = "";

    /**
     * -1 until setuPotalPort stores a port.
     */
    private int uPotalPort = -1;

    private String sipUri = "";

    /**
     * -1 until setCurrentCallID stores an id.
     */
    private int currentCallID = -1;

    private String mediaxConfSubject = "";

    private boolean videoCall = false;

    public String getMediaxConfSubject() {
        return mediaxConfSubject;
    }

    public void setMediaxConfSubject(String mediaxConfSubject) {
        this.mediaxConfSubject = mediaxConfSubject;
    }

    public String getSipUri() {
        return sipUri;
    }

    public void setSipUri(String sipUri) {
        this.sipUri = sipUri;
    }

    public LoginSipInfo getLoginSipInfo() {
        return loginSipInfo;
    }

    public void setLoginSipInfo(LoginSipInfo loginSipInfo) {
        this.loginSipInfo = loginSipInfo;
    }

    public LoginStgInfo getMediaxStgInfo() {
        return mediaxStgInfo;
    }

    public void setMediaxStgInfo(LoginStgInfo mediaxStgInfo) {
        this.mediaxStgInfo = mediaxStgInfo;
    }

    private int fireWallMode = 3;

    private String loginServerAddr = "";

    private String registedAddress = "";

    /**
     * null until setStrangers runs; getStrangers returns the stored list itself.
     */
    private List<PersonalContact> strangers = null;

    private boolean IsEnableHttpProxy = false;

    private String httpProxyIpAddr = "";

    private int httpProxyIpPort = 0;

    private String httpProxyLoginName = "";

    private String httpProxyLoginPass = "";

    private int numberM = -1;

    private int numberT = -1;

    /**
     * Held as a string, separate from the persisted int transport mode; neither setter updates the
     * other.
     */
    private String protocolType = "TLS";

    private boolean isStgTunnelBuild = false;

    /**
     * No initializer, so false until setCallEnd runs.
     */
    private boolean isCallEnd;

    private boolean isV5R2NetType = false;
    
    

    public boolean isV5R2NetType() {
        return isV5R2NetType;
    }

    public void setV5R2NetType(boolean isV5R2NetType) {
        this.isV5R2NetType = isV5R2NetType;
    }

    public boolean isStgTunnelBuild() {
        return isStgTunnelBuild;
    }

    public void setStgTunnelBuild(boolean isStgTunnelBuild) {
        this.isStgTunnelBuild = isStgTunnelBuild;
    }

    public List<ServerInfo> getStgServers() {
        return stgServers;
    }

    public void setStgServers(List<ServerInfo> stgServers) {
        this.stgServers = stgServers;
    }

    public String getLoginServerAddr() {
        return loginServerAddr;
    }

    public void setLoginServerAddr(String loginServerAddr) {
        this.loginServerAddr = loginServerAddr;
    }

    public String getRegistedAddress() {
        return registedAddress;
    }

    public void setRegistedAddress(String registedAddress) {
        this.registedAddress = registedAddress;
    }

    public boolean isIsEnableHttpProxy() {
        return IsEnableHttpProxy;
    }

    public void setIsEnableHttpProxy(boolean isEnableHttpProxy) {
        IsEnableHttpProxy = isEnableHttpProxy;
    }

    public String getHttpProxyIpAddr() {
        return httpProxyIpAddr;
    }

    public void setHttpProxyIpAddr(String httpProxyIpAddr) {
        this.httpProxyIpAddr = httpProxyIpAddr;
    }

    public int getHttpProxyIpPort() {
        return httpProxyIpPort;
    }

    public void setHttpProxyIpPort(int httpProxyIpPort) {
        this.httpProxyIpPort = httpProxyIpPort;
    }

    public String getHttpProxyLoginName() {
        return httpProxyLoginName;
    }

    public void setHttpProxyLoginName(String httpProxyLoginName) {
        this.httpProxyLoginName = httpProxyLoginName;
    }

    public String getHttpProxyLoginPass() {
        return httpProxyLoginPass;
    }

    public void setHttpProxyLoginPass(String httpProxyLoginPass) {
        this.httpProxyLoginPass = httpProxyLoginPass;
    }

    public List<ServerInfo> getSbcOutServers() {
        return sbcOutServers;
    }

    public void setSbcOutServers(List<ServerInfo> sbcOutServers) {
        this.sbcOutServers = sbcOutServers;
    }

    public List<ServerInfo> getSbcInnerServers() {
        return sbcInnerServers;
    }

    public void setSbcInnerServers(List<ServerInfo> sbcInnerServers) {
        this.sbcInnerServers = sbcInnerServers;
    }

    public int getFireWallMode() {
        return fireWallMode;
    }

    public void setFireWallMode(int fireWallMode) {
        this.fireWallMode = fireWallMode;
    }

    /**
     * Values for bfcpStatus; setBfcpStatus stores any int without checking it against these three.
     */
    public static final int BFCP_SENDING = 1;
    public static final int BFCP_RECEIVE = 2;
    public static final int BFCP_END = 3;

    /**
     * Starts at BFCP_END (3) on every new instance, including the one getIns builds after clear.
     */
    private int bfcpStatus = BFCP_END;

    private boolean isCusPasscodeMode = false;
    private boolean isShenZhenGongAn = false;
    private boolean isMediaFluidControl = false;

    private boolean isBfcpSend;

    private boolean isAudioConfReceiveBfcp = false;

    private boolean isNeedReLogin = false;
    
    private int bfcpIndex;
    
    private boolean dataReciving;
    
    private boolean waitBfcpStop;

    public boolean isBfcpSend() {
        return isBfcpSend;
    }

    public void setBfcpSend(boolean isBfcpSend) {
        this.isBfcpSend = isBfcpSend;
    }

    public boolean isJoinDataConf() {
        return isJoinDataConf;
    }

    public void setJoinDataConf(boolean isJoinDataConf) {
        this.isJoinDataConf = isJoinDataConf;
    }

    public String getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public boolean isbRefreshMedaixToken() {
        return bRefreshMedaixToken;
    }

    public void setbRefreshMedaixToken(boolean bRefreshMedaixToken) {
        this.bRefreshMedaixToken = bRefreshMedaixToken;
    }

    public String getMediaxIp() {
        return mediaxIp;
    }

    public void setMediaxIp(String mediaxIp) {
        this.mediaxIp = mediaxIp;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards. Synchronizing on
     * ConfigSDK.class makes two threads calling at once still get one instance. After clear, the
     * next call builds a new instance whose in-memory fields are back at their initializers.
     */
    public static ConfigSDK getIns() {
        synchronized (ConfigSDK.class) {
            if (ins == null) {
                ins = new ConfigSDK();
            }
            return ins;
        }
    }

    /**
     * Opens the private preferences file through BaseApp.getApp(), so that application object must
     * exist before the first getIns call. Every instance opens the same file name and so sees the
     * same stored values.
     */
    public ConfigSDK() {
        sharPrefr = BaseApp.getApp().getSharedPreferences("TEMobile_SDK_config", Context.MODE_PRIVATE);
    }
    
    /**
     * Swaps the store used by the transport-mode and encryption accessors; with null, the
     * encryption getters return 0 and their setters write nothing.
     */
    public void setSharPrefr(SharedPreferences sharPrefr) {
        this.sharPrefr = sharPrefr;
    }

    /**
     * Erases every key in the preferences file, then drops the shared instance. Code still holding
     * the old instance keeps using it, while getIns returns a new one.
     */
    public void clear() {
        if (sharPrefr != null) {
            // commit writes synchronously, so the file is already empty when ins is cleared.
            sharPrefr.edit().clear().commit();
        }
        ins = null;
    }

    /**
     * Reads the mode stored for the current eSpaceName, defaulting to AUTO when none is stored. A
     * stored UDP is reported as AUTO, so setTransMode(TransMode.UDP) followed by getTransMode()
     * returns 1, not 3.
     */
    public int getTransMode() {
        int transMode = sharPrefr.getInt(TRANS_MODE + eSpaceName, TransMode.AUTO);
        if (transMode == TransMode.UDP) {
            transMode = TransMode.AUTO;
        }
        return transMode;
    }

    /**
     * Stores the mode under the key for the current eSpaceName through a synchronous commit; any
     * int is accepted, not only the three TransMode values.
     */
    public void setTransMode(int mode) {
        sharPrefr.edit().putInt(TRANS_MODE + eSpaceName, mode).commit();
        LogSDK.i("eSpaceName:" + eSpaceName);
    }

    public String getMedaixAuthToken() {
        return medaixAuthToken;
    }

    public void setMedaixAuthToken(String medaixAuthToken) {
        this.medaixAuthToken = medaixAuthToken;
    }

    public String getAnnoResPath() {
        return annoResPath;
    }

    public void setAnnoResPath(String annoResPath) {
        this.annoResPath = annoResPath;
    }

    /**
     * Persists under the ENCR_K_STR key and does nothing when no store is set.
     */
    public void setEncriptionVersion(int versionInt) {
        LogSDK.i("set markInt: " + versionInt + "sharPrefr : " + sharPrefr);
        if (sharPrefr != null) {
            sharPrefr.edit().putInt(ENCR_K_STR, versionInt).commit();
        }
    }

    /**
     * Returns 0 both when nothing was stored and when there is no store, so a stored 0 cannot be
     * told apart from either case.
     */
    public int getEncriptionVersion() {
        if (sharPrefr != null) {
            return sharPrefr.getInt(ENCR_K_STR, 0);
        }
        return 0;
    }

    /**
     * Same pattern as the version accessors, keyed by ENCR_K_ID.
     */
    public void setEncriptionKId(int kId) {
        LogSDK.i("set KId: " + kId + "sharPrefr : " + sharPrefr);
        if (sharPrefr != null) {
            sharPrefr.edit().putInt(ENCR_K_ID, kId).commit();
        }
    }

    public int getEncriptionKId() {
        if (sharPrefr != null) {
            return sharPrefr.getInt(ENCR_K_ID, 0);
        }
        return 0;
    }

    /**
     * Same pattern again, keyed by ENCR_VECTOR_ID.
     */
    public void setEncriptionVectorId(int vectorId) {
        LogSDK.i("set KId: " + vectorId + "sharPrefr : " + sharPrefr);
        if (sharPrefr != null) {
            sharPrefr.edit().putInt(ENCR_VECTOR_ID, vectorId).commit();
        }
    }

    public int getEncriptionVectorId() {
        if (sharPrefr != null) {
            return sharPrefr.getInt(ENCR_VECTOR_ID, 0);
        }
        return 0;
    }

    /**
     * The two data-side values below use their own keys, DATA_ENCR_K_ID and DATA_ENCR_VECTOR_ID,
     * so they are stored independently of the values above.
     */
    public void setDataEncriptionKId(int kId) {
        LogSDK.i("set KId: " + kId + "sharPrefr : " + sharPrefr);
        if (sharPrefr != null) {
            sharPrefr.edit().putInt(DATA_ENCR_K_ID, kId).commit();
        }
    }

    public int getDataEncriptionKId() {
        if (sharPrefr != null) {
            return sharPrefr.getInt(DATA_ENCR_K_ID, 0);
        }
        return 0;
    }

    public void setDataEncriptionVectorId(int vectorId) {
        LogSDK.i("set KId: " + vectorId + "sharPrefr : " + sharPrefr);
        if (sharPrefr != null) {
            sharPrefr.edit().putInt(DATA_ENCR_VECTOR_ID, vectorId).commit();
        }
    }

    /**
     * Like every encryption getter here, falls back to 0 when the key is absent or the store is
     * null.
     */
    public int getDataEncriptionVectorId() {
        if (sharPrefr != null) {
            return sharPrefr.getInt(DATA_ENCR_VECTOR_ID, 0);
        }
        return 0;
    }

    public int getMediaxPort() {
        return mediaxPort;
    }

    public void setMediaxPort(int mediaxPort) {
        this.mediaxPort = mediaxPort;
    }

    public String getConfUri() {
        return confUri;
    }

    public void setConfUri(String confUri) {
        this.confUri = confUri;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRootCertPath() {
        return strRootCertPath;
    }

    public void setRootCertPath(String strRootCertPath) {
        this.strRootCertPath = strRootCertPath;
    }

    public String getSerDeviceCertPath() {
        return strSerDeviceCertPath;
    }

    public void setSerDeviceCertPath(String strSerDeviceCertPath) {
        this.strSerDeviceCertPath = strSerDeviceCertPath;
    }

    public String getSerCertKeyPath() {
        return strSerCertKeyPath;
    }

    public void setSerCertKeyPath(String strSerCertKeyPath) {
        this.strSerCertKeyPath = strSerCertKeyPath;
    }

    public String getLocalDeviceCertPath() {
        return strLocalDeviceCertPath;
    }

    public void setLocalDeviceCertPath(String strLocalDeviceCertPath) {
        this.strLocalDeviceCertPath = strLocalDeviceCertPath;
    }

    public String getLocalCertKeyPath() {
        return strLocalCertKeyPath;
    }

    public void setLocalCertKeyPath(String strLocalCertKeyPath) {
        this.strLocalCertKeyPath = strLocalCertKeyPath;
    }

    public String getCerKey() {
        return strCerKey;
    }

    public void setCerKey(String strCerKey) {
        this.strCerKey = strCerKey;
    }

    public String getESpaceName() {
        return eSpaceName;
    }

    public void setESpaceName(String eSpaceName) {
        this.eSpaceName = eSpaceName;
    }

    public int getBfcpStatus() {
        return bfcpStatus;
    }

    public void setBfcpStatus(int bfcpStatus) {
        this.bfcpStatus = bfcpStatus;
    }

    public List<PersonalContact> getStrangers() {
        return strangers;
    }

    public void setStrangers(List<PersonalContact> strangers) {
        this.strangers = strangers;
    }

    public int getNumberM() {
        return numberM;
    }

    public void setNumberM(int numberM) {
        this.numberM = numberM;
    }

    public int getNumberT() {
        return numberT;
    }

    public void setNumberT(int numberT) {
        this.numberT = numberT;
    }

    public boolean isShenZhenGongAn() {
        return isShenZhenGongAn;
    }

    public void setShenZhenGongAn(boolean isShenZhenGongAn) {
        this.isShenZhenGongAn = isShenZhenGongAn;
    }

    public boolean isMediaFluidControl() {
        return isMediaFluidControl;
    }

    public void setMediaFluidControl(boolean isMediaFluidControl) {
        this.isMediaFluidControl = isMediaFluidControl;
    }

    public boolean isCusPasscodeMode() {
        return isCusPasscodeMode;
    }

    public void setCusPasscodeMode(boolean isCusPasscodeMode) {
        this.isCusPasscodeMode = isCusPasscodeMode;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public int getBfcpIndex() {
        return bfcpIndex;
    }

    public void setBfcpIndex(int bfcpIndex) {
        this.bfcpIndex = bfcpIndex;
    }

    public boolean isDataReciving() {
        return dataReciving;
    }

    public void setDataReciving(boolean dataReciving) {
        this.dataReciving = dataReciving;
    }

    public boolean isWaitBfcpStop() {
        return waitBfcpStop;
    }

    public void setWaitBfcpStop(boolean waitBfcpStop) {
        this.waitBfcpStop = waitBfcpStop;
    }

    public String getBindNumber() {
        return bindNumber;
    }

    public void setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
    }

    public boolean isCallEnd() {
        return isCallEnd;
    }

    public void setCallEnd(boolean isCallEnd) {
        this.isCallEnd = isCallEnd;
    }

    public String getuPotalAddr() {
        return uPotalAddr;
    }

    public void setuPotalAddr(String uPotalAddr) {
        this.uPotalAddr = uPotalAddr;
    }

    public int getuPotalPort() {
        return uPotalPort;
    }

    public void setuPotalPort(int uPotalPort) {
        this.uPotalPort = uPotalPort;
    }

    public int getCurrentCallID() {
        return currentCallID;
    }

    public void setCurrentCallID(int currentCallID) {
        this.currentCallID = currentCallID;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }

    public boolean isAudioConfReceiveBfcp() {
        return isAudioConfReceiveBfcp;
    }

    public void setAudioConfReceiveBfcp(boolean isAudioConfReceiveBfcp) {
        this.isAudioConfReceiveBfcp = isAudioConfReceiveBfcp;
    }

    /**
     * false on each new instance, so a value set here does not carry over after clear.
     */
    public boolean isNeedReLogin() {
        return isNeedReLogin;
    }

    public void setNeedReLogin(boolean isNeedReLogin) {
        this.isNeedReLogin = isNeedReLogin;
    }
    
    public boolean isStartLeaveDataConf() {
        return startLeaveDataConf;
    }

    public void setStartLeaveDataConf(boolean startLeaveDataConf) {
        this.startLeaveDataConf = startLeaveDataConf;
    }

    /**
     * Static, so it can be called before getIns and after clear, and it returns the same object
     * every time.
     */
    public static Object getDataConfLock() {
        return confLockObj;
    }
    
}
