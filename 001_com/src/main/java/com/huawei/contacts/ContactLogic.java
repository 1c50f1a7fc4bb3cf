/*
 * Keeps a personal contact book in two places: rows in a database table reached through the
 * DbVindicate handle, and an in-memory Contacts list that mirrors them. loadContacts fills memory
 * from the table once. Add, delete and modify write to the database first and change the in-memory
 * list only after the write reports success. The static maxId holds the largest numeric contact
 * id, and each new contact takes the next value. Import and export are handed to ImportContact and
 * ExportContact objects. The remaining methods search and filter in-memory lists and mark them
 * with index letters and group labels for display.
 */
package com.huawei.contacts;

import com.huawei.common.ConfigSDK;
import com.huawei.common.LdapParam.TECONTACT_TYPE_E;
import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.dao.DbEncryption;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.PersonalContactDaoImpl;
import com.huawei.data.PersonalTeam;
import com.huawei.manager.DataCallBack;
import com.huawei.utils.ContactComparator;
import com.huawei.utils.ContactTools;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.PersonComparator;
import com.huawei.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人通讯录：负责通讯录的增加，删除，修改等操作
 */
public class ContactLogic {

    /**
     * addContact compares this limit with the in-memory list size and returns -3 once the list
     * already holds 1000 entries.
     */
    public static final int CONTACT_MAX_COUNT = 1000;
    private static final String REGEX = "[a-z]";
    /**
     * Matches a single lowercase ASCII letter; matchNameEnglish uses it to gather the letters of a
     * name in order.
     */
    private Pattern pattern = Pattern.compile(REGEX);
    /**
     * Team id set on the contact in addContact and delContact, and on an existing row that a batch
     * import replaces.
     */
    private static final String TEAMID = "1";
    private ExportContact exportContact = null;
    private ImportContact importContact = null;
    /**
     * In-memory mirror of the table; the delete, modify and sort methods work on the list that
     * getAllContactsInMemory returns from it.
     */
    private Contacts contactlist = new Contacts();
    private PersonalContactDaoImpl personalContactDaoImpl = new PersonalContactDaoImpl();
    private DbVindicate dbVindicate;
    private List<PersonalTeam> teams = null;

    /**
     * Static, so every instance shares it. Loading sets it from the table (the last id after
     * sorting, or 0 when the table is empty), and each new contact pre-increments it, so the first
     * contact added to an empty table gets id "1".
     */
    public static long maxId = 0;

    /**
     * getDb() is called on this handle anew for each operation rather than cached.
     */
    public ContactLogic(DbVindicate dbVindicate) {
        this.dbVindicate = dbVindicate;
    }

    /**
     * Makes loadContacts read the table only once; clear() resets it so the next loadContacts
     * reloads.
     */
    private boolean bHasLoad = false;

    /**
     * 加载数据库的联系人到内存，联系人来源：个人通讯录;
     * 此方法不能直接调用，在初始化个人通讯录模块时，加载数据接口的时候调用；
     */
    private void addContactFromDBToMemory() {
        List<PersonalContact> contacts = new ArrayList<PersonalContact>();
        try {
            // The where clause "1=1" matches every row. A failed query is only logged, and the
            // method goes on with the list as it stands.
            personalContactDaoImpl.queryRecord("1=1", dbVindicate.getDb(), contacts);
        } catch (Exception e) {
            LogSDK.e("ContactLogic.");
        }

        if (contacts.size() > 0) {
            Collections.sort(contacts, PersonComparator.getIns());
            // parseInt throws NumberFormatException on a non-numeric id, and nothing here catches
            // it.
            maxId = Integer.parseInt(contacts.get(contacts.size() - 1).getContactId());
        } else {
            maxId = 0;
        }

        // Memory is cleared first, so a reload replaces the list instead of appending to it.
        contactlist.clear();

        contactlist.addContacts(contacts);

        contacts = null;
    }

