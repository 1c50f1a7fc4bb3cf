/*
 * A lazily created singleton whose synchronized methods share three logic objects. init builds
 * them together over one opened database, and uninit drops them together. Each change goes to the
 * matching logic first, and only when it reports success are that kind's listeners called. They
 * get the changed object in a one-item list, a copy of the changed records, or the record type
 * cleared. Notices from the synchronized methods run on the caller's thread while the DataManager
 * lock is held, so a listener that waits on another thread which itself calls DataManager would
 * stall both.
 */
package com.huawei.manager;

import android.content.Context;

import com.huawei.callrecord.CallRecordLogic;
import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.EnterpriseContactLogic;
import com.huawei.dao.DbVindicate;
import com.huawei.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The core of the contacts library: opens the account's database (DbVindicate), keeps the logic
 * of the personal contacts, the call records and the enterprise address book over it, hands the
 * managers' calls on to them and tells the registered listeners what changed. Before init, or
 * after uninit, the calls fail (-1, false) or find nothing.
 */
public final class DataManager
{
    /**
     * The single instance, created by the first getIns() call and never replaced afterwards.
     */
    private static DataManager ins;

    /**
     * Copy-on-write lists: registering and unregistering need no lock. A notify loop walks a
     * snapshot, so a listener may unregister itself during a callback without disturbing the loop.
     */
    private final List<ContactListener> contactListeners = new CopyOnWriteArrayList<ContactListener>();

    private final List<CallRecordListener> callRecordListeners = new CopyOnWriteArrayList<CallRecordListener>();

    private final List<ContactListener.EnterpriseUpdateListener> enterpriseListeners =
            new CopyOnWriteArrayList<ContactListener.EnterpriseUpdateListener>();

    /**
     * Non-null only while an account's database is open. Together with account, it lets init
     * recognise a repeat call for the same account.
     */
    private DbVindicate dbVindicate;

    private String account;

    /**
     * The three logic objects are set in init and nulled in uninit. Each method checks only the
     * one it uses before calling it.
     */
    private ContactLogic contactLogic;

    private CallRecordLogic callRecordLogic;

    private EnterpriseContactLogic enterpriseContactLogic;

    private DataManager()
    {
    }

    /**
     * Synchronized on the class, so two threads calling it at once for the first time still get
     * one instance.
     */
    public static synchronized DataManager getIns()
    {
        if (ins == null)
        {
            ins = new DataManager();
        }
        return ins;
    }

    /**
     * Opens the database of the account and loads its contacts and call records into memory.
     * The local contacts, call records and FTP services share it: a second call for the same
     * account only returns true, a call for another account closes the first one.
     */
    public synchronized boolean init(Context context, String account)
    {
        // Checked before uninit, so a bad call returns false and leaves the account that is open
        // untouched.
        if (context == null || StringUtil.isStringEmpty(account))
        {
            LogSDK.e("init fail, context or account is empty");
            return false;
        }
        // Same account already open, so nothing is reloaded. For example, init(ctx, "a") twice
        // keeps the memory from the first call, while a later init(ctx, "b") closes "a".
        if (dbVindicate != null && account.equals(this.account))
        {
            return true;
        }
        // The old account is closed before the new one is opened. If opening then fails,
        // DataManager ends with no account at all, not with the previous one.
        uninit();
        DbVindicate db = new DbVindicate();
        // Only runtime exceptions from openDatabase are caught. Both those and a false result
        // return before any field is set.
        try
        {
            if (!db.openDatabase(context, account))
            {
                return false;
            }
        }
        catch (RuntimeException e)
        {
            LogSDK.e("open database error.");
            return false;
        }
        // Fields are assigned only after the open succeeded, so a non-null dbVindicate always
        // means a database that was opened.
        dbVindicate = db;
        this.account = account;
        // Each logic is built over the same database and loads its rows at once, so the in-memory
        // lists are filled before init returns.
        contactLogic = new ContactLogic(db);
        contactLogic.loadContacts();
        callRecordLogic = new CallRecordLogic(db);
        callRecordLogic.loadCallRecoreds();
        enterpriseContactLogic = new EnterpriseContactLogic(db);
        enterpriseContactLogic.loadContacts();
        return true;
    }

