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
 * <p>负责于企业通讯录实体类相关数据库操作的类</p>
 *
 */
public class EnterprisePersonalContactDaoImpl {
    /**
    * 表格1项内容：通讯录唯一标识符
    */
    private final static  byte CLM_ID            = 0x00;

    /**
    * 表格2项内容：通讯录姓名
    */
    private final static  byte CLM_NAME          = 0x01;

    /**
    * 表格3项内容：通讯录1号码
    */
    private final static  byte CLM_NUMBER1       = 0x02;
    
    /**
     * 表格4项内容：通讯录2号码
     */
    private final static  byte CLM_NUMBER2       = 0x03;
    
    
    /**
     * 表格5项内容：通讯录3号码
     */
    private final static  byte CLM_NUMBER3       = 0x04;
    
    /**
    * 表格6项内容：通讯录地址
    */
    private final static  byte CLM_ADDRESS       = 0x05;
    
    /**
    * 表格7项内容：通讯录邮箱
    */
    private final static  byte CLM_EMAIL         = 0x06;

    /**
     * 构造方法
     */
    public EnterprisePersonalContactDaoImpl() {
        super();
    }

    /**
     *生成ContentValues
     * 
     * @param contact
     *            ： contact
     * @return ContentValues：返回数据库可以用的ContentValues
     */
    private ContentValues getContactValues(final PersonalContact contact) {
        ContentValues cv = new ContentValues();
        if (null != contact.getContactId()) {
            cv.put("contactid", contact.getContactId());
        }
        if (null != contact.getName()) {
            cv.put("name", DbJia.jiaM(contact.getName()));
        }
        if (null != contact.getNumberOne()) {
            cv.put("number1", DbJia.jiaM(contact.getNumberOne()));
        }
        if (null != contact.getNumberTwo()) {
            cv.put("number2", DbJia.jiaM(contact.getNumberTwo()));
        }
        if (null != contact.getNumberThree()) {
            cv.put("number3", DbJia.jiaM(contact.getNumberThree()));
        }
        if (null != contact.getEmail()) {
            cv.put("email", DbJia.jiaM(contact.getEmail()));
        }
        if (null != contact.getAddress()) {
            cv.put("address", DbJia.jiaM(contact.getAddress()));
        }
        return cv;
    }


