package com.huawei.tupcontacts;

import com.huawei.common.PersonalContact;

import java.util.List;

/**
 * 提供给外部的 LDAP 联系人回调 外部实现该接口，在联系人相关的变化时主动去接收
 */
public interface TupLdapContactNotify
{
    
    /**
     * 联系人搜索结果回调 result 搜索结果 contacts 如果搜索成功，返回的新增的联系人 flag 是否搜索完成 true 已经搜索完成 false 还有数据
     */
    public void onLdapSearchResult(int result, List<PersonalContact> contacts, boolean flag);
    
}