    /**
     * Empties memory and closes the database; the listeners stay registered.
     */
    public synchronized boolean uninit()
    {
        // One check guards all three clears, since init assigns the three logic objects together.
        if (contactLogic != null)
        {
            contactLogic.clear();
            callRecordLogic.clear();
            enterpriseContactLogic.clear();
        }
        if (dbVindicate != null)
        {
            dbVindicate.closeDb();
        }
        // With these nulled, every later call takes its not-initialized branch until init runs
        // again.
        dbVindicate = null;
        account = null;
        contactLogic = null;
        callRecordLogic = null;
        enterpriseContactLogic = null;
        // Returns true in every case, including when nothing was open.
        return true;
    }

    public boolean regContactEventListen(ContactListener listener)
    {
        return register(contactListeners, listener);
    }

    public boolean unregContactEventListen(ContactListener listener)
    {
        // False when the listener was not registered, null included.
        return contactListeners.remove(listener);
    }

    public boolean regCallRecordEventListen(CallRecordListener listener)
    {
        return register(callRecordListeners, listener);
    }

    public boolean unregCallRecordEventListen(CallRecordListener listener)
    {
        return callRecordListeners.remove(listener);
    }

    public boolean regEnterpriseUpdateListen(ContactListener.EnterpriseUpdateListener listener)
    {
        return register(enterpriseListeners, listener);
    }

    /**
     * A null listener is refused with false. A listener already in the list is not added again, so
     * it hears each event once, and the call still returns true.
     */
    private static <T> boolean register(List<T> listeners, T listener)
    {
        if (listener == null)
        {
            return false;
        }
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
        return true;
    }

    // ---------------------------------------------------------------- personal contacts

    /**
     * A copy of the personal contacts in display order.
     */
    public synchronized List<PersonalContact> getContacts()
    {
        if (contactLogic == null)
        {
            // Never null: an empty list when not initialized.
            return new ArrayList<PersonalContact>(0);
        }
        // A shallow copy: the caller may reorder or trim the list without touching memory, but the
        // contacts in it are the same objects.
        return new ArrayList<PersonalContact>(contactLogic.getAllContactsInMemory());
    }

    public synchronized PersonalContact getContactById(String contactId)
    {
        return contactLogic == null ? null : contactLogic.getContactById(contactId);
    }

    public synchronized List<PersonalContact> filterContacts(String prefix, List<PersonalContact> values)
    {
        if (contactLogic == null)
        {
            return new ArrayList<PersonalContact>(0);
        }
        return contactLogic.filterContacts(prefix, values);
    }

    /**
     * @return 0 added, -1 failed, -2 a duplicate, -3 the book is full (ContactLogic.addContact)
     */
    public synchronized int addContact(PersonalContact contact)
    {
        if (contactLogic == null)
        {
            return -1;
        }
        int ret = contactLogic.addContact(contact);
        // Only code 0 sends a notice; -1, -2 and -3 go back to the caller silently.
        if (ret == 0)
        {
            for (ContactListener listener : contactListeners)
            {
                // Each listener gets a one-item list holding the very object that was passed in.
                listener.onContactAdded(Collections.singletonList(contact));
            }
        }
        return ret;
    }

    /**
     * Adds a batch (the CSV import); the listeners get a copy, since the importer reuses its list.
     */
    public synchronized boolean addContacts(List<PersonalContact> contacts)
    {
        if (contactLogic == null)
        {
            return false;
        }
        boolean ret = contactLogic.addContacts(contacts);
        // A successful empty batch notifies nobody.
        if (ret && !contacts.isEmpty())
        {
            for (ContactListener listener : contactListeners)
            {
                // A separate copy for each listener, so one listener changing its list does not
                // change what the next one sees.
                listener.onContactAdded(new ArrayList<PersonalContact>(contacts));
            }
        }
        return ret;
    }

