/*
 * Downloads a server address book over FTP and loads it into the enterprise contact store. The
 * manager passes itself to CorpManager as its CorpManagerNotify, so downloadFtpAddrBook only
 * starts the transfer and the outcome arrives later in onNetAddressDownLoadResult; on result 0,
 * analysisFtpFile parses the downloaded vCard, deletes it and replaces the enterprise contacts
 * through DataManager. init loads the CorpManager library, initialises DataManager for the account
 * and registers notify for enterprise updates. The save directory is read both when building the
 * request and when parsing, so both steps use one location.
 */
package com.huawei.tupcontacts;

import android.content.Context;

import com.huawei.application.BaseApp;
import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.manager.DataManager;
import com.huawei.utils.AnalysisUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.ZipUtil;

import common.CorpManagerNotify;

import corpsdk.CorpManager;

import java.util.List;

import object.CorpdirDownloadInfo;
import object.NetAddress;

public class TupFtpContactManager implements CorpManagerNotify
{
    
    private CorpManager corpManager;
    
    private TupFtpContactNotify notify;
    
    private Context context;
    
    private static TupFtpContactManager instance;
    
    private String ftpAddrBookSavePath;
    
    private String certFileDir;
    
    /**
     * 
     * TupFtpContactManager 构造函数
     */
    public TupFtpContactManager(Context context, TupFtpContactNotify notify)
    {
        this.notify = notify;
        this.context = context;
        corpManager = new CorpManager(this);
    }
    
    /**
     * Lazily creates one shared instance; once it exists, later calls return it and ignore their
     * context and notify arguments.
     */
    public static synchronized TupFtpContactManager getIns(Context context, TupFtpContactNotify notify)
    {
        if (instance == null)
        {
            instance = new TupFtpContactManager(context, notify);
        }
        return instance;
    }
    
    /**
     * 初始化本地联系人
     * @param account 登录用户
     * @return 初始化结果
     */
    public boolean init(String account)
    {
        corpManager.loadLib();
        boolean ret = DataManager.getIns().init(context, account);
        // The enterprise listener is registered only after DataManager initialised; either failure
        // makes init return false.
        if (ret)
        {
            ret = DataManager.getIns().regEnterpriseUpdateListen(notify);
        }
        
        return ret;
    }
    
    public String getFtpAddrBookSavePath()
    {
        // An unset or null-reset path falls back to the app's internal files directory, the same
        // value the download request and the parser then both read.
        if (ftpAddrBookSavePath == null)
        {
            return ZipUtil.getCanonicalPath(BaseApp.getApp().getFilesDir());
        }
        else
        {
            return ftpAddrBookSavePath;
        }
    }
    
    public void setFtpAddrBookSavePath(String ftpAddrBookSavePath)
    {
        this.ftpAddrBookSavePath = ftpAddrBookSavePath;
    }
    
    public String getCertFileDir()
    {
        // Falls back to the same files directory as the save path when unset.
        if (certFileDir == null)
        {
            return ZipUtil.getCanonicalPath(BaseApp.getApp().getFilesDir());
        }
        else
        {
            return certFileDir;
        }
    }
    
    public void setCertFileDir(String certFileDir)
    {
        this.certFileDir = certFileDir;
    }
    
    /**
     * 下载服务器通讯录
     * @param ftpAddrBookDownloadInfo 通讯录下载信息
     */
    public void downloadFtpAddrBook(NetAddress ftpAddrBookDownloadInfo)
    {
        LogSDK.d("downloadFtpAddrBook enter");
        // Returns once the request is handed to CorpManager; success or failure is reported only
        // through onNetAddressDownLoadResult.
        corpManager.tupNetCorpdirDownloadNetAddr(getNetAddrBookDownloadParam(ftpAddrBookDownloadInfo, getFtpAddrBookSavePath()));       
        LogSDK.d("downloadFtpAddrBook leave");
    }
    
