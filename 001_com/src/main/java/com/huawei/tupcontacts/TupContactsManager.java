/*
 * Single entry point an application uses for all contact services. It owns the local contact, call
 * record, FTP contact and LDAP contact managers and forwards each public call to one of them. The
 * constructor passes the same notify object to the local, call record and FTP managers, and
 * startLdapContactsServer registers it with the LDAP manager, so one callback object receives
 * every event. Each service is started separately through its own start method. For LDAP, a stored
 * configuration copy and a started flag decide how setLdapConfig behaves.
 */
package com.huawei.tupcontacts;

import android.content.Context;

import com.company.TupLdapAdaptConfig;
import com.company.TupLdapAdaptInterface;
import com.huawei.application.BaseApp;
import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.utils.KmcManagerUtil;
import com.huawei.utils.ZipUtil;

import java.util.List;

import object.NetAddress;

/**
* 功能描述：对外接口，联系人总业务默认实现
*/	

public class TupContactsManager {

    final public static String TLS_USE_PEM_CERTIFICATE = "root_cert_use.pem";

    final public static String FACING_FRONT = "front";

    private static TupContactsManager ins;

    private TupContactsNotify notify;

    private Context context;

    private TupContactsCfgParam cfgParam;

    private TupLocalContactManager localContactsManager;

    private TupCallRecordsManager callRecordsManager;

    private TupFtpContactManager ftpContactsManager;

    private TupLdapContactManager ldapContactsManager;

    /**
     * Starts as an empty TupLdapContactsCfg. setLdapConfig copies values into it and
     * startLdapContactsServer reads from it, so starting before any setLdapConfig call uses that
     * class's default values.
     */
    private TupLdapContactsCfg ldapConfig = new TupLdapContactsCfg();

    /**
     * Set only after LDAP init and listener registration both succeed, and cleared by
     * stopLdapContactsServer. It lets a repeated start return early and decides whether
     * setLdapConfig applies changes at once.
     */
    private boolean ldapServerSrartFlg = false;

    /**
     * Null until setLogParam stores a path; getLogSavePath falls back to the app files directory
     * while it is null.
     */
    private String logSvaePath;

    /**
     * The sub-managers are obtained through their own getIns calls, so the context and notify
     * given here take effect in a sub-manager only if this call creates it. loadLocalSo runs last;
     * if the native library fails to load, the error propagates out of the constructor and getIns
     * stores no instance.
     */
    public TupContactsManager(Context context, TupContactsNotify notify) {
        this.context = context;
        this.notify = notify;
        KmcManagerUtil.getIns();
        localContactsManager = TupLocalContactManager.getIns(context, notify);
        callRecordsManager = TupCallRecordsManager.getIns(context, notify);
        ftpContactsManager = TupFtpContactManager.getIns(context, notify);
        ldapContactsManager = TupLdapContactManager.getIns();
        loadLocalSo();
    }

    /**
     * The first caller's context and notify are used; later calls return the existing instance and
     * their arguments are ignored.
     */
    public static synchronized TupContactsManager getIns(Context context, TupContactsNotify notify) {
        if (ins == null) {
            LogSDK.i("ins is null, create new ins.");
            ins = new TupContactsManager(context, notify);
        }
        return ins;
    }

    /**
     * The path is stored first and then read back through getLogSavePath, so a null strPath gives
     * the LDAP manager the fallback directory instead of null.
     */
    public void setLogParam(int level, int maxSizeKB, int maxPerD, String strPath) {
        LogSDK.i("logFilePath: " + strPath);
        setLogSavePath(strPath);

        ldapContactsManager.setLogLevel(level);
        ldapContactsManager.setLogSvaePath(getLogSavePath());
        ldapContactsManager.setMaxSizeKB(maxSizeKB);
    }

    /**
     * 启动本地通讯录服务。
     * 
     * @paramPath 本地联系人数据库路径（路径需要存在）
     * @result true创建成功；false创建失败
     */
    public boolean startLocalContactServer(String dbPath) {
        boolean ret = localContactsManager.init(dbPath);
        if (!ret) {
            LogSDK.e("Local Contacts service initialized is failed.");
            return ret;
        }

        // 启动服务情况显示
        LogSDK.w("Local contacts service start success.");
        return ret;
    }

    /**
     * 启动通话记录服务
     * 
     * @paramPath 通话记录数据库路径（路径需要存在）
     * @return true=成功；false 失败
     */
    public boolean startCallRecordServer(String dbPath) {
        boolean ret = callRecordsManager.init(dbPath);
        if (!ret) {
            LogSDK.e("Call records service initialized is failed.");
            return ret;
        }
        LogSDK.w("Call records service start success.");
        return ret;
    }

