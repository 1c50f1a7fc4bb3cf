/*
 * Reads and writes enterprise address book rows in the enterpriseaddrbook table of a database the
 * caller passes in, such as the handle DbVindicate opens. getContactValues turns a PersonalContact
 * into column values, encrypting every field except contactid through DbEncryption, and addRecord
 * and modifyRecord store those values. queryRecord goes the other way: it decrypts each column by
 * position, derives the pinyin fields and marks each contact as enterprise. The other methods run
 * raw SQL, with where-clause or select-clause text from the caller appended unbound. The class has
 * only static constants, so one instance can serve any database.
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

/**
 * 提供公司电话本数据库操作的实现类
 *
 */
public class EnterprisePersonalContactDaoImpl
{
    /**
     * 企业联系人remoteID的标识
     */
    private final static byte CLM_ID = 0;
    /**
     * 企业联系人名称的标识
     */
    private final static byte CLM_NAME = 1;
    /**
     * 企业联系人分机号的标识
     */
    private final static byte CLM_NUMBER1 = 2;
    /**
     * 企业联系人私有号码的标识
     */
    private final static byte CLM_NUMBER2 = 3;
    /**
     * 企业联系人固定电话的标识
     */
    private final static byte CLM_NUMBER3 = 4;
    /**
     * 企业联系人地址的标识
     */
    private final static byte CLM_ADDRESS = 5;
    /**
     * 企业联系人邮箱的标识
     */
    private final static byte CLM_EMAIL = 6;
    /**
     * 将普通联系人的信息封装到ContentValeus对象中.
     *
     * @param contact - 联系人对象
     * @return - 联系人对象ContentValues
     */
    private ContentValues getContactValues(PersonalContact contact)
    {
        // Null fields are left out of the values, so addRecord stores NULL for them and
        // modifyRecord leaves those columns unchanged rather than clearing them.
        if (null == contact)
        {
            LogSDK.e("fail, contact is null");
            return null;
        }
        
        ContentValues contactValues = new ContentValues();
        
        // contactid is stored as plain text, so caller conditions can match it and it serves
        // directly as the primary key; every other field is written encrypted.
        if ( null != contact.getContactId())
        {
            contactValues.put("contactid", contact.getContactId());
        }
        if ( null != contact.getName())
        {
            contactValues.put("name", DbEncryption.encrypt(contact.getName()));
        }
        if (null != contact.getNumberOne())
        {
            contactValues.put("number1", DbEncryption.encrypt(contact.getNumberOne()));
        }
        if ( null != contact.getNumberTwo())
        {
            contactValues.put("number2", DbEncryption.encrypt(contact.getPersonalContactUid()));
        }
        if ( null != contact.getNumberThree())
        {
            contactValues.put("number3", DbEncryption.encrypt(contact.getNumberThree()));
        }
        if ( null != contact.getEmail())
        {
            contactValues.put("email", DbEncryption.encrypt(contact.getEmail()));
        }
        if ( null != contact.getAddress())
        {
            contactValues.put("address", DbEncryption.encrypt(contact.getAddress()));
        }
       
        
        return contactValues;
    }
    
