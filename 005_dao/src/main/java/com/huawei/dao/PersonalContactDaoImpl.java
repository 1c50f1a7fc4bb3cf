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
 * <p>负责于联系人实体类相关数据库操作的类</p>
 *
 */
public class PersonalContactDaoImpl {
    /**
    * 表格1项内容：联系人唯一标识符
    */
    private final static byte CLM_ID = 0x00;

    /**
    * 表格2项内容：联系人姓名
    */
    private final static byte CLM_NAME = 0x01;

    /**
    * 表格3项内容：联系人1号码
    */
    private final static byte CLM_NUMBER1 = 0x02;
    
    /**
     * 表格4项内容：联系人2号码
     */
    private final static byte CLM_NUMBER2 = 0x03;
    
    
    /**
     * 表格5项内容：联系人3号码
     */
    private final static byte CLM_NUMBER3 = 0x04;
    
    /**
    * 表格6项内容：联系人地址
    */
    private final static byte CLM_ADDRESS = 0x05;
    
    /**
    * 表格7项内容：联系人邮箱
    */
    private final static byte CLM_EMAIL = 0x06;
    
    /**
     * 表格8项内容：部门
     */
    private final static byte CLM_DEPARTMENT = 0x07;
    
    /**
     * 表格9项内容：手机号码
     */
    private final static byte CLM_MOBILEPHONE = 0x08;
    
    /**
     * 表格10项内容: 办公电话
     */
    private final static byte CLM_OFFICEPHONE = 0x09;
    
    /**
     * 表格11项内容：definition
     */
    private final static byte CLM_DEFINITION = 0x0A;
    
    /**
     * 表格12项内容：呼叫类型
     */
    private final static byte CLM_CALLTYPE = 0x0B;
    
    
    /**
     * 构造方法。
     */
    public PersonalContactDaoImpl() {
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
        if (null != contact.getDepartmentName()) {
            cv.put("department", DbJia.jiaM(contact.getDepartmentName()));
        }
        if (null != contact.getMobilePhone()) {
            cv.put("mobilePhone", DbJia.jiaM(contact.getMobilePhone()));
        }
        if (null != contact.getOfficePhone()) {
            cv.put("officePhone", DbJia.jiaM(contact.getOfficePhone()));
        }
        if (null != contact.getDefinition()) {
            cv.put("definition", DbJia.jiaM(contact.getDefinition()));
        }
        cv.put("callType", contact.getCallType());
        return cv;
    }


    /**
     * 存储一条联系人记录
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
            db.insert("personalcontact", null, cv);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        }

        cv.clear();
        cv = null;
        return bRet;
        
    }

    /**
     * 批量存储联系人记录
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
            db.execSQL("insert into personalcontact" 
                    + " (" 
                    + "contactid, " 
                    + "name, " 
                    + "number1, " 
                    + "number2, " 
                    + "number3," 
                    + "address, " 
                    + "email, " 
                    + "department, " 
                    + "mobilePhone, " 
                    + "officePhone, " 
                    + "definition, " 
                    + "callType"
                    + " ) select " 
                    + condition
                    );
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        }
        return bRet;
    }
    
    /**
     * 删除联系人记录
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

        LogSDK.d("delete from personalcontact where "
                + condition);
        try {
            db.execSQL("delete from personalcontact where "
                    + condition);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
        }
        return bRet;
    }
    
    
    /**
     * 修改联系人记录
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
            db.update("personalcontact", cv, condition, null);
            bRet = true;
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error." + e);
        }
        cv.clear();
        cv = null;
        return bRet;
    }


    /**
     * query存储的各联系人信息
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
                    db.rawQuery("select * from personalcontact"
                            + " where " + condition, null);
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
                    
                    contact.setDepartmentName(DbJia.unJiaM(cursor.getString(
                            CLM_DEPARTMENT)));
                    contact.setMobilePhone(DbJia.unJiaM(cursor.getString(
                            CLM_MOBILEPHONE)));
                    contact.setOfficePhone(DbJia.unJiaM(cursor.getString(
                            CLM_OFFICEPHONE)));
                    contact.setDefinition(DbJia.unJiaM(cursor.getString(
                            CLM_DEFINITION)));
                    contact.setCallType(cursor.getInt(CLM_CALLTYPE));
                    //key pressed string change to alphabet
                    contact.setNamePinyin(
                            HanYuPinYin.toHanYuPinyin(contact.getName()).toLowerCase());
                    //Chinese string change to alphabet
                    String chinaString = HanYuPinYin.selectIsoLateChinese(contact.getName());
                    String pinString = HanYuPinYin.toHanYuPinyin(chinaString);
                    contact.setInnerChinaAndPinyin(pinString);
                    
                    contacts.add(contact);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogSDK.e("PersonalContactDaoImpl error.");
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
                            + "personalcontact where "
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
            LogSDK.e("PersonalContactDaoImpl error.");
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }

        return reg;
    }
    
    /**
     * 获取个人通讯录记录条数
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

        String sql = "select count(*) from personalcontact";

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
            LogSDK.e("PersonalContactDaoImpl error.");
        } finally {
            //Cursors need to be closed...
            if (cursor != null) {
                cursor.close(); 
            }
        }

        return 0;
    }

}