    /**
     * @return 0 removed, -1 failed
     */
    public synchronized int delContact(PersonalContact contact)
    {
        // Short-circuit: delContact is not reached when not initialized. Either failure gives -1
        // and no notice.
        if (contactLogic == null || !contactLogic.delContact(contact))
        {
            return -1;
        }
        for (ContactListener listener : contactListeners)
        {
            // Listeners get the object the caller passed, not the one held in memory.
            listener.onContactRemoved(Collections.singletonList(contact));
        }
        return 0;
    }

    /**
     * @return 0 changed, -1 failed, -2 a duplicate (ContactLogic.modifyContact)
     */
    public synchronized int modifyContact(PersonalContact contact)
    {
        if (contactLogic == null)
        {
            return -1;
        }
        int ret = contactLogic.modifyContact(contact);
        // A duplicate (-2) or a failure is returned unchanged, and nobody is told.
        if (ret == 0)
        {
            for (ContactListener listener : contactListeners)
            {
                listener.onContactModified(Collections.singletonList(contact));
            }
        }
        return ret;
    }

    /**
     * Starts the export on its own thread; false when the contacts are not loaded.
     */
    public synchronized boolean exportContacts(File file, DataCallBack.DataExportCallBack callBack, String fileTitle)
    {
        if (contactLogic == null)
        {
            return false;
        }
        // True means the export was started, not that it finished; its progress arrives through
        // callBack.
        contactLogic.exportContacts(file, callBack, fileTitle);
        return true;
    }

    /**
     * Starts the import (ImportContact.importContacts gives the code) and hands its progress on
     * to callBack.
     */
    public synchronized int importContacts(File file, final DataCallBack.DataImportCallBack callBack,
            boolean isCheck, String fileTitle)
    {
        if (contactLogic == null)
        {
            return -1;
        }
        // The wrapper lets callBack be null, in which case progress and the final counts are
        // dropped.
        return contactLogic.importContacts(file, new DataCallBack.DataImportManagerCallBack()
        {
            @Override
            public void onImportSuccessful(int count, int total)
            {
                if (callBack != null)
                {
                    callBack.onImportSuccessful(count, total);
                }
            }

            @Override
            public void onImportEnd(List<PersonalContact> contacts, int insert, int repeat, int fail)
            {
                if (callBack != null)
                {
                    callBack.onImportEnd(contacts, insert, repeat, fail);
                }
            }
        }, isCheck, fileTitle);
    }

    /**
     * Refreshes the saved directory contacts with the entries found again in the directory: each
     * entry replaces the fields of the personal contact with the same definition (entryUUID).
     */
    public synchronized void synLocalContactFromLdap(List<PersonalContact> ldapContacts)
    {
        // Does nothing when not initialized or when given null.
        if (contactLogic == null || ldapContacts == null)
        {
            return;
        }
        List<PersonalContact> modified = new ArrayList<PersonalContact>();
        for (PersonalContact fresh : ldapContacts)
        {
            // An entry without a definition cannot be matched to a saved contact, so it is
            // skipped.
            if (fresh == null || StringUtil.isStringEmpty(fresh.getDefinition()))
            {
                continue;
            }
            // getContactByDN gives an empty contact, without id, when none has this definition
            PersonalContact local = contactLogic.getContactByDN(fresh.getDefinition());
            // A null id means no saved contact has this definition, so there is nothing to
            // refresh.
            if (local.getContactId() == null)
            {
                continue;
            }
            // The fresh entry takes the saved id so that modifyContact rewrites that contact. This
            // changes the caller's object.
            fresh.setContactId(local.getContactId());
            if (contactLogic.modifyContact(fresh) == 0)
            {
                // The contact found before the change is reported, not the fresh entry. Example: a
                // saved contact with id 7 and definition x, and ldapContacts [A with definition x,
                // B with none]. B is skipped, A gets id 7 and is written, and the listeners get
                // [saved contact 7].
                modified.add(local);
            }
        }
        // One notice for the whole batch, sent only when at least one contact changed.
        if (!modified.isEmpty())
        {
            for (ContactListener listener : contactListeners)
            {
                listener.onContactModified(new ArrayList<PersonalContact>(modified));
            }
        }
    }