    /**
     * 存储一条企业通讯录记录
     *
     *
     * @param contact
     *            ：记录的数据
     * @param db
     *            ：操作数据库用的参数
     * @return boolean :adding结束后成功或者失败的标志。
     */
    public boolean addRecord(final PersonalContact contact, final SQLiteDatabase db) {
        boolean bRet = false;
        if (null == contact || null == db) {
            LogSDK.e("contact:" + contact + "db:" + db);
            return bRet;
        }
        ContentValues cv = null;
        cv = this.getContactValues(contact);
        try {
            db.insert("enterpriseaddrbook", null, cv);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        cv.clear();
        cv = null;
        return bRet;
    }

    /**
     *批量存储企业通讯录记录
     *
     *
     * @param condition
     *            , 查询条件
     * @param db
     *            :数据库对象
     * @return boolean :adding结束后成功或者失败的标志。
     */
    public boolean addRecordsAndRelation(final String condition, final SQLiteDatabase db) {
        boolean bRet = false;
        if (null == condition || null == db) {
            LogSDK.e("condition" + condition + "database" + db);
            return bRet;
        }

        try {
            db.execSQL("insert into enterpriseaddrbook"
                    + " (" 
                    + "contactid, "
                    + "name, "
                    + "number1, "
                    + "number2, "
                    + "number3,"
                    + "address, "
                    + "email "
                    + ") select "
                    + condition);
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        return bRet;
    }

    /**
     * 删除企业通讯录记录
     *
     *
     * @param condition
     *            ：删除条件
     * @param db
     *            ：操作数据库用的参数
     * @return boolean :删除结束后成功或者失败的标志。
     */
    public boolean delRecord(final String condition, final SQLiteDatabase db) {
        boolean bRet = false;
        if (null == condition || null == db) {
            LogSDK.e("condition" + condition + "db" + db);
            return bRet;
        }

        LogSDK.d("delete from enterpriseaddrbook where "
                + condition);
        try {
            db.execSQL("delete from enterpriseaddrbook where "
                    + condition);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        return bRet;
    }
    
    /**
     * 修改企业通讯录记录
     *
     *
     * @param contact
     *            contact
     * @param condition
     *            ：修改条件
     * @param db
     *            ：操作数据库用的参数
     * @return boolean :Modifying结束后成功或者失败的标志。
     */
    public boolean modifyRecord(final PersonalContact contact, final String condition,
            final SQLiteDatabase db) {
        boolean bRet = false;
        if (null == contact || null == condition || null == db) {
            LogSDK.e("contact:"+contact+"condition:"+condition+"db:"+db);
            return bRet;
        }
        ContentValues cv = null;
        cv = this.getContactValues(contact);
        try {
            db.update("enterpriseaddrbook", cv, condition, null);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        cv.clear();
        cv = null;
        return bRet;
    }


    /**
     * query存储的企业各通讯录信息
     *
     *
     * @param condition
     *            ：query条件
     * @param db
     *            ：操作数据库用的参数
     * @param contacts
     *            ： 接收器
     * @return boolean :Quering结束后成功或者失败的标志。
     */
    public boolean queryRecord(final String condition, final SQLiteDatabase db,
            final List<PersonalContact> contacts) {
        if (null == condition || null == contacts) {
            LogSDK.e("condition:"+condition + "contacts:" + contacts);
            return false;
        }

        Cursor cursor = null;
        try {
            cursor =
                    db.rawQuery(
                            "select * from enterpriseaddrbook"
                                    + " where " + condition,
                            null);
            if (null == cursor) {
                return true;
            }
    
            if (cursor.moveToFirst()) {
                do {
                    PersonalContact contact = new PersonalContact();
                    contact.setContactId(cursor.getString(CLM_ID));
                    contact.setName(DbJia.unJiaM(cursor.getString(
                            CLM_NAME)));

                    contact.setnumber1(DbJia.unJiaM(cursor.getString(
                                        CLM_NUMBER1)));
                    contact.setNumberTwo(DbJia.unJiaM(cursor.getString(
                            CLM_NUMBER2)));
                    contact.setNumberThree(DbJia.unJiaM(cursor.getString(
                            CLM_NUMBER3)));
                    contact.setAddress(DbJia.unJiaM(cursor.getString(
                            CLM_ADDRESS)));
                    contact.setEmail(DbJia.unJiaM(cursor.getString(
                            CLM_EMAIL)));
                    //key pressed string change to alphabet
                    contact.setNamePinyin(
                            HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
                    //Chinese string change to alphabet
                    String chinaString = HanYuPinYin.selectIsoLateChinese(contact.getName());
                    String pinString = HanYuPinYin.toHanYuPinyin(chinaString);
                    contact.setInnerChinaAndPinyin(pinString);
                    contact.setEnterprise(true);
                    contacts.add(contact);

                } while (cursor.moveToNext());
    
            }

        } catch (Exception e) {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }

        return true;
    }

    /**
     * query存储的各通讯录信息的指定列
     *
     *
     * @param column
     *            ：column条件
     * @param condition
     *            ：query条件
     * @param db
     *            ：操作数据库用的参数
     * @return List 返回list结果。
     */
    public List<String> queryColumn(final String column, final String condition,
            final SQLiteDatabase db) {
        List<String> reg = null;
        Cursor cursor = null;
        if (null == condition) {
            return reg;
        }
        LogSDK.e("condition:"+condition);

        try {
            cursor = db.rawQuery("select  "+column + "  from  "
                            + "enterpriseaddrbook where "
                            + condition,
                            null);
            if (null == cursor) {
                return reg;
            }

            cursor.moveToFirst();
            reg = new ArrayList<String>();
            do {
                String contactId = cursor.getString(CLM_ID);
                if (null != contactId) {
                    reg.add(cursor.getString(CLM_ID));
                }
            } while (cursor.moveToNext());

        } catch (Exception e) {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }

        return reg;
    }

    /**
     * 获取通讯录记录条数
     *
     *
     * @param db
     *            ：操作数据库用的参数
     * @return int 返回记录数。
     */
    public int getCount(final SQLiteDatabase db) {

        if (null == db) {
            LogSDK.e("db is null");
            return 0;
        }

        String sql = "select count(*) from enterpriseaddrbook";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (null == cursor) {
                return 0;
            }
    
            if (cursor.moveToFirst()) {
                int countNum = cursor.getInt(0);
                return countNum;
            }

        } catch (Exception e) {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        } finally {
            //Cursors need to be closed...
            if (cursor != null) {
                cursor.close(); 
            }
        }

        return 0;
    }
    /**
     * 清除数据库中的所有数据
     * @param db
     *            ：操作数据库用的参数
     * @return int 正常时返回1，错误时返回0.。
     */
    public int clearData(final SQLiteDatabase db) {
        if (null == db) {
            LogSDK.e("db is null");
            return 0;
        }

        String sql = "delete from enterpriseaddrbook";

        try {
            db.execSQL(sql);
            return 1;
        } catch (Exception e) {
            LogSDK.e("EnterprisePersonalContactDaoImpl error.");
        }
        return 0;
    }

}
