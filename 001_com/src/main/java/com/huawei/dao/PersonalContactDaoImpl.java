/*
 * Maps PersonalContact objects to and from rows of the personalcontact SQLite table, using a
 * database handle the caller passes to each method. Writes go through getContactValues, which
 * encrypts each text field with DbEncryption. queryRecord reverses this with
 * DbEncryption.unEncrypt and also fills the pinyin fields from the decrypted name. The delete,
 * update and query methods take raw SQL text that is appended after "where", so callers build the
 * filter themselves. Failures are logged through LogSDK and reported as false, null or 0 rather
 * than thrown.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.utils.HanYuPinYin;

import java.util.ArrayList;
import java.util.List;

public class PersonalContactDaoImpl {

    /**
     * Zero-based cursor positions for "select *" rows. They follow the column order listed in the
     * insert in addRecordsAndRelation, from contactid at 0 to callType at 11, so any change to the
     * table's column order must be matched here.
     */
    private static final byte CLM_ID = 0;
    private static final byte CLM_NAME = 1;
    private static final byte CLM_NUMBER1 = 2;
    private static final byte CLM_NUMBER2 = 3;
    private static final byte CLM_NUMBER3 = 4;
    private static final byte CLM_ADDRESS = 5;
    private static final byte CLM_EMAIL = 6;
    private static final byte CLM_DEPARTMENT = 7;
    private static final byte CLM_MOBILEPHONE = 8;
    private static final byte CLM_OFFICEPHONE = 9;
    private static final byte CLM_DEFINITION = 10;
    private static final byte CLM_CALLTYPE = 11;

    /**
     * Any field whose getter returns null is left out, so an update keeps that column's stored
     * value; callType is always put. Every text field except contactid goes through
     * DbEncryption.encrypt, while contactid and callType are stored as given. Returns null only
     * for a null contact, which addRecord and modifyRecord rule out before calling.
     */
    private ContentValues getContactValues(PersonalContact contact) {
        if (null == contact) {
            LogSDK.e("fail, contact is null");
            return null;
        }
        ContentValues values = new ContentValues();

        if (null != contact.getContactId()) {
            values.put("contactid", contact.getContactId());
        }
        if (null != contact.getName()) {
            values.put("name",
                    DbEncryption.encrypt(contact.getName()));
        }
        if (null != contact.getNumberOne()) {
            values.put("number1",
                    DbEncryption.encrypt(contact.getNumberOne()));
        }
        if (null != contact.getNumberTwo()) {
            values.put("number2",
                    DbEncryption.encrypt(contact.getPersonalContactUid()));
        }
        if (null != contact.getNumberThree()) {
            values.put("number3",
                    DbEncryption.encrypt(contact.getNumberThree()));
        }
        if (null != contact.getEmail()) {
            values.put("email",
                    DbEncryption.encrypt(contact.getEmail()));
        }

        if (null != contact.getAddress()) {
            values.put("address",
                    DbEncryption.encrypt(contact.getAddress()));
        }

        if (null != contact.getDepartmentName()) {
            values.put("department",
                    DbEncryption.encrypt(contact.getDepartmentName()));
        }
        if (null != contact.getMobilePhone()) {
            values.put("mobilePhone",
                    DbEncryption.encrypt(contact.getMobilePhone()));
        }
        if (null != contact.getOfficePhone()) {
            values.put("officePhone",
                    DbEncryption.encrypt(contact.getOfficePhone()));
        }
        if (null != contact.getDefinition()) {
            values.put("definition",
                    DbEncryption.encrypt(contact.getDefinition()));
        }
        values.put("callType", contact.getCallType());

        return values;
    }

    /**
     * @des 向表中插入信息
     * @param contact
     * @param db
     * @return boolean 是否插入成功
     */
    public boolean addRecord(PersonalContact contact, SQLiteDatabase db) {
        boolean bRet = false;
        if (null == contact || null == db) {
            LogSDK.e("contact:" + contact + "db:" + db);
            return bRet;
        }
        ContentValues values = getContactValues(contact);

        try {
            // SQLiteDatabase.insert returns the new row ID, or -1 on failure, so any other value
            // counts as success.
            bRet = db.insert("personalcontact", null, values) != -1;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        }
        // values cannot be null here, because the null-contact case returned earlier.
        values.clear();
        values = null;
        return bRet;
    }

    /**
     * Runs an INSERT ... SELECT in which condition is everything after "select"; it must yield the
     * twelve listed columns in that order. Nothing here encrypts, so the values are stored exactly
     * as the select produces them.
     */
    public boolean addRecordsAndRelation(String condition, SQLiteDatabase database) {
        if (null == condition || null == database) {
            LogSDK.e("condition" + condition + "database" + database);
            return false;
        }

        try {
            database.execSQL("insert into personalcontact (contactid, name, number1, number2, number3,address, email, department, mobilePhone, officePhone, definition, callType ) select "
                    + condition);
            return true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
            return false;
        }
    }

    /**
     * @des 删除表中指定信息
     * @param condition
     * @param db
     * @return boolean 是否删除成功
     */
    public boolean delRecord(String condition, SQLiteDatabase db) {
        boolean bRet = false;
        if (null == condition || null == db) {
            LogSDK.e("condition" + condition + "db" + db);
            return bRet;
        }
        LogSDK.d("delete from personalcontact where " + condition);
        try {
            // true only means execSQL did not throw; a condition that matches no rows still
            // returns true.
            db.execSQL("delete from personalcontact where " + condition);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        }
        return bRet;
    }

    /**
     * @des 修改指定项
     * @param contact
     *            修改项
     * @param condition
     *            要修改表的符合搜索条件
     * @param db
     * @return boolean 是否修改成功
     */
    public boolean modifyRecord(PersonalContact contact, String condition, SQLiteDatabase db) {
        boolean bRet = false;
        if (null == contact || null == condition || null == db) {
            LogSDK.e("contact:" + contact + "condition:" + condition + "db:" + db);
            return bRet;
        }

        ContentValues values = getContactValues(contact);

        try {
            // The row count from update is discarded, so true is returned even when condition
            // matches no rows. No bind arguments are passed, so condition must not contain ?
            // placeholders.
            db.update("personalcontact", values,
                    condition, null);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error." + e);
        }

        values.clear();
        values = null;
        return bRet;
    }

    /**
     * @des 查询指定条件的表信息
     * @param condition
     *            要查询的条件
     * @param db
     * @param contacts
     *            查询结果表
     * @return boolean 是否查询成功
     */
    public boolean queryRecord(String condition, SQLiteDatabase db, List<PersonalContact> contacts) {
        // db is not checked here; a null db throws inside the try and leads to the false return.
        // Rows are appended to contacts, which is not cleared first, so an exception partway
        // leaves the rows already read in the list.
        if (null == condition || null == contacts) {
            LogSDK.e("condition:" + condition + "contacts:" + contacts);
            return false;
        }
        PersonalContact contact = null;
        Cursor cursor = null;

        try {
            String sql = "select * from personalcontact where " + condition;
            cursor = db.rawQuery(sql, null);

            // moveToFirst is false for an empty result, so a query with no matches returns true
            // and leaves contacts unchanged.
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    contact = new PersonalContact();
                    contact.setContactId(cursor.getString(CLM_ID));
                    contact.setName(DbEncryption.unEncrypt(cursor.getString(CLM_NAME)));
                    contact.setnumber1(DbEncryption.unEncrypt(cursor.getString(CLM_NUMBER1)));
                    contact.setPersonalContactUid(DbEncryption.unEncrypt(cursor
                            .getString(CLM_NUMBER2)));
                    contact.setNumberThree(DbEncryption.unEncrypt(cursor.getString(CLM_NUMBER3)));

                    contact.setAddress(DbEncryption.unEncrypt(cursor.getString(CLM_ADDRESS)));
                    contact.setEmail(DbEncryption.unEncrypt(cursor.getString(CLM_EMAIL)));
                    contact.setDepartmentName(DbEncryption.unEncrypt(cursor
                            .getString(CLM_DEPARTMENT)));
                    contact.setMobilePhone(DbEncryption.unEncrypt(cursor.getString(CLM_MOBILEPHONE)));
                    contact.setOfficePhone(DbEncryption.unEncrypt(cursor.getString(CLM_OFFICEPHONE)));
                    contact.setDefinition(DbEncryption.unEncrypt(cursor.getString(CLM_DEFINITION)));
                    contact.setCallType(cursor.getInt(CLM_CALLTYPE));

                    // namePinyin is built from the whole decrypted name and lowercased; the
                    // innerChinaAndPinyin value set below is not lowercased here.
                    contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(contact.getName())
                            .toLowerCase());
                    // 提取名字中的汉字并转换为拼音
                    String chinese = HanYuPinYin.selectIsoLateChinese(contact.getName());
                    String pinyin = HanYuPinYin.toHanYuPinyin(chinese);
                    contact.setInnerChinaAndPinyin(pinyin);

                    contacts.add(contact);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
            return false;
        } finally {
            // Runs on success, on an empty result and after an exception alike, so the cursor is
            // always released.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return true;
    }

    /**
     * Collects the first selected column of each row as a string and skips SQL NULLs; column is
     * inserted verbatim. Nothing is passed through DbEncryption.unEncrypt, so values come back as
     * stored. Returns null when where is null or when the query throws before the list is created.
     */
    public List<String> queryColumn(String column, String where, SQLiteDatabase db) {
        List<String> values = null;
        Cursor cursor = null;

        if (where == null) {
            return values;
        }
        LogSDK.e("condition:" + where);
        try {
            String sql = "select  " + column + "  from  personalcontact where " + where;
            cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                cursor.moveToFirst();

                values = new ArrayList<String>();
                do {
                    // CLM_ID is 0, so this reads the first selected column, which is whatever
                    // column named, not necessarily contactid.
                    String str = cursor.getString(CLM_ID);
                    if (str != null) {
                        values.add(cursor.getString(CLM_ID));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return values;
    }

    public int getCount(SQLiteDatabase db) {
        if (null == db) {
            LogSDK.e("db is null");
            return 0;
        }

        String sql = null;
        sql = "select count(*) from personalcontact";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // count(*) yields one row; 0 is returned for a null db, an exception or a missing row.
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }

        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public boolean clearContactsInfo(SQLiteDatabase db) {
        boolean bRet = false;
        if (null == db) {
            LogSDK.e("db" + db);
            return bRet;
        }

        LogSDK.d("delete from personalcontact where 1 = 1 ");
        try {
            // "where 1 = 1" matches every row, so this empties the table; as in delRecord, true
            // only means no exception was thrown.
            db.execSQL("delete from personalcontact where 1 = 1");
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        }
        return bRet;
    }
}
