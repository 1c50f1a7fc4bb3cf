/*
 * Keeps enterprise contacts in a database through EnterprisePersonalContactDaoImpl and mirrors
 * them in a Contacts object in memory. Add, modify and delete write to the database first and
 * change memory only when the database reports success. New single-contact ids come from the
 * static maxId, shared by all instances, which the database reads set from the highest stored id
 * and addContact raises by one. The 1000-contact cap and the duplicate-name checks read only the
 * in-memory list, so they depend on loadContacts having filled it.
 */
package com.huawei.contacts;

import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.dao.DbEncryption;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.EnterprisePersonalContactDaoImpl;
import com.huawei.utils.ContactComparator;
import com.huawei.utils.ContactTools;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.PersonComparator;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 企业通讯录联系人的管理类，负责数据库与内存中联系人数据的维护<BR/>
 * 
 */
public class EnterpriseContactLogic
{
    // 内存中的联系人列表
    private Contacts contactlist = new Contacts();

    /**
     * Does every database read and write, always on the handle returned by dbVindicate.getDb().
     */
    private EnterprisePersonalContactDaoImpl enterprisePersonalContactDaoImpl = new EnterprisePersonalContactDaoImpl();

    /**
     * Cap checked only by addContact; also the value maxId takes when a load finds no rows.
     */
    public static final int CONTACT_MAX_COUNT = 1000;

    /**
     * 最大的联系人编号<BR/>
     */
    public static long maxId = CONTACT_MAX_COUNT;

    /**
     * Source of the database handle, asked for afresh on each operation.
     */
    private DbVindicate dbVindicate;


    public EnterpriseContactLogic(DbVindicate dbVindicate)
    {
        this.dbVindicate = dbVindicate;
    }

    /**
     * 把联系人从数据库中读取到内存中<br>
     */
    private void addContactFromDBToMemory()
    {
        List<PersonalContact> personalList = new ArrayList<PersonalContact>();
        try
        {
            // The condition "1=1" selects every row; a query exception is only logged, and the
            // method goes on with whatever personalList holds.
            enterprisePersonalContactDaoImpl.queryRecord("1=1", dbVindicate.getDb(), personalList);
        }
        catch (Exception e)
        {
            LogSDK.e("EnterpriseContactLogic error.");
        }

        if (personalList.size() > 0)
        {
            // After sorting with PersonComparator the last element is taken as the highest id; for
            // example a last id of "1042" sets maxId to 1042, so the next addContact uses 1043.
            Collections.sort(personalList, PersonComparator.getIns());
            PersonalContact contactBig = personalList.get(personalList.size() - 1);

            if (contactBig != null)
            {
                try
                {
                    // A non-numeric id leaves maxId at its previous value.
                    maxId = Integer.parseInt(contactBig.getContactId());
                }
                catch (NumberFormatException e)
                {
                    LogSDK.e("got a NumberFormatException");
                }
            }
        }
        else
        {
            // With no rows the next id handed out by addContact is 1001.
            maxId = CONTACT_MAX_COUNT;
        }
        // Memory is replaced, not merged, with the loaded rows.
        contactlist.clear();
        contactlist.addContacts(personalList);
        personalList = null;
    }

    /**
     * Fills the caller's list from the database and returns that same list, updating maxId but not
     * the in-memory Contacts; unlike the load path, an empty result sets maxId to 0, so the next
     * addContact id is 1.
     */
    public List<PersonalContact> getAllContactsFromDB(List<PersonalContact> personalList)
    {
        if (null == personalList)
        {
            LogSDK.e("contacts is null");
            return null;
        }

        try
        {
            enterprisePersonalContactDaoImpl.queryRecord("1=1", dbVindicate.getDb(),
                    personalList);

        }
        catch (Exception e)
        {
            LogSDK.e("enterpriseContactLogic.");
        }

        if (personalList.size() > 0)
        {
            Collections.sort(personalList, PersonComparator.getIns());
            PersonalContact contactBig = personalList.get(personalList.size() - 1);

            if (contactBig != null)
            {
                try
                {
                    maxId = Integer.parseInt(contactBig.getContactId());
                }
                catch (NumberFormatException e)
                {
                    LogSDK.e("got a NumberFormatException");
                }
            }
        }
        else
        {
            maxId = 0;
        }
        return personalList;
    }