    /**
     * 获取数据库所有联系人
     */
    public List<PersonalContact> getAllContactsFromDB(List<PersonalContact> contacts) {
        // Fills the caller's list and resets maxId as addContactFromDBToMemory does, but leaves
        // memory untouched. A null list reaches the query first and only then sets maxId to 0.
        try {
            personalContactDaoImpl.queryRecord("1=1", dbVindicate.getDb(), contacts);
        } catch (Exception e) {
            LogSDK.e("ContactLogic.");
        }
        if (contacts == null || contacts.size() <= 0) {
            maxId = 0;
        } else {
            Collections.sort(contacts, PersonComparator.getIns());
            maxId = Integer.parseInt(contacts.get(contacts.size() - 1).getContactId());
        }
        return contacts;
    }

    /**
     * 添加所有联系人
     */
    public void addAllContactsToDB(List<PersonalContact> contacts) {
        // Calls the batch writer directly: rows are inserted, but unlike addContacts no pinyin
        // fields are set and memory is not updated.
        addContactsToDataBase(contacts);
    }

    /**
     * 返回个人通讯录数目
     */
    public int getPersonalCounts() {
        return contactlist.getPersonalCount();
    }

    /**
     * 添加联系人
     *
     * @param contact 指定的联系人
     * @return 0:成功 -1:失败 -2:存在副本联系人 -3:超出最大联系人数
     */
    public int addContact(PersonalContact contact) {
        boolean retc = false;
        if (contact == null) {
            LogSDK.e("contact is null");
            return -1;
        }
        List<PersonalContact> memoryContacts = getAllContactsInMemory();
        // Fullness is judged from the in-memory list, so the count is right only after
        // loadContacts has run.
        if (memoryContacts.size() >= CONTACT_MAX_COUNT) {
            LogSDK.e("contacts is full");
            return -3;
        }
        // Duplicate rule: a contact with an empty definition clashes with an existing contact that
        // has the same name and also has no definition. A contact with a definition clashes with
        // any contact that has the same definition, whatever its name. Adding name A with no
        // definition is allowed even when A already exists with definition X.
        for (PersonalContact personalContact : memoryContacts) {
            if (personalContact == null) {
                continue;
            }
            if (StringUtil.isStringEmpty(contact.getDefinition())) {
                if (personalContact.getName().equals(contact.getName())
                        && StringUtil.isStringEmpty(personalContact.getDefinition())) {
                    LogSDK.e("contact exist");
                    return -2;
                }
            } else {
                if (contact.getDefinition().equals(personalContact.getDefinition())) {
                    LogSDK.e("contact exist");
                    return -2;
                }
            }
        }
        try {
            // The id is taken before the insert, so maxId has already advanced if addRecord then
            // fails.
            contact.setContactId(String.valueOf(++maxId));
            contact.setTeamId(TEAMID);
            // The lowercased pinyin of the full name is set before addRecord is called;
            // innerChinaAndPinyin is set only afterwards.
            contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
            retc = personalContactDaoImpl.addRecord(contact, dbVindicate.getDb());
            String chinese = HanYuPinYin.selectIsoLateChinese(contact.getName());
            String namePinyin = HanYuPinYin.toHanYuPinyin(chinese);
            contact.setInnerChinaAndPinyin(namePinyin);
            if (!retc) {
                LogSDK.e("retc:" + retc);
                return -1;
            }
        } catch (Exception e) {
            // If an exception comes after addRecord succeeded, retc is still true, so the contact
            // still goes into memory and 0 is returned.
            LogSDK.i("addContact error.");
        }

        if (retc) {
            addContactToMemory(contact);
            LogSDK.i("addContact success");
        }
        return retc ? 0 : -1;
    }

