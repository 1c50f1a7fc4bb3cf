package com.huawei.tupcontacts;

import com.huawei.common.PersonalContact;
import com.huawei.manager.ContactListener;

import java.util.List;

/**
 * 提供给外部的本地联系人回调
 * 外部实现该接口，在联系人相关的变化时主动去接收
 */
public interface TupLocalContactNotify extends ContactListener
{
    
    /**
     * 导出联系人进度回调
     * @param counter 已导出联系人数
     * @param total 总联系人数
     */
    public void onExportSuccessful(int counter, int total);
    
    /**
     * 导入联系人进度回调
     * @param count 已导入联系人数
     * @param total 总导入联系人数
     */
    public void onImportSuccessful(int count, int total);
    
    /**
     * 导入联系人结束回调
     * @param contacts 导入的联系人
     */
    public void onImportEnd(List<PersonalContact> contacts, int insertCount, int repeatCount, int failCount);
}
