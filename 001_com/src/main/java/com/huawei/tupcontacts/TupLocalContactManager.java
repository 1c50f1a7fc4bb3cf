/*
 * Facade for local contact operations that delegates storage, search and CSV import and export to
 * the DataManager singleton. init registers the notify as contact event listener only when
 * DataManager initialises, and uninit unregisters it before tearing DataManager down. Import and
 * export pass this object as DataManager's callback, and the three callback methods forward
 * progress and results unchanged to the notify given at construction.
 */
package com.huawei.tupcontacts;

import android.content.Context;

import com.huawei.common.PersonalContact;
import com.huawei.manager.DataCallBack;
import com.huawei.manager.DataManager;
import com.huawei.utils.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 本地联系人管理类 提供给外部调用，实现和本地联系人， 增加，删除，修改，查询，导入，导出
 */
public class TupLocalContactManager implements DataCallBack.DataExportCallBack, DataCallBack.DataImportCallBack
{
    
    private TupLocalContactNotify notify;
    
    private Context context;
    
    private static TupLocalContactManager instance;
    
    /**
     * 本地联系人 csv文件title
     */
    private String titleString = "Group,Name,Number,Email,Address,Description,Department,MobilePhone,OfficePhone,DN,Type,NickName" ;
    
    /**
     * 
     * TupLocalContactManager 构造函数
     */
    public TupLocalContactManager(Context context, TupLocalContactNotify notify)
    {
        this.notify = notify;
        this.context = context;
    }
    
    /**
     * Lazily creates one shared instance; later calls return it and ignore their context and
     * notify arguments.
     */
    public static synchronized TupLocalContactManager getIns(Context context, TupLocalContactNotify notify)
    {
        if (instance == null)
        {
            instance = new TupLocalContactManager(context, notify);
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
        boolean ret = DataManager.getIns().init(context, account);
        if (ret)
        {
            ret = DataManager.getIns().regContactEventListen(notify);
            
        }
        
        return ret;
    }
    
    /**
     * 销毁本地联系人
     * @return
     */
    public boolean uninit()
    {
        DataManager.getIns().unregContactEventListen(notify);
        return DataManager.getIns().uninit();
        
    }
    
    /**
     * 获取所有联系人
     * @return 联系人列表
     */
    public List<PersonalContact> getAllContacts()
    {
        return DataManager.getIns().getContacts();
    }
    
    /**
     * 搜索联系人
     * @param keyWord 关键字
     * @return 联系人列表
     */
    public List<PersonalContact> searchContacts(String keyWord)
    {
        // A null or empty keyword returns the whole list; otherwise DataManager filters the full
        // contact list by the keyword.
        if (StringUtil.isStringEmpty(keyWord))
        {
            return this.getAllContacts();
        }
        
        return DataManager.getIns().filterContacts(keyWord, this.getAllContacts());
    }
    
    /**
     * 添加联系人
     * @param contact 联系人
     * @return 添加联系人结果，0－成功，其它－失败
     */
    public int addContact(PersonalContact contact)
    {
        // Contacts without a non-empty name are rejected with -1 before reaching DataManager.
        if (contact != null && contact.getName() != null && contact.getName().length() != 0)
        {
            return DataManager.getIns().addContact(contact);
        }
        else
        {
            return -1;
        }
    }
    
    /**
     * 通过Id获取联系人
     * @param contactId 联系人Id
     * @return 联系人
     */
    public PersonalContact getContactById(String contactId)
    {
        return DataManager.getIns().getContactById(contactId);
    }
    
    /**
     * 删除联系人
     * @param contact 待删除的联系人
     * @return 删除联系人结果，0－成功，其它－失败
     */
    public int removeContact(PersonalContact contact)
    {
        // -1 here is local validation of a null contact; other results come from DataManager.
        if (null == contact)
        {
            return -1;
        }
        
        return DataManager.getIns().delContact(contact);
    }
    
    /**
     * 修改联系人
     * @param contact 待修改的联系人
     * @return 修改联系人结果，0－成功，其它－失败
     */
    public int modifyContact(PersonalContact contact)
    {
        if (null == contact)
        {
            return -1;
        }
        
        return DataManager.getIns().modifyContact(contact);
    }
    
    /**
     * 导出联系人
     * @param csvfilePath 导出文件路径
     * @return 是否开始导出结果
     */
    public boolean exportCsvContacts(String csvfilePath)
    {
        // getFile creates the file and any missing parent directories first; false here means the
        // file could not be created, and later export progress arrives through onExportSuccessful.
        File eFile = TupContactsUtil.getFile(csvfilePath);
        if (null != eFile)
        {
            return DataManager.getIns().exportContacts(eFile, this, titleString);
        }
        else
        {
            return false;
        }
    }
    
    /**
     * 导入联系人
     * @param filePath 导入文件路径
     * @return 是否开始导入结果
     */
    public int importContacts(String filePath)
    {
        // Because getFile creates a missing file, a path that does not exist proceeds as a new
        // empty file; -1 only signals that the file could not be created.
        File eFile = TupContactsUtil.getFile(filePath);
        if (null != eFile)
        {
            return DataManager.getIns().importContacts(eFile, this, true, titleString);
        }
        else
        {
            return -1;
        }
    }
    
    /**
     * 导出联系人进度回调
     * @param counts 已导出联系人数
     * @param total 总联系人数
     */
    @Override
    public void onExportSuccessful(int counts, int total)
    {
        // Called by DataManager during export and forwarded unchanged to the caller's notify.
        notify.onExportSuccessful(counts, total);
    }
    
    /**
     * 导入联系人进度回调
     * @param count 已导入联系人数
     * @param total 总导入联系人数
     */
    @Override
    public void onImportSuccessful(int count, int total)
    {
        notify.onImportSuccessful(count, total);
        
    }
    
    /**
     * 导入联系人结束回调
     * @param contacts 导入的联系人
     * @param insert 成功开户
     * @param repeat 重复开户
     * @param fail 失败开户
     */
    @Override
    public void onImportEnd(List<PersonalContact> contacts, int insert, int repeat, int fail)
    {
        // The final import summary, with the imported contacts and the insert, repeat and fail
        // counts, is forwarded to the caller's notify.
        notify.onImportEnd(contacts, insert, repeat, fail);
    }
}