    /**
     * 添加企业联系人记录
     *
     * @param contact - 联系人对象
     * @param db      - 数据库
     * @return 是否添加记录成功
     */
    public boolean addRecord(PersonalContact contact, SQLiteDatabase db)
    {
        // A null contact or database is rejected here, so getContactValues never returns null
        // below and the clear after the insert cannot fail.
        if ((null == contact) || (null == db))
        {
            LogSDK.e("contact:" + contact + "db:" + db);
            return false;
        }
        
        boolean bRet = false;
        ContentValues contactValues = getContactValues(contact);
    	
        try
        {
            // insert returns -1 on failure, e.g. when contactid repeats an existing primary key,
            // so only a real row id gives true.
            bRet = db.insert("enterpriseaddrbook", null, contactValues) != -1;
        }
        catch (Exception e)
        {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        contactValues.clear();
        contactValues = null;
    	
        return bRet;
    }

    /**
     * 按查询子句批量添加企业联系人记录
     *
     * @param strSelect - select之后的查询子句
     * @param db      - 数据库
     * @return 是否添加记录成功
     */
    public boolean addRecordsAndRelation(String strSelect, SQLiteDatabase db)
    {
        if ((null == strSelect) || (null == db))
        {
            LogSDK.e("condition" + strSelect + "database" + db);
            return  false;
        }
        
        try
        {
            // 公司联系人插入
            StringBuilder strSql = new StringBuilder("insert into ");
            strSql.append("enterpriseaddrbook");
            strSql.append(" (");
            strSql.append("contactid, name, number1, number2, number3,");
            strSql.append("address, email ");
            strSql.append(")");
            // 拼接查询子句
            strSql.append(" select ");
            // The full statement reads insert into enterpriseaddrbook (contactid, name, number1,
            // number2, number3,address, email ) select followed by strSelect. So strSelect must
            // yield seven columns in that order, e.g. contactid, name, number1, number2, number3,
            // address, email from personalcontact where ...; the values are copied as stored, with
            // no encryption step.
            strSql.append(strSelect);
		    db.execSQL(strSql.toString());
            
            // True means the statement ran, not that any row was copied.
            return true;
        }
        catch (Exception e)
        {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        
        return false;
    }
    
    /**
     * 根据条件删除企业联系人记录
     *
     * @param strSQLCondition - 删除的sql条件
     * @param db - 数据库指针
     * @return 是否删除记录成功
     */
    public boolean delRecord(String strSQLCondition, SQLiteDatabase db)
    {
        if ((null == strSQLCondition) || (null == db))
        {
            LogSDK.e("condition" + strSQLCondition + "db" + db);
            return false;
        }
        
        boolean bRet = false;
        StringBuilder strSql = new StringBuilder("delete from ");
        strSql.append("enterpriseaddrbook");
        strSql.append(" where ");
        strSql.append(strSQLCondition);
        LogSDK.d(strSql.toString());
        
        try
        {
            db.execSQL(strSql.toString());
            // execSQL gives no row count, so a condition that matches nothing still returns true.
            bRet = true;
        }
        catch (Exception e)
        {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        return bRet;
    }

    /**
     * 根据条件更新企业联系人
     *
     * @param contact - 联系人对象
     * @param condition - 更新条件
     * @param db - 数据库指针
     * @return - 是否成功
     */
    public boolean modifyRecord(
        PersonalContact contact, String condition, SQLiteDatabase db)
    {
        if ((null == contact) || (null == condition) || (null == db))
        {
            LogSDK.e("contact:" + contact +
                "condition:" + condition + "db:" + db);
            return false;
        }
        boolean bRet = false;
        ContentValues contactValues = getContactValues(contact);
    	
        try
        {
            // The affected-row count is ignored and whereArgs is null, so the condition must hold
            // literal values, and true comes back even when no row matched.
            db.update(
                "enterpriseaddrbook", contactValues, condition, null);
            bRet = true;
        }
        catch (Exception e)
        {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        contactValues.clear();
        contactValues = null;
    	
        return bRet;
    }

    /**
     * 根据条件查询企业联系人记录
     *
     * @param condition - 查询条件
     * @param db - 数据库指针
     * @param contactsContainer - 联系人的容器列表
     * @return true:查询成功。
     */
    public boolean queryRecord(String condition, 
        SQLiteDatabase db, List<PersonalContact> contactsContainer)
    {
        // db is not checked; a null database throws inside the try and ends as false.
        if ( (null != condition) && (null != contactsContainer) )
        {
            Cursor c = null;
            try
            {
                c = db.rawQuery(
                        "select * from " + "enterpriseaddrbook"
                        + " where " +
                        condition, null);
                // An empty result still returns true with the container unchanged. Matches are
                // appended after whatever the container already holds.
                if((null!=c) && (c.moveToFirst()))
                {
                    do
                    {
                        // 生成联系人对象，存放至联系人本地数据库对象列表
                        PersonalContact contact = new PersonalContact();
                        // Columns are read by position, so the CLM_ constants must follow the
                        // create statement's order: contactid, name, number1, number2, number3,
                        // address, email.
                        contact.setContactId(c.getString(CLM_ID));
                        contact.setName(
                            DbEncryption.unEncrypt(c.getString(CLM_NAME)) );
                        contact.setnumber1(
                            DbEncryption.unEncrypt(c.getString(CLM_NUMBER1)) );
                        contact.setPersonalContactUid(
                            DbEncryption.unEncrypt(c.getString(CLM_NUMBER2)) );
                        contact.setNumberThree(
                            DbEncryption.unEncrypt(c.getString(CLM_NUMBER3)) );
                        contact.setAddress(
                            DbEncryption.unEncrypt(c.getString(CLM_ADDRESS)) );
                        contact.setEmail(
                            DbEncryption.unEncrypt(c.getString(CLM_EMAIL)) );
        			
                        // The full name's pinyin is stored in lower case. A second pinyin is built
                        // from the text HanYuPinYin.selectIsoLateChinese returns for the same
                        // name.
                        contact.setNamePinyin(HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
                        String strChineseName = HanYuPinYin.selectIsoLateChinese(contact.getName());
                        String strSecondPinyin = HanYuPinYin.toHanYuPinyin(strChineseName);
                        contact.setInnerChinaAndPinyin(strSecondPinyin);
        			
                        contact.setEnterprise(true);        			
                        contactsContainer.add(contact);
        			
                    }while(c.moveToNext());
                }
            }
            catch (Exception e)
            {
                // A failure part way keeps the contacts already added in the container while the
                // method returns false.
                LogSDK.e("EnterprisePersonalContactDaoImpl error.");
                return false;
            }
            finally
            {
                if( null != c )
                {
                    c.close();
                    c = null;
                }
            }
            return true;
    	}
   
        LogSDK.e("condition:" + condition + "contacts:" + contactsContainer);
        return false;
        
    }
    
    /**
     * 查询一列记录
     *
     * @param id - 查询列
     * @param strSQLCondition - 查询条件
     * @param db - 数据库指针
     * @return - 成功返回联系人的RemoteID列表
     */
    public List<String> queryColumn(
        String id, String strSQLCondition, SQLiteDatabase db)
    {
        // Returns null for a null condition, or when an error occurs before the list is created;
        // db is not checked, and a null one ends in the catch.
        if (null == strSQLCondition)
        {
            return null;
        }

        LogSDK.e("condition:" + strSQLCondition);
        
        List<String>  contactIds = null;           //目标列表
        Cursor        c          = null;
        
        try
        {
            // id is inserted as raw SQL text, so it can name any column or expression of
            // enterpriseaddrbook; only the first result column is read.
            c = db.rawQuery("select " + " "+id+" "+" from "
                     + " enterpriseaddrbook"
                     + " where "
                     + strSQLCondition, null);
            
            if (null != c)
            {
                c.moveToFirst();
                contactIds = new ArrayList<String>();
                do
                {
                    String strContactID = c.getString(0);
                    // NULL values are skipped, so the list can be shorter than the number of
                    // matching rows.
                    if (null != strContactID)
                    {
                        contactIds.add(c.getString(0));
                    }
                } while (c.moveToNext());
            }

        }
        catch (Exception e)
        {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        finally
        {
            if (null != c)
            {
                c.close();
                c = null;
            }
        }
        
        return  contactIds;
    }
    
    /**
     * 获取联系人总数
     *
     * @param db - 数据库指针
     * @return int-联系人个数
     */
    public int getCount(SQLiteDatabase db)
    {
        if (null == db)
        {
            LogSDK.e("db is null");
            return 0;
        }
        String str_sql = null;
        str_sql = "select count(*) from "
            + "enterpriseaddrbook";
        
        int nTotal = 0;
        Cursor cursor = null;
        try
        {
            // count(*) always yields one row, so the value is read on the first row. 0 comes back
            // for a null database or a failed query, the same as for an empty table.
            cursor = db.rawQuery(str_sql, null);
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    nTotal = cursor.getInt(0);
                    return nTotal;
                }
            }
        }
        catch (Exception e)
        {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        finally
        {
            if (null != cursor) 
            {
                cursor.close();
            } 
        }
        
        return  nTotal;
    }
    
    /**
     * 清除所有联系人信息
     *
     * @param db - 数据库指针
     * @return 1-成功，0-失败
     */
    public int clearData(SQLiteDatabase db)
    {
        if (null == db)
        {
            LogSDK.e("db is null");
            return 0;
        }
        String str_sql = null;
        str_sql = "delete from " + "enterpriseaddrbook";
        try
        {
            // Deletes every row, since there is no where clause; returns 1 on success and 0 for a
            // null database or an error.
            db.execSQL(str_sql);
            return 1;
        }
        catch (Exception e)
        {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
            return 0;
        }
    }
    
}
