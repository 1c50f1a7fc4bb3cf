/*
 * Holds an in-memory list of PersonalContact records, re-sorted with ContactComparator after each
 * add, and finds entries by contact id, name or definition with a linear scan. getAllContacts
 * hands out the live list itself, so callers that remove from or re-sort it change this object's
 * state directly.
 */
package com.huawei.contacts;

import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.utils.ContactComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 按照定义编号或者是联系人名称对通讯录中数据进行查询
 *
 */
public class Contacts
{
    /**
     * 联系人记录列表
     */
    private List<PersonalContact> personalContacts = new ArrayList<PersonalContact>();

    /**
     * 在通讯录中添加记录
     *
     * @param contact <BR/>
     */
    public void add(PersonalContact contact)
    {
        // A null contact is logged and ignored, so this method never puts a null into the list.
        if (null == contact)
        {
            LogSDK.i("contact:");
            return;
        }

        personalContacts.add(contact);
        // The whole list is sorted again on each single add, so n adds cost n sorts; addContacts
        // sorts once for a batch.
        Collections.sort(personalContacts, ContactComparator.getIns());
    }

    /**
     * 在通讯录中添加记录
     *
     * @param personalList <BR/>
     */
    public void addContacts(List<PersonalContact> personalList)
    {
        if (null == personalList)
        {
            LogSDK.e("list is null");
            return;
        }

        // Entries are appended as given, nulls included, then sorted once.
        personalContacts.addAll(personalList);
        Collections.sort(personalContacts, ContactComparator.getIns());
    }

    /**
     * 删除指定联系人编号的联系人记录
     *
     * @param tmpContact <BR/>
     */
    public void remove(PersonalContact tmpContact)
    {
        if (null == tmpContact)
        {
            LogSDK.e("contact is null");
            return;
        }

        // Every entry with an equal id is removed, not only the first; a tmpContact with a null id
        // matches nothing, because equals(null) is false.
        Iterator<PersonalContact> itr = personalContacts.iterator();
        while (itr.hasNext())
        {
            PersonalContact c = itr.next();
            if ((c != null) && (c.getContactId() != null)
                    && c.getContactId().equals(tmpContact.getContactId()))
            {
                itr.remove();
            }
        }
    }

    /**
     * 根据联系人编号取得联系人的详细信息
     *
     * @param contactID 联系人编号
     * @return PersonalContact 个人联系人 <BR/>
     */
    public PersonalContact getContactByID(String contactID)
    {
        // Lookups never return null: a null key or no match yields a fresh empty PersonalContact,
        // so callers must check its fields to tell a miss from a hit.
        PersonalContact contact = new PersonalContact();
        if (contactID == null)
        {
            return contact;
        }

        int len = personalContacts.size();
        PersonalContact personalContact = null;
        for (int i = 0; i < len; i++)
        {
            personalContact = personalContacts.get(i);
            if ((personalContact != null)
                    && (contactID.equals(personalContact.getContactId())))
            {
                // When several entries share the id, the first one in sorted order wins.
                contact = personalContact;
                break;
            }

        }
        return contact;
    }

    /**
     * 根据联系人的名称取得联系人的详细信息
     *
     * @param contactName 联系人名称
     * @return PersonalContact 联系人类
     */
    public PersonalContact getContactByName(String contactName)
    {
        // Same scan as getContactByID, compared with getName; names must match exactly.
        PersonalContact contact = new PersonalContact();
        if (contactName == null)
        {
            return contact;
        }

        int len = personalContacts.size();
        PersonalContact personalContact = null;
        for (int i = 0; i < len; i++)
        {
            personalContact = personalContacts.get(i);
            if ((personalContact != null)
                    && (contactName.equals(personalContact.getName())))
            {
                contact = personalContact;
                break;
            }

        }
        return contact;
    }

    /**
     * 根据联系人的定义对象编号取得联系人的详细信息
     *
     * @param strContactDN 联系人的定义对象编号
     * @return PersonalContact 联系人类
     */
    public PersonalContact getContactByDN(String strContactDN)
    {
        // Same scan again, compared with getDefinition.
        PersonalContact contact = new PersonalContact();
        if (strContactDN == null)
        {
            return contact;
        }

        int len = personalContacts.size();
        PersonalContact personalContact = null;
        for (int i = 0; i < len; i++)
        {
            personalContact = personalContacts.get(i);
            if ((personalContact != null)
                    && (strContactDN.equals(personalContact.getDefinition())))
            {
                contact = personalContact;
                break;
            }

        }
        return contact;
    }

    public int getPersonalCount()
    {
        return personalContacts.size();
    }

    /**
     * 取得所有的联系人
     *
     * @return List<PersonalContact> 联系人列表
     */
    public List<PersonalContact> getAllContacts()
    {
        // The backing list, not a copy; changes made through it skip the sort done in add.
        return this.personalContacts;
    }

    /**
     * 清空通讯录列表记录
     */
    public void clear()
    {
        personalContacts.clear();
    }
}