    /**
     *
     * 得到联系人数<br>
     * <p>
     *
     * @return int:联系人数
     * @see
     */
    public int getPersonalCounts()
    {
        return contactlist.getPersonalCount();
    }

    /**
     * 向联系人库中添加联系人 <br>
     *
     * @param contact 联系人对象
     * @return int: 0 成功 ，-1 失败，-2 表示名称重复，-3 表示联系人已满
     * @see
     */
    public int addContact(PersonalContact contact)
    {
        if (null == contact)
        {
            LogSDK.e("contact is null");
            return -1;
        }

        // 联系人数量达到上限时不再添加
        List<PersonalContact> contacts = getAllContactsInMemory();
        // The cap counts in-memory entries: with 1000 loaded the result is -3.
        if ((contacts != null) && (contacts.size() >= CONTACT_MAX_COUNT))
        {
            LogSDK.e("contacts is full");
            return -3;
        }

        // 遍历通讯录，判断是否有同名联系人存在
        PersonalContact c = null;
        for (Iterator<PersonalContact> i = contacts.iterator(); i.hasNext(); )
        {
            c = i.next();
            // Names are compared exactly; a new contact with a null name matches nobody.
            if ((c != null) && (c.getName() != null) && c.getName().equals(contact.getName()))
            {
                LogSDK.e("contact exist");
                return -2;
            }
        }



        //保存数据
        boolean retc = false;
        try
        {
            // maxId is raised before the write and stays raised if the write fails; the lower-case
            // pinyin name is set on the object before saving.
            contact.setContactId(String.valueOf(++maxId));
            contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
            retc = enterprisePersonalContactDaoImpl.addRecord(contact, dbVindicate.getDb());
            if (!retc)
            {
                LogSDK.e("retc:" + retc);
                return -1;
            }
        }
        catch (Exception e)
        {
            // An exception leaves retc false, so -1 is returned and memory is untouched.
            LogSDK.i("addContact error.");
        }


        // 内存中处理
        if (retc)
        {
            // Memory changes only after a successful database write, keeping both in step.
            addContactToMemory(contact);

            LogSDK.i("addContact success");
        }
        return retc ? 0 : -1;
    }

    /**
     * 向联系人库中添加多联系人数据 <br>
     *
     * @param contactList 多联系人
     * @return boolean: true 成功，false失败
     * @see
     */
    public synchronized boolean addContacts(List<PersonalContact> contactList)
    {
        if (null == contactList)
        {
            LogSDK.e("list is null");
            return false;
        }


        // Ids are taken from the contacts as given; this path neither reads nor advances maxId.
        boolean flag = addContactsToDataBase(contactList);
        if (flag)
        {
            for (PersonalContact contact : contactList)
            {
                if (null == contact)
                {
                    continue;
                }

                // Pinyin is set only on the in-memory objects; it is not among the columns
                // addContactsToDataBase writes.
                contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
            }
            // No cap or duplicate-name check applies on this bulk path.
            flag = addContactToMemory(contactList);


                LogSDK.i("addContacts success");

        }

        return flag;
    }