    /**
     * 启动Ftp联系人下载服务
     * 
     * @paramPath 企业通讯录文件存储根路径（路径需要存在）
     * @return true=成功；false 失败
     */
    public boolean startFtpContactServer(String dbPath) {
        boolean ret = ftpContactsManager.init(dbPath);
        if (!ret) {
            LogSDK.e("Ftp Contacts service initialized is failed.");
        }
        LogSDK.w("Ftp contacts service start success.");
        return ret;
    }

    /**
     * 设置证书文件路径
     * starFtpContactServer接口调用前，通过此接口改变证书文件路径
     *
     * @param filePath 路径地址
     */
    public void setCertFileDir(String filePath) {
        ftpContactsManager.setCertFileDir(filePath);
    }

    /**
     * 设置ldap服务器配置，ldap服务器地址，用户名，密码等
     * 
     * @paramcfg 服务器配置
     */
    public int setLdapConfig(TupLdapContactsCfg ldapCfg) {
        if (ldapCfg == null) {
            return -1;
        }
        // The four values are copied rather than keeping a reference to ldapCfg, so later changes
        // to the caller's object are not seen.
        ldapConfig.setBaseDN(ldapCfg.getBaseDN());
        ldapConfig.setServerAddr(ldapCfg.getServerAddr());
        ldapConfig.setUserName(ldapCfg.getUserName());
        ldapConfig.setPassword(ldapCfg.getPassword());

        // Before LDAP has started, the copy only feeds the next startLdapContactsServer call, and
        // 0 is returned. Once LDAP is running, cached LDAP data is cleared and the new settings
        // are applied immediately. The method then returns -1 if getTLAConfig yields null, and
        // otherwise the code from LdapDisasterRecoveryConfig.
        if (false == ldapServerSrartFlg) {
            return 0;
        }
        ldapContactsManager.clearData();
        TupLdapAdaptInterface ldapInterface = new TupLdapAdaptInterface();
        TupLdapAdaptConfig config = ldapContactsManager
                .getTLAConfig(ldapConfig.getBaseDN(), ldapConfig.getServerAddr(), ldapConfig.getUserName(),
                        ldapConfig.getPassword());
        if (config == null) {
            return -1;
        }
        return ldapInterface.LdapDisasterRecoveryConfig(config);
    }

    /**
     * 启动ldap服务
     * 
     * @return true=成功；false 失败
     */
    public boolean startLdapContactsServer() {
        // A start while already running returns true without initialising again. Because the flag
        // is set only after init and regLdapEventListen both succeed, a failed start leaves the
        // flag false and a later call runs init again.
        if (ldapServerSrartFlg) {
            LogSDK.w("Ldap contacts service is working.");
            return true;
        }
        boolean ret = ldapContactsManager
                .init(ldapConfig.getBaseDN(), ldapConfig.getServerAddr(), ldapConfig.getUserName(),
                        ldapConfig.getPassword());
        if (!ret) {
            LogSDK.e("Ldap Contacts service initialized is failed.");
            return ret;
        }
        ret = ldapContactsManager.regLdapEventListen(notify);
        if (!ret) {
            LogSDK.e("Reg Ldap event listen is failed.");
            return ret;
        }
        ldapServerSrartFlg = true;

        // 启动服务情况显示
        LogSDK.w("Ldap contacts service start success.");
        return ret;
    }

    /**
     * 停止ldap服务
     */
    public void stopLdapContactsServer() {
        // Runs even if no start ever succeeded, and always clears the flag so the next start
        // initialises from scratch.
        ldapContactsManager.unregLdapEventListen(notify);
        ldapContactsManager.uninit();
        ldapServerSrartFlg = false;
        LogSDK.w("Ldap contacts service stop.");
    }

    /**
     * 通过关键字异步在Ldap中查找联系人
     * 
     * @paramkey 关键字名
     * @param iSeqNo 请求流水号
     * @result 错误码
     */
    public int searchLdapContacts(String key, int iSeqNo, List<String> BaseDNs) {
        if (ldapContactsManager == null) {
            LogSDK.e("LDAP service not initialized.");
            return -1;
        }
        return ldapContactsManager.ldapSearchByKey(key, iSeqNo, BaseDNs);
    }