    /**
     * 添加联系人数组
     *
     * @param list 联系人数组
     * @return false 添加到数据库失败 true 添加到数据库成功;
     */
    public synchronized boolean addContacts(List<PersonalContact> list) {
        if (list == null) {
            LogSDK.e("list is null");
            return false;
        }
        // The database batch runs first. Pinyin fields are filled and the list is added to memory
        // only when every batch has committed, so a failure leaves memory unchanged.
        boolean retc = addContactsToDataBase(list);
        if (retc) {
            for (PersonalContact personalContact : list) {
                if (personalContact == null) {
                    continue;
                }
                personalContact.setNamePinyin(HanYuPinYin.toHanYuPinyin(personalContact.getName()).toLowerCase());
                String chinese = HanYuPinYin.selectIsoLateChinese(personalContact.getName());
                String namePinyin = HanYuPinYin.toHanYuPinyin(chinese);
                personalContact.setInnerChinaAndPinyin(namePinyin);
            }
        } else {
            return false;
        }
        addContactToMemory(list);
        LogSDK.i("addContacts success");
        return true;
    }

    /**
     * Inserts the list inside one transaction, in batches. Each batch is one string of quoted row
     * values joined by UNION SELECT and passed to addRecordsAndRelation.
     */
    private boolean addContactsToDataBase(List<PersonalContact> contacts) {
        // Counts the non-null contacts handled so far, which is their position among the non-null
        // entries.
        int sqe = 0;
        if (contacts == null || contacts.isEmpty()) {
            LogSDK.e("contacts is null or empty" + contacts);
            return false;
        }
        StringBuffer condition = new StringBuffer();
        boolean ret = false;
        // Index of the last non-null contact: null entries take no slot, so the last batch is sent there.
        int last = contacts.size() - 1 - Collections.frequency(contacts, null);
        List<PersonalContact> replaced = new ArrayList<PersonalContact>();

        dbVindicate.getDb().beginTransaction();
        try {
            List<PersonalContact> contactList = getAllContactsInMemory();
            for (PersonalContact contact : contacts) {
                if (contact == null) {
                    continue;
                }
                // An imported contact with the same name as an existing one replaces it. The old
                // row is deleted inside the same transaction, and the new row gets a fresh id
                // instead of reusing the old one. It leaves memory only once the transaction commits.
                PersonalContact pContact = checkIsInMyContacts(contact, contactList);
                if (pContact != null) {
                    LogSDK.i("while importing del contact: " + pContact.getName());
                    pContact.setTeamId(TEAMID);
                    // The id is placed inside single quotes, so escapeSql doubles any quote in it.
                    boolean delRet = personalContactDaoImpl.delRecord("contactid = '" + escapeSql(pContact.getContactId()) + "'", dbVindicate.getDb());
                    if (delRet) {
                        replaced.add(pContact);
                    }
                }
                // Replacement rows get a new id from maxId instead of reusing the old one.
                contact.setContactId(String.valueOf(++maxId));
                // Each text field is encrypted with DbEncryption, has its quotes doubled and is
                // wrapped in single quotes. callType is appended as it is.
                String contactinfo = "'" + escapeSql(contact.getContactId()) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getName())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getNumberOne())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getNumberTwo())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getNumberThree())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getAddress())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getEmail())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getDepartmentName())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getMobilePhone())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getOfficePhone())) + "'" + ',' + "'"
                        + escapeSql(DbEncryption.encrypt(contact.getDefinition())) + "'" + ',' + "'"
                        + contact.getCallType() + "'";

                // 每100条联系人拼接成一条UNION SELECT语句批量写入
                if (sqe % 100 != 0 && sqe != last) {
                    condition.append(" UNION SELECT " + contactinfo);
                } else {
                    // Trace for 250 non-null contacts (last = 249). sqe 0 opens the buffer. sqe 1
                    // to 99 append. sqe 100 flushes rows 0 to 99 and restarts the buffer with row
                    // 100, and sqe 200 does the same for rows 100 to 199. sqe 249 appends and then
                    // flushes rows 200 to 249. With 101 contacts (last = 100), sqe 100 appends
                    // before flushing, so that batch holds 101 rows. A single contact is flushed
                    // at once at sqe 0.
                    LogSDK.i("sqe % 100:");
                    if (sqe == 0) {
                        condition.append(" " + contactinfo);
                        if (sqe == last) {
                            ret = personalContactDaoImpl.addRecordsAndRelation(condition.toString(), dbVindicate.getDb());
                        }
                    } else {
                        if (sqe == last) {
                            condition.append(" UNION SELECT " + contactinfo);
                        }
                        ret = personalContactDaoImpl.addRecordsAndRelation(condition.toString(), dbVindicate.getDb());
                        if (!ret) {
                            // Stops at the first failed batch; ret stays false, so the transaction
                            // is not marked successful.
                            break;
                        }
                        condition.setLength(0);
                        // The current row opens the next batch, so no UNION SELECT goes before it.
                        condition.append(contactinfo);
                    }
                }
                sqe++;
            }
            // A failed batch or any exception above skips this call, so endTransaction rolls back
            // every batch, including the delete of replaced contacts, which then stay in memory.
            if (ret) {
                dbVindicate.getDb().setTransactionSuccessful();
            }
        } catch (Exception e) {
            ret = false;
            LogSDK.i("addContactsToDataBase error.");
        } finally {
            dbVindicate.getDb().endTransaction();
        }
        if (ret) {
            for (PersonalContact pContact : replaced) {
                LogSDK.i("refresh contact memory");
                // delMemoryContact matches only on contact id, so the team id passed here does not
                // change which entries are removed.
                delMemoryContact(pContact.getTeamId(), pContact);
            }
        }
        // True only when every batch was written and committed.
        return ret;
    }

    /**
     * 删除联系人
     *
     * @param contact 指定的联系人
     * @return true 删除成功 false 删除失败
     */
    public boolean delContact(PersonalContact contact) {
        boolean retc = false;
        if (contact == null) {
            LogSDK.e("contact is null");
            return false;
        }
        // The team id is set on the caller's object itself before the delete.
        contact.setTeamId(TEAMID);
        dbVindicate.getDb().beginTransaction();
        try {
            retc = personalContactDaoImpl.delRecord("contactid = '" + escapeSql(contact.getContactId()) + "'", dbVindicate.getDb());
            // The transaction is marked successful whenever delRecord returns without throwing,
            // even when it returns false; memory changes only when it returns true.
            dbVindicate.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            LogSDK.i("delContact error.");
        } finally {
            dbVindicate.getDb().endTransaction();
        }

        if (retc) {
            delMemoryContact(contact.getTeamId(), contact);
            LogSDK.i("delContact success");
        }
        return retc;
    }

    /**
     * 修改联系人：
     *
     * @param contact 修改的联系人（id不能为空）
     * @return 0:成功 -1:失败 -2:存在副本联系人
     */
    public int modifyContact(PersonalContact contact) {
        boolean ret = false;
        if (contact == null) {
            LogSDK.e("contact is null");
            return -1;
        }
        List<PersonalContact> contactList = getAllContactsInMemory();
        if (contactList == null) {
            return -1;
        }
        // Same duplicate rule as addContact, except that an entry with the same contact id is the
        // contact itself and is skipped, so saving a contact with its name unchanged is not a
        // clash.
        for (PersonalContact personalContact : contactList) {
            if (personalContact == null) {
                continue;
            }
            if (StringUtil.isStringEmpty(contact.getDefinition())) {
                if (personalContact.getName().equals(contact.getName())
                        && !personalContact.getContactId().equals(contact.getContactId())
                        && StringUtil.isStringEmpty(personalContact.getDefinition())) {
                    return -2;
                }
            } else {
                if (contact.getDefinition().equals(personalContact.getDefinition())
                        && !personalContact.getContactId().equals(contact.getContactId())) {
                    return -2;
                }
            }
        }
        // This write is not wrapped in a transaction here, unlike add and delete. On failure the
        // memory entry is left unchanged.
        ret = personalContactDaoImpl.modifyRecord(contact,
                "contactid = '" + escapeSql(contact.getContactId()) + "'", dbVindicate.getDb());
        if (!ret) {
            LogSDK.e("ret:" + ret);
            return -1;
        }
        contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
        String chinese = HanYuPinYin.selectIsoLateChinese(contact.getName());
        String namePinyin = HanYuPinYin.toHanYuPinyin(chinese);
        contact.setInnerChinaAndPinyin(namePinyin);
        modifyMemoryContact(contact);
        // Re-sorts memory because the new name and pinyin may move the contact to another
        // position.
        Collections.sort(getAllContactsInMemory(), ContactComparator.getIns());
        LogSDK.i("modifyContact success");
        return 0;
    }

    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a single-quoted SQL literal; for
        // example it's becomes it''s. String.valueOf turns a null value into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    private void addContactToMemory(PersonalContact contact) {
        if (contact == null) {
            LogSDK.e("contact is null");
            return;
        }
        contactlist.add(contact);
    }

    private void addContactToMemory(List<PersonalContact> list) {
        if (list == null) {
            LogSDK.e("list is null");
            return;
        }
        contactlist.addContacts(list);
    }

    /**
     * 根据联系人id删除内存中的联系人
     *
     * @param teamID  联系人所在群组
     * @param contact 要删除的联系人
     */
    public void delMemoryContact(String teamID, PersonalContact contact) {
        // Removes every entry whose id equals the contact's, not only the first one; teamID is not
        // used.
        if (contact == null || contact.getContactId() == null) {
            LogSDK.e("contact:" + contact);
            return;
        }
        String contactID = contact.getContactId();
        if (contactID == null) {
            LogSDK.e("contactID is null");
            return;
        }
        PersonalContact personalContact = null;
        Iterator<PersonalContact> itr = getAllContactsInMemory().iterator();
        while (itr.hasNext()) {
            personalContact = itr.next();
            if (personalContact == null) {
                continue;
            }
            if (contactID.equals(personalContact.getContactId())) {
                itr.remove();
            }
        }
    }

    /**
     * 在数据库修改成功后，更新内存的方法；
     *
     * @param contact 需要更新的联系人
     */
    private void modifyMemoryContact(PersonalContact contact) {

        if (contact == null) {
            LogSDK.e(" MM contact is null ");
            return;
        }
        List<PersonalContact> contactList = getAllContactsInMemory();
        for (PersonalContact oldContact : contactList) {
            if (oldContact == null) {
                continue;
            }
            if (oldContact.getContactId().equals(contact.getContactId())) {
                // ContactTools.updateContact is given the existing in-memory object, and it is
                // called for every entry with a matching id.
                ContactTools.updateContact(oldContact, contact);
            }
        }
    }

    /**
     * 查询联系人
     *
     * @param contactId 指定的联系人id
     * @return 联系人对象
     */
    public PersonalContact getContactById(String contactId) {

        return contactlist.getContactByID(contactId);
    }

    /**
     * 根据电话获取联系人
     *
     * @param contactDN 指定的电话号码
     * @return 联系人对象
     */
    public PersonalContact getContactByDN(String contactDN) {

        return contactlist.getContactByDN(contactDN);
    }

    /**
     * 通过姓名查询个人通讯录中的联系人
     *
     * @param contactName 联系人名称
     * @return 联系人对象
     */
    public PersonalContact getContactByName(String contactName) {
        return contactlist.getContactByName(contactName);
    }

    /**
     * 根据个人电话查找个人联系人
     *
     * @param number 1.只会查找个人联系人<br>
     *               2.存在多个个人联系人，只匹配一个
     * @return 个人联系人
     */
    public PersonalContact getContactByPhoneNumber(String number) {
        if (StringUtil.isStringEmpty(number)) {
            LogSDK.e("number is null or empty:" + number);
            return null;
        }
        PersonalContact mContact = null;
        List<PersonalContact> targetContacts = new ArrayList<PersonalContact>();
        List<PersonalContact> list = contactlist.getAllContacts();
        for (Iterator<PersonalContact> it = list.iterator(); it.hasNext(); ) {
            mContact = it.next();
            if (mContact == null) {
                continue;
            }
            // Only contacts whose call type is SIP or SIP plus H.323 are checked against the
            // number.
            if (TECONTACT_TYPE_E.CONTACT_SIP_TYPE == mContact.getCallType()
                    || TECONTACT_TYPE_E.CONTACT_SIP_H323_TYPE == mContact.getCallType()) {
                if (ContactTools.matchPersonByNumber(mContact, number)) {
                    targetContacts.add(mContact);
                }
            }
        }
        if (targetContacts.size() == 0) {
            return null;
        } else if (targetContacts.size() == 1) {
            return targetContacts.get(0);
        } else {
            // With several matches, the first one after sorting with PersonComparator is returned;
            // a single match skips the sort.
            Collections.sort(targetContacts, PersonComparator.getIns());
            return targetContacts.get(0);
        }
    }

    /**
     * 加载本地数据至内存;
     *
     * @return true 已加载；false 之前已经加载过
     */
    public boolean loadContacts() {
        if (bHasLoad) {
            return false;
        }
        addContactFromDBToMemory();
        bHasLoad = true;
        return true;
    }

    /**
     * 方法描述：从文件导入联系人；
     *
     * @param file      需要导入的文件
     * @param callback  回调接口，通知文件解析进度
     * @param isCheck   是否检查
     * @param fileTitle 文件标题
     */
    public int importContacts(File file, DataCallBack.DataImportManagerCallBack callback, Boolean isCheck, String fileTitle) {
        // Each call builds a new ImportContact holding this object; cancelImportContacts and
        // getImportContacts act on the most recent one.
        importContact = new ImportContact(file, callback, isCheck, this, fileTitle);
        int checkContactCount = importContact.importContacts();
        LogSDK.i("importContacts success");
        return checkContactCount;
    }

    /**
     * 取消导入联系人；
     */
    public void cancelImportContacts() {
        // Must come after importContacts: until then the field is null and this call throws
        // NullPointerException.
        importContact.cancelImportContact();
    }

    /**
     * 导出联系人到文件;
     *
     * @param file      导出的文件
     * @param callback  回调接口，通知导出进度
     * @param fileTitle 文件标题
     */
    public void exportContacts(File file, DataCallBack.DataExportCallBack callback, String fileTitle) {
        exportContact = new ExportContact(file, callback, this, fileTitle);
        exportContact.exportContacts();
        LogSDK.i("exportContacts success");
    }

    public boolean cancelExportContact() {
        // Must come after exportContacts: until then the field is null and this call throws
        // NullPointerException.
        return exportContact.cancelExportContact();
    }

    /**
     * 获取所有联系人信息，用于更新UI界面的时候获取所有数据使用；
     */
    public List<PersonalContact> getAllContactsInMemory() {
        return contactlist.getAllContacts();
    }

    /**
     * 获取群组信息
     *
     * @return 群组信息
     */
    public List<PersonalTeam> getTeams() {
        if (teams == null) {
            // Created on first use; later calls return the same list, and a CopyOnWriteArrayList
            // lets callers change it while others iterate over it.
            teams = new CopyOnWriteArrayList<PersonalTeam>();
        }
        return teams;
    }

    /**
     * 清空所有联系人信息；
     */
    public void clear() {
        // Clears memory only; the table is emptied by clearContactTableInfo.
        bHasLoad = false;
        contactlist.clear();
    }

    public List<PersonalContact> getImportContacts() {
        if (importContact == null) {
            LogSDK.e("importContact is null");
            return null;
        }
        return importContact.getContacts();
    }

    public void loadPinYin(List<PersonalContact> contacts) {
        PersonalContact contact = null;
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        int size = contacts.size();
        int i = 0;
        int code = 97; // asc码中小写字面a值

        // First pass: each non-null contact up to the first one with non-empty pinyin gets ' '. If
        // that pinyin starts with a letter, i becomes -1, so the second pass starts at index 0.
        // Otherwise that contact gets '#' and the second pass starts after it. If no contact has
        // pinyin, i ends at size and the second pass does nothing.
        for (; i < size; i++) {
            contact = contacts.get(i);
            if (contact != null) {
                contact.setNameCode(' ');
                if (!StringUtil.isStringEmpty(contact.getNamePinyin())) {
                    char forCode = contact.getNamePinyin().charAt(0);
                    if ((forCode >= 'a' && forCode <= 'z') || (forCode >= 'A' && forCode <= 'Z')) {
                        i = -1;
                        break;
                    } else {
                        contact.setNameCode('#');
                        break;
                    }
                }
            }
        }

        // 设置英文字母索引
        for (i = i + 1; i < size; i++) {
            contact = contacts.get(i);
            if (contact == null) {
                continue;
            }
            contact.setNameCode(' ');
            // Looks for the first letter only from code up to 'z'. A match gets the uppercase
            // letter (j - 32), and code moves past it, so each letter marks only the first contact
            // starting with it. For pinyin "an", "ao", "bei": "an" gets 'A', "ao" keeps ' ' and
            // "bei" gets 'B'. Uppercase first letters, and letters that come after a later letter,
            // keep ' '.
            for (int j = code; j <= 122; j++) {
                if (StringUtil.isStringEmpty(contact.getNamePinyin())) {
                    continue;
                }
                if (contact.getNamePinyin().charAt(0) == j) {
                    code = j;
                    contact.setNameCode((char) (code - 32));
                    code++; // 增加ASC码值
                    break;
                }
            }
        }
    }

    public void loadGroup(List<PersonalContact> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        // Every group string is cleared first, so only the labels set below remain; a null element
        // throws NullPointerException.
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setGroupString("");
        }

        boolean isEnterpriseSeted = false;

        int size = contacts.size();

        if (size >= 1) {
            if (contacts.get(0).isEnterprise()) {
                contacts.get(0).setGroupString("ENTERPTISE");
                isEnterpriseSeted = true;
            } else {
                contacts.get(0).setGroupString("LOCAL");
            }
        }

        // If index 0 is not enterprise, the first later enterprise contact gets ENTERPTISE. If
        // index 0 is enterprise, the flag stops any later label.
        for (int i = 1; i < size; i++) {
            if (contacts.get(i).isEnterprise() && !isEnterpriseSeted) {
                contacts.get(i).setGroupString("ENTERPTISE");
                break;
            }
        }
    }

    /**
     * 过滤联系人
     *
     * @param prefix 前缀
     * @param values 联系人列表
     * @return 结果
     */
    public List<PersonalContact> filterContacts(String prefix, List<PersonalContact> values) {
        if (values == null || StringUtil.isStringEmpty(prefix)) {
            // A null list or an empty prefix gives an empty list, not null.
            return new ArrayList<PersonalContact>(0);
        }
        // 统一转换为小写
        String prefixString = prefix.toLowerCase(Locale.ENGLISH);

        int count = values.size();

        ArrayList<PersonalContact> newValues = new ArrayList<PersonalContact>(count);
        String name = null;
        String namePinyin = "";
        String number = null;
        String email = null;
        String address = null;
        PersonalContact value = null;
        // Tests stop at the first hit, so each contact is added at most once. Only the name is
        // lowercased; number, email and address are searched as they are. When none of them
        // contain the prefix, the trimmed prefix is tried against name letters and pinyin
        // initials.
        for (int i = 0; i < count; i++) {
            value = values.get(i);
            if (value != null) {
                name = value.getName().toLowerCase();
                namePinyin = value.getInnerChinaPinyin();
                number = value.getNumberOne();
                email = value.getEmail();
                address = value.getAddress();
                if (!StringUtil.isStringEmpty(name) && name.indexOf(prefixString) != -1) {
                    newValues.add(value);
                } else if (!StringUtil.isStringEmpty(number) && number.indexOf(prefixString) != -1) {
                    newValues.add(value);
                } else if (!StringUtil.isStringEmpty(email) && email.indexOf(prefixString) != -1) {
                    newValues.add(value);
                } else if (!StringUtil.isStringEmpty(address) && address.indexOf(prefixString) != -1) {
                    newValues.add(value);
                } else {
                    if (matchNameEnglish(name, prefixString.trim()) || matchNamePinyin(namePinyin, prefixString.trim())) {
                        newValues.add(value);
                    }
                }
            }
        }
        return newValues;
    }

    /**
     * 方法描述：模糊匹配拼音
     */
    private boolean matchNamePinyin(String whole, String part) {
        // Expects pinyin syllables separated by '$'; without a '$' it returns false.
        if (StringUtil.isStringEmpty(whole) || StringUtil.isStringEmpty(part) || !whole.contains("$")) {
            return false;
        }
        whole = whole.toLowerCase(Locale.getDefault());
        part = part.toLowerCase(Locale.getDefault());
        StringBuilder firstLetter = new StringBuilder();
        boolean isFirstLetter = true;
        String[] nameWords = whole.split("[$]");
        // First pass: builds the string of syllable initials one letter at a time and checks
        // whether part occurs in it. For "zhang$san$feng" and "sf", the initials grow z, zs, zsf,
        // and "sf" is found.
        for (int i = 0; i < nameWords.length; i++) {
            firstLetter.append(nameWords[i].charAt(0));
            if (firstLetter.indexOf(part) != -1) {
                return true;
            }
        }
        isFirstLetter = true;
        // Second pass: from the start of each syllable, matches part against the following
        // characters, skipping '$'. So "zhangs" matches "zhang$san", but "hang" does not, because
        // it starts inside a syllable.
        for (int k = 0; k < whole.length(); k++) {
            if (isFirstLetter) {
                int j = k;
                int l = 0;
                while (j < whole.length() && l < part.length()) {
                    if (whole.charAt(j) == '$') {
                        j++;
                        continue;
                    } else if (whole.charAt(j) == part.charAt(l)) {
                        j++;
                        l++;
                    } else {
                        break;
                    }
                }

                if (l == part.length()) {
                    return true;
                }
                isFirstLetter = false;
            }

            // A '$' means the next character starts a syllable, so it is tried as a match start.
            if (whole.charAt(k) == '$') {
                isFirstLetter = true;
            }
        }

        return false;
    }

    /**
     * 方法描述：模糊匹配英文名多称首字母
     */
    private boolean matchNameEnglish(String name, String part) {
        if (StringUtil.isStringEmpty(name) || StringUtil.isStringEmpty(part)) {
            return false;
        }
        StringBuilder firstLetter = new StringBuilder();
        Matcher matcher = pattern.matcher(name);
        // Gathers every lowercase letter of the name and drops everything else, testing after each
        // letter. For "li ming" the gathered letters become "liming", so part "lim" matches.
        while (matcher.find()) {
            firstLetter.append(matcher.group());
            if (firstLetter.indexOf(part) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 方法描述：清空个人通讯录表；
     *
     * @return true 表示清空成功；false表示清空失败；
     */
    public boolean clearContactTableInfo() {
        // Empties the table through the DAO but leaves memory and maxId unchanged; clear() drops
        // memory.
        return this.personalContactDaoImpl.clearContactsInfo(dbVindicate.getDb());
    }

    /**
     * 检查是否是已经存在的联系人 <br>
     *
     * @param personalContact 待检测联系人
     * @param contactList     我的联系人
     * @return 已经存在的联系人
     */
    private PersonalContact checkIsInMyContacts(PersonalContact personalContact,
                                                List<PersonalContact> contactList) {
        if (contactList == null || contactList.isEmpty()) {
            LogSDK.e("contactList is null or empty");
            return null;
        }
        if (null == personalContact) {
            LogSDK.e("personalContact is null");
            return null;
        }

        // The first entry with exactly the same name is returned; definitions are not compared
        // here, and a contact with a null name never matches.
        for (PersonalContact personal : contactList) {
            if (null != personal && null != personalContact.getName()
                    && personalContact.getName().equals(personal.getName())) {
                return personal;
            }
        }
        return null;
    }

    public void sortContact() {
        // Strangers are taken out before sorting and put back at the front in their own order, so
        // they stay at the head of the list. removeAll drops every entry equal to any stranger.
        if (ConfigSDK.getIns().getStrangers() != null) {
            getAllContactsInMemory().removeAll(ConfigSDK.getIns().getStrangers());
        }
        Collections.sort(getAllContactsInMemory(), ContactComparator.getIns());
        if (ConfigSDK.getIns().getStrangers() != null) {
            getAllContactsInMemory().addAll(0, ConfigSDK.getIns().getStrangers());
        }
    }
}
