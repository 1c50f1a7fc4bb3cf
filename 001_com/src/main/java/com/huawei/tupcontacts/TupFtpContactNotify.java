package com.huawei.tupcontacts;

import com.huawei.manager.ContactListener;

/**
 * 提供给外部的 ftp 联系人回调
 * 外部实现该接口，在联系人相关的变化时主动去接收
 */
public interface TupFtpContactNotify extends ContactListener.EnterpriseUpdateListener
{
    
}