    /**
     * 导入联系人信息到数据库方法，每100条记录合并为一次插入
     */
    public boolean addContactsToDataBase(List<PersonalContact> contactList)
    {

        if ((null == contactList) || (contactList.isEmpty()))
        {
            LogSDK.e("contacts is null or empty" + contactList);
            return false;
        }

        int i = 0;
        StringBuffer sqlBuffer = new StringBuffer();
        boolean ret = false;
        // Index of the last non-null contact: null entries take no index, so the last batch is sent there.
        int last = contactList.size() - 1 - Collections.frequency(contactList, null);
        // One transaction covers all batches. A failed batch or an exception before
        // setTransactionSuccessful means none of them are committed.
        dbVindicate.getDb().beginTransaction();
        try
        {
            for (PersonalContact contact : contactList)
            {
                if (null == contact)
                {
                    continue;
                }

                // Each non-null contact becomes one row of seven quoted literals: id, then the
                // encrypted name, three numbers, address and email.
                String sqlcontact = new StringBuilder()
                        .append(quoteSqlString(contact.getContactId()))
                        .append(',')
                        .append(quoteSqlString(DbEncryption.encrypt(contact.getName())))
                        .append(',')
                        .append(quoteSqlString(DbEncryption.encrypt(contact.getNumberOne())))
                        .append(',')
                        .append(quoteSqlString(DbEncryption.encrypt(contact.getNumberTwo())))
                        .append(',')
                        .append(quoteSqlString(DbEncryption.encrypt(contact.getNumberThree())))
                        .append(',')
                        .append(quoteSqlString(DbEncryption.encrypt(contact.getAddress())))
                        .append(',')
                        .append(quoteSqlString(DbEncryption.encrypt(contact.getEmail())))
                        .toString();

                // Rows are joined with " UNION SELECT " into one statement per batch. With 250
                // contacts (last = 249) rows 0..99 are sent when i reaches 100, rows 100..199 at i
                // = 200 and rows 200..249 at i = 249; with 101 contacts i = 100 is also last, so
                // all 101 go in one batch.
                if((i % 100 == 0) || (i == last))
                {
                    LogSDK.i("sqe % 100:");
                    if(i == 0)
                    {
                        sqlBuffer.append(new StringBuilder().append(" ").append(sqlcontact).toString());
                        // A single contact (last = 0) is sent at once as a one-row batch.
                        if (i == last)
                        {
                            ret = enterprisePersonalContactDaoImpl.addRecordsAndRelation(sqlBuffer.toString(),
                                    dbVindicate.getDb());
                        }
                    }
                    else
                    {
                        if (i == last)
                        {
                            // The last row joins the batch before sending; otherwise the current
                            // row starts the next batch after the send below.
                            sqlBuffer.append(" UNION SELECT ").append(sqlcontact);
                        }

                        ret = enterprisePersonalContactDaoImpl.addRecordsAndRelation(sqlBuffer.toString(),
                                dbVindicate.getDb());
                        if (!ret)
                        {
                            // A failed batch stops the loop with ret false, so the transaction is
                            // never marked successful.
                            break;
                        }
                        sqlBuffer.setLength(0);
                        sqlBuffer.append(sqlcontact);
                    }
                }
                else
                {
                    sqlBuffer.append(" UNION SELECT ").append(sqlcontact);
                }
                i++;
            }
            // ret is the result of the last batch sent; every earlier one succeeded, since a
            // failure breaks out.
            if (ret)
            {
                dbVindicate.getDb().setTransactionSuccessful();
            }
        }
        catch (Exception e)
        {
            ret = false;
            LogSDK.i("addContactsToDataBase error.");
        }
        finally
        {
            dbVindicate.getDb().endTransaction();
        }

        // True only when every batch was written and committed.
        return ret;
    }