    /**
     * Presence states arrive in presence notices, and nothing in this library receives any, so
     * the contacts keep the state they have.
     */
    public void matchPresenceState(List<PersonalContact> contacts)
    {
    }

    // ---------------------------------------------------------------- call records

    /**
     * @return the id of the new record, below 0 when it failed
     */
    public synchronized int insertCallRecord(CallRecordInfo callRecordInfo)
    {
        if (callRecordLogic == null)
        {
            return -1;
        }
        // Here ret is the new record's id, so 0 is a valid id and counts as success. This differs
        // from the contact methods, where 0 is a status code.
        int ret = callRecordLogic.insertCallRecord(callRecordInfo);
        if (ret >= 0)
        {
            for (CallRecordListener listener : callRecordListeners)
            {
                listener.onCallRecordAdded(Collections.singletonList(callRecordInfo));
            }
        }
        return ret;
    }

    /**
     * @return 0 changed, -1 failed
     */
    public synchronized int modifyCallRecord(CallRecordInfo callRecordInfo)
    {
        // A failed update, or no initialization, gives -1 without a notice.
        if (callRecordLogic == null || !callRecordLogic.updateCallRecord(callRecordInfo))
        {
            return -1;
        }
        for (CallRecordListener listener : callRecordListeners)
        {
            listener.onCallRecordModied(Collections.singletonList(callRecordInfo));
        }
        return 0;
    }

    public synchronized int deleteCallRecordById(int callRecordId)
    {
        if (callRecordLogic == null)
        {
            return -1;
        }
        // The matching records are gathered before the delete, since once it has run they are gone
        // from memory and could not be reported.
        List<CallRecordInfo> removed = new ArrayList<CallRecordInfo>();
        for (CallRecordInfo record : callRecordLogic.getAllCallRecordsInMemory())
        {
            if (record != null && record.getId() == callRecordId)
            {
                removed.add(record);
            }
        }
        return notifyRemoved(callRecordLogic.deleteCallRecordById(callRecordId), removed);
    }

    public synchronized int delCallRecordByContactId(String contactId, RecordType recordType)
    {
        if (callRecordLogic == null)
        {
            return -1;
        }
        List<CallRecordInfo> removed = new ArrayList<CallRecordInfo>();
        // Same order as above: collect the records about to be deleted first, then delete them.
        callRecordLogic.getRecordsByContactIdAndType(contactId, recordType, removed);
        return notifyRemoved(callRecordLogic.delCallRecordByContactId(contactId, recordType), removed);
    }

    public synchronized int delCallRecordByNumber(String number, RecordType recordType)
    {
        if (callRecordLogic == null)
        {
            return -1;
        }
        List<CallRecordInfo> removed = new ArrayList<CallRecordInfo>();
        callRecordLogic.getRecordsByNumberAndType(number, recordType, removed);
        return notifyRemoved(callRecordLogic.delCallRecordByNumber(number, recordType), removed);
    }

    public synchronized int delCallRecordByRecordSearch(List<CallRecordInfo> callRecordInfos, RecordType recordType)
    {
        if (callRecordLogic == null)
        {
            return -1;
        }
        // Copied before the delete so listeners get the list as it was passed in; null becomes an
        // empty list.
        List<CallRecordInfo> removed = callRecordInfos == null
                ? new ArrayList<CallRecordInfo>(0) : new ArrayList<CallRecordInfo>(callRecordInfos);
        return notifyRemoved(callRecordLogic.delCallRecordByRecordSearch(callRecordInfos, recordType), removed);
    }

    /**
     * Deletes every record of the type (only all or missed calls are supported).
     */
    public synchronized int delCallRecordByRecordType(RecordType recordType)
    {
        if (callRecordLogic == null || !callRecordLogic.delCallRecordByCallType(recordType))
        {
            return -1;
        }
        for (CallRecordListener listener : callRecordListeners)
        {
            // Listeners get only the record type, not the deleted records.
            listener.onCallRecordClear(recordType);
        }
        return 0;
    }