    /**
     * Same as the three-argument overload with BaseDNs set to null.
     */
    public int searchLdapContacts(String key, int iSeqNo) {
        if (ldapContactsManager == null) {
            LogSDK.e("LDAP service not initialized.");
            return -1;
        }
        return ldapContactsManager.ldapSearchByKey(key, iSeqNo, null);
    }

    /**
     * 通过FTP下载企业通讯录文件
     * 
     * @paramdownloadInfo Ftp服务器配置
     */
    public void downloadFtpContacts(NetAddress downloadInfo) {
        ftpContactsManager.downloadFtpAddrBook(downloadInfo);
    }

    /**
     * 取全部本地联系人
     * 
     * @return 返回当前通讯录中所有联系人记录
     */
    public List<PersonalContact> getLocalAllContacts() {
        return localContactsManager.getAllContacts();
    }

    /**
     * 搜索联系人
     * 
     * @paramkey 关键字
     * @return 返回符合关键字所有联系人记录
     */
    public List<PersonalContact> searchLocalContacts(String key) {
        return localContactsManager.searchContacts(key);
    }

    /**
     * 通过联系人id获取联系人信息
     * 
     * @paramcontactId 联系人id
     */
    public PersonalContact getContactById(String contactId) {
        return localContactsManager.getContactById(contactId);
    }

    /**
     * 增加本地联系人。
     * 
     * @param contact 待增加联系人记录
     * @return 0表示成功，其他为失败原因码
     */
    public int addLocalContact(PersonalContact contact) {
        return localContactsManager.addContact(contact);
    }

    /**
     * 删除本地联系人。
     * 
     * @param contact 待删除的联系人记录
     * @return 0表示成功，其他为失败原因码
     */
    public int delLocalContact(PersonalContact contact) {
        return localContactsManager.removeContact(contact);
    }

    /**
     * 修改本地联系人。
     * 
     * @param contact 待修改的联系人记录
     * @return 0表示成功，其他为失败原因码。
     */
    public int modifyLocalContact(PersonalContact contact) {
        return localContactsManager.modifyContact(contact);
    }

    /**
     * 导出本地联系人
     * 
     * @param filePath 文件保存路径
     * @param type 0.vcard联系人，1.csv联系人
     * @return true表示成功，false为失败。
     */
    public boolean exportLocalContacts(String filePath, int type) {
        return localContactsManager.exportCsvContacts(filePath);
    }

    /**
     * 导入本地手机联系人
     * 
     * @param filePath 文件保存路径
     * @param type 0.vcard联系人，1.csv联系人
     * @return 0表示成功，其他为失败原因码。
     */
    public int importLocalContacts(String filePath, int type) {
        return localContactsManager.importContacts(filePath);

    }

    /**
     * 取全部本地通话记录
     * 
     * @return 返回所有通话记录
     */
    public List<CallRecordInfo> getCallRecords() {
        return callRecordsManager.getCallRecords();
    }

    /**
     * 增加本地通话记录。
     * 
     * @param callRecordInfo 待增加通话记录
     */
    public int insertCallRecord(CallRecordInfo callRecordInfo) {
        return callRecordsManager.insertCallRecord(callRecordInfo);
    }

    /**
     * 修改通话记录。
     * 
     * @paramcallRecordInfo 待修改的通话记录
     */
    public int modifyCallRecord(CallRecordInfo callRecordInfo) {
        return callRecordsManager.modifyCallRecord(callRecordInfo);
    }

    /**
     * 通过通话记录的id删除对应通话记录
     * 
     * @return
     */
    public int deleteCallRecordById(int callRecordId) {
        return callRecordsManager.deleteCallRecordById(callRecordId);
    }

    /**
     * 根据通话记录类型删除通话记录
     * 
     * @param recordType
     * @return
     */
    public int delCallRecordByRecordType(RecordType recordType) {
        return callRecordsManager.delCallRecordByRecordType(recordType);
    }

    /**
     * Returns the path given to setLogParam if there is one; otherwise returns the canonical form
     * of the application's files directory, as produced by ZipUtil.getCanonicalPath.
     */
    private String getLogSavePath() {
        if (logSvaePath != null) return logSvaePath;
        return ZipUtil.getCanonicalPath(BaseApp.getApp().getFilesDir());
    }

    private void setLogSavePath(String logSvaePath) {
        this.logSvaePath = logSvaePath;
    }

    /**
     * System.loadLibrary maps the name to the platform file name (libTEComFunc.so on Android) and
     * throws UnsatisfiedLinkError if the library cannot be found.
     */
    private void loadLocalSo() {
        System.loadLibrary("TEComFunc");
    }
}