    /**
     * 将值转换为SQL字符串字面量，单引号按SQL规则转义
     */
    private static String quoteSqlString(Object value)
    {
        // Doubles each single quote, so O'Neil becomes 'O''Neil'; a null value becomes the text
        // 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     *
     * <br> 删除联系人数据库信息<br>
     *
     * @param contact 联系人
     *
     * @return boolean:true 成功， false 失败<br>
     * @see
     */
    public boolean delContact(PersonalContact contact)
    {
        if (null == contact)
        {
            LogSDK.e("contact is null");
            return false;
        }

        boolean retc = false;
        dbVindicate.getDb().beginTransaction();
        try
        {
            // Deletes by exact contactid; the transaction is marked successful whatever delRecord
            // returns, and only an exception leaves it uncommitted.
            retc = enterprisePersonalContactDaoImpl.delRecord("contactid = " + quoteSqlString(contact.getContactId()), dbVindicate.getDb());
            dbVindicate.getDb().setTransactionSuccessful();
        }
        catch (Exception e)
        {
            LogSDK.i("delContact error.");
        }
        finally
        {
            dbVindicate.getDb().endTransaction();
        }

        // 内存中处理
        if (retc)
        {
            // Memory removal follows only a reported database success.
            delMemoryContact(contact);
            LogSDK.i("delContact success");
        }

        return retc;
    }

    /**
     *
     * <br>  修改联系人信息<br>
     *
     * @param contact 联系人
     * @return 结果编号 0 成功，-1 失败，-2 表示名称重复
     * @see
     */
    public int modifyContact(PersonalContact contact)
    {
        if (null == contact)
        {
            LogSDK.e("contact is null");
            return -1;
        }

        boolean ret = false;

        List<PersonalContact> contactList = getAllContactsInMemory();
        if (null == contactList)
        {
            return -1;
        }

        // 遍历通讯录，判断是否有同名联系人存在
        for (PersonalContact c : contactList)
        {
            // A clash counts only when the other entry has a different id, so a contact may keep
            // its own name.
            if ((c != null) && (c.getName() != null) && (c.getContactId() != null)
                    && (c.getName().equals(contact.getName()))
                    && (!c.getContactId().equals(contact.getContactId())))
            {
                return -2;
            }
        }


            // The database is changed before memory; on failure memory keeps the old values and -1
            // is returned.
            ret = enterprisePersonalContactDaoImpl.modifyRecord(contact,
                    "contactid = " + quoteSqlString(contact.getContactId()), dbVindicate.getDb());
            if (!ret)
            {
                LogSDK.e("ret:" + ret);
                return -1;
            }


        // 内存中处理
            contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
            // Fields are copied onto the existing in-memory object with the same id, then the list
            // is re-sorted, since a new name can change the order.
            modifyMemoryContact(contact);
            Collections.sort(getAllContactsInMemory(), ContactComparator.getIns());

            LogSDK.i("modifyContact success");

        return 0;
    }

    /**
     *
     * <br> 向内存中添加联系人信息<br>
     *
     * @param contact 联系人
     *<br/>
     * @see
     */
    private void addContactToMemory(PersonalContact contact)
    {
        if (null == contact)
        {
            LogSDK.e("contact is null");
            return;
        }

        contactlist.add(contact);
    }

    /**
     *
     * <br>  一次性添加联系人<br>
     *
     * @param personalList 联系人列表
     * @return
     *<br/>
     * @see
     */
    public boolean addContactToMemory(List<PersonalContact> personalList)
    {
        if (null == personalList)
        {
            LogSDK.e("list is null");
            return false;
        }

        // Appends with no cap or duplicate check; Contacts re-sorts the list.
        contactlist.addContacts(personalList);
        return true;
    }

    /**
     *
     * <br>  删除内存中联系人<br>
     *
     * @param contact 联系人
     *
     * @see
     */
    public void delMemoryContact(PersonalContact contact)
    {
        // Removes every in-memory entry with this id, working directly on the list Contacts hands
        // out.
        if ((null == contact) || (contact.getContactId() == null))
        {
            LogSDK.e("contact:" + contact);
            return;
        }

        PersonalContact c = null;
        String contactID = contact.getContactId();
        if (contactID == null)
        {
            LogSDK.e("contactID is null");
            return;
        }

        // 遍历联系人，根据联系人ID去处相应的联系人记录
        for (Iterator<PersonalContact> i = getAllContactsInMemory().iterator(); i.hasNext(); )
        {
            c = i.next();
            // 开始删除联系人记录
            if ((c != null) && (contactID.equals(c.getContactId())))
            {
                i.remove();
            }
        }
    }

    /***
     * 从内存里面修改联系人
     *
     * @param contact
     *
     * @see
     */
    private void modifyMemoryContact(PersonalContact contact)
    {
        if (null == contact)
        {
            LogSDK.e(" MM contact is null ");
            return;
        }

        List<PersonalContact> personalList = getAllContactsInMemory();

        // 遍历联系人表，获得相应的记录并修改联系人数据
        for (PersonalContact c : personalList)
        {
            // Every entry with the matching id is updated, not just the first.
            if ((c != null) && (c.getContactId() != null)
                    && (c.getContactId().equals(contact.getContactId())))
            {
                ContactTools.updateContact(c, contact);
            }
        }
    }

    /**
     *
     * <br> 根据联系人ID得到联系人详细信息<br>
     *
     * @param contactID 联系人ID
     *
     * @return PersonalContact:联系人记录 <br>
     * @see
     */
    public PersonalContact getContactById(String contactID)
    {
        // A miss yields an empty PersonalContact, whereas getContactByPhoneNumber returns null on
        // a miss.
        return contactlist.getContactByID(contactID);
    }

    /**
     *
     * <br>  根据联系人名称取得联系人详细信息<br>
     *
     * @param contactName 联系人名称
     *
     * @return PersonalContact:联系人记录<br>
     * @see
     */
    public PersonalContact getContactByName(String contactName)
    {
        return contactlist.getContactByName(contactName);
    }

    /**
     *
     * <br>  根据号码查找联系人<br>
     *
     * @param number 号码
     *
     * @return PersonalContact 联系人记录<br>
     * @see
     */
    public PersonalContact getContactByPhoneNumber(String number)
    {
        // A null or empty number returns null at once.
        if (StringUtil.isStringEmpty(number))
        {
            LogSDK.e("number is null or empty:" + number);
            return null;
        }

        PersonalContact mContact = null;        // 存放最终要返回的联系人

        // 存放条件一致的联系人,相同联系人保存为第一个联系人
        List<PersonalContact> targetContacts = new ArrayList<PersonalContact>();

        List<PersonalContact> list = contactlist.getAllContacts();
        Iterator<PersonalContact> it = list.iterator();

        // 遍历，把数据放进ArrayList中
        while (it.hasNext())
        {
            mContact = it.next();
            // Matching is left to ContactTools; all matches are collected before one is chosen.
            if (ContactTools.matchPersonByNumber(mContact, number))
            {
                targetContacts.add(mContact);
            }
        }

        // 有多个相同的联系人，排序时，默认将第一个联系人作为用于展示的联系人
        if (targetContacts.size() == 0)
        {
            return null;
        }
        else if (targetContacts.size() == 1)
        {
            return targetContacts.get(0);
        }
        else
        {
            // Of several matches the first after PersonComparator sorting is returned; only the
            // local list is sorted, so the shared list keeps its order.
            Collections.sort(targetContacts, PersonComparator.getIns());
            return targetContacts.get(0);
        }
    }

    /**
     * Lets loadContacts read the database only once until clear resets it.
     */
    private boolean bHasLoad = false;

    /**
     *
     * <br>  把联系人信息从数据库中读取到内存中<br>
     *
     * @return boolean:true 执行成功，false 已经加载过<br>
     * @see
     */
    public boolean loadContacts()
    {
        if (bHasLoad)
        {
            return false;
        }

        // maxId is refreshed from the database as part of this load.
        addContactFromDBToMemory();
        bHasLoad = true;

        return true;
    }

    /**
     *
     * <br>  从内存中读取出所有联系人<br>
     *
     * @return List<PersonalContact>:前台联系人列表<br>
     * @see
     */
    public List<PersonalContact> getAllContactsInMemory()
    {
        // Live list from Contacts; removals and sorts through it change the in-memory store.
        return contactlist.getAllContacts();
    }

    /**
     *
     * <br>  清除所有通讯录联系人数据<br>
     *
     * @return void<br>
     * @see
     */
    public void clear()
    {
        // Resetting the flag lets the next loadContacts read the database again.
        bHasLoad = false;
        contactlist.clear();
    }
    public void clearDBData()
    {
        // Only the database is cleared; memory and maxId keep their values.
        enterprisePersonalContactDaoImpl.clearData(dbVindicate.getDb());
    }

    /**
     *
     * <br>  清理通讯录的内存数据<br>
     *
     * @return void<br>
     * @see
     */
    public void clearMemoryData()
    {
        // Unlike clear, bHasLoad stays as it was, so after a load loadContacts will not refill
        // memory.
        contactlist.clear();
    }

}