    /**
     * Turns the logic's boolean into 0 or -1. On success, every listener gets its own copy of
     * removed, which is empty when no record in memory matched.
     */
    private int notifyRemoved(boolean ret, List<CallRecordInfo> removed)
    {
        if (!ret)
        {
            return -1;
        }
        for (CallRecordListener listener : callRecordListeners)
        {
            listener.onCallRecordRemoved(new ArrayList<CallRecordInfo>(removed));
        }
        return 0;
    }

    /**
     * All call records held in memory, newest first.
     */
    public synchronized List<CallRecordInfo> getCallRecords()
    {
        // Delegates with CALL_RECORD_ALL into a fresh list, so the result is empty rather than
        // null when not initialized.
        List<CallRecordInfo> records = new ArrayList<CallRecordInfo>();
        getCallRecords(RecordType.CALL_RECORD_ALL, records);
        return records;
    }

    /**
     * Fills the caller's list; when not initialized, the list is left as it was. The lookups below
     * behave the same way.
     */
    public synchronized void getCallRecords(RecordType recordType, List<CallRecordInfo> outRecordList)
    {
        if (callRecordLogic != null)
        {
            callRecordLogic.getCallRecords(recordType, outRecordList);
        }
    }

    public synchronized void getCallRecordsByNumber(String number, List<CallRecordInfo> outRecordList)
    {
        if (callRecordLogic != null)
        {
            callRecordLogic.getCallRecordsByNumber(number, outRecordList);
        }
    }

    public synchronized void getRecordsByNumberAndType(String number, RecordType recordType,
            List<CallRecordInfo> outRecordList)
    {
        if (callRecordLogic != null)
        {
            callRecordLogic.getRecordsByNumberAndType(number, recordType, outRecordList);
        }
    }

    public synchronized void getRecordsByContactIdAndType(String contactId, RecordType recordType,
            List<CallRecordInfo> outRecordList)
    {
        if (callRecordLogic != null)
        {
            callRecordLogic.getRecordsByContactIdAndType(contactId, recordType, outRecordList);
        }
    }

    public synchronized void getCallRecordsByContactId(String contactId, List<CallRecordInfo> outRecordList)
    {
        if (callRecordLogic != null)
        {
            callRecordLogic.getCallRecordsByContactId(contactId, outRecordList);
        }
    }

    // ---------------------------------------------------------------- enterprise address book

    public void execEnterpriseBeforeUpdate()
    {
        // Not synchronized and needs no initialization: each registered listener is told, even
        // before init.
        for (ContactListener.EnterpriseUpdateListener listener : enterpriseListeners)
        {
            listener.beforeEnterpriseUpdate();
        }
    }

    public void execEnterpriseAfterUpdate()
    {
        for (ContactListener.EnterpriseUpdateListener listener : enterpriseListeners)
        {
            listener.afterEnterpriseUpdate();
        }
    }

    /**
     * Replaces the enterprise contacts with the parsed address book.
     */
    public synchronized void updateEnterpriseContacts(List<PersonalContact> contacts)
    {
        if (enterpriseContactLogic == null)
        {
            return;
        }
        // The stored rows are cleared before memory, and the new contacts are added only after
        // both clears.
        enterpriseContactLogic.clearDBData();
        enterpriseContactLogic.clearMemoryData();
        enterpriseContactLogic.addContacts(contacts);
        // Listeners get what memory holds after the add, not the list that was passed in.
        notifyEnterprise(enterpriseContactLogic.getAllContactsInMemory());
    }

    public synchronized void clearEnterpriseContactData()
    {
        if (enterpriseContactLogic == null)
        {
            return;
        }
        enterpriseContactLogic.clearDBData();
        enterpriseContactLogic.clearMemoryData();
        // Listeners get a copy of memory as it stands after the clear.
        notifyEnterprise(enterpriseContactLogic.getAllContactsInMemory());
    }

    private void notifyEnterprise(List<PersonalContact> contacts)
    {
        for (ContactListener.EnterpriseUpdateListener listener : enterpriseListeners)
        {
            // A separate copy for each listener, as with the contact notices.
            listener.onEnterpriseContactAnalyDone(new ArrayList<PersonalContact>(contacts));
        }
    }
}