    /**
     * 组装通讯录下载参数
     */
    private CorpdirDownloadInfo getNetAddrBookDownloadParam(NetAddress netAddrBookDownloadInfo,
                                                            String addressBookPathInfo)
    {
        CorpdirDownloadInfo params = new CorpdirDownloadInfo();
        // The root certificate is expected as root_cert_use.pem in the cert directory, and len
        // carries the character length of the FTP address string.
        params.setCertFileDir(getCertFileDir() + "/" + "root_cert_use.pem");
        params.setLen(netAddrBookDownloadInfo.getAddress().length());
        
        // ftp文件路径
        if (StringUtil.isStringEmpty(netAddrBookDownloadInfo.getFilePath()))
        {
            // 默认文件名
            params.setRemoteCorpDirName("./Netaddrs.vcf");
        }
        else
        {
            // 文件名
            params.setRemoteCorpDirName(netAddrBookDownloadInfo.getFilePath());
        }
        
        // ftp通讯录版本
        if (StringUtil.isStringEmpty(netAddrBookDownloadInfo.getVersion()))
        {
            // 默认通讯录版本文件名
            params.setRemoteVerName("./Version.txt");
        }
        else
        {
            // 通讯录版本文件
            params.setRemoteVerName(netAddrBookDownloadInfo.getVersion());
        }
        
        params.setAccount(netAddrBookDownloadInfo.getUserName()); // 用户名
        
        params.setPassword(netAddrBookDownloadInfo.getPassword()); // 密码
        
        params.setFTPAddress(netAddrBookDownloadInfo.getAddress());  // FTP地址
        
        params.setLocalVerName("Version.txt"); // 本地版本名称
        
        params.setLocalVerPath(addressBookPathInfo);// 本地版本文件路径,路径不要以”/“结尾
        
        // The vCard is saved as NetaddrBook.vcf in the same directory as the version file;
        // analysisFtpFile reads that directory and deletes exactly this name, so the names must
        // stay in step.
        params.setLocalCorpDirPath(addressBookPathInfo);
        
        params.setLocalCorpDirName("NetaddrBook.vcf");
        
        return params;
    }
    
    /**
     * 解析ftp文件
     * @return
     */
    private int analysisFtpFile()
    {
        LogSDK.d("enter analysisFtpFile.");
        if (DataManager.getIns() != null)
        {
            // The before and after hooks bracket both the update branch and the clear branch
            // below.
            DataManager.getIns().execEnterpriseBeforeUpdate();
        }
                
        List<PersonalContact> contactInfoList = AnalysisUtil.analysisNetAddrBook(getFtpAddrBookSavePath());
        
        // 解析后，下载的文件删除
        TupContactsUtil.deleteFile(getFtpAddrBookSavePath() + "/NetaddrBook.vcf");
        
        // 获取新的联系人数据，去更新
        if (contactInfoList != null && !contactInfoList.isEmpty())
        {
            DataManager.getIns().updateEnterpriseContacts(contactInfoList);
        }
        else
        {
            LogSDK.d("analysisNetAddrBook is empty do not update addressBook.");
            
            // A null or empty parse result clears all enterprise contacts instead of keeping the
            // previous ones.
            DataManager.getIns().clearEnterpriseContactData();
        }
            
        if (DataManager.getIns() != null)
        {
            DataManager.getIns().execEnterpriseAfterUpdate();
        }
        
        LogSDK.d("leave analysisFtpFile.");
        
        // Always 0; callers get no parse status.
        return 0;
    }
    
    @Override
    public void onNetAddressDownLoadResult(int result)
    {
        // 0 from CorpManager means the download finished; other codes are only logged and leave
        // the stored enterprise contacts unchanged.
        if (result == 0)
        {
            analysisFtpFile();
        }
        else
        {
            LogSDK.i("FTP download failed, onNetAddressDownLoadResult unsuccess.");
        }
    }
    
}
