package com.huawei.contacts;

import android.os.Handler;
import android.os.Message;

import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.manager.DataCallBack;
import com.huawei.utils.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * 进行数据导出操作的类
 *
 */
public class ExportContact {
    /**
     * The lock is static, so it is shared by every export instance.
     */
    public final static Object THREAD_LOCK = new Object();

    // 导出数据文本分隔符
    public final static String COLUMN_SEPARATOR = ",";

    // 用于数据分隔和换行的常量
    public final static String NEW_LINE = "\r\n";

    // 导出联系人数据文件类
    private File contactFile = null;

    // 文件输出流
    private FileOutputStream fileOutputStream = null;

    // 写缓冲区对象
    private BufferedWriter bufferedWriter = null;

    // 成功写入联系人计数器
    private int exportContactCount = 0;

    // 写联系人数据回调
    private DataCallBack.DataExportCallBack exportCallBack = null;

    // 联系人写进度的总显示总数
    private int totalContactCount = 0;

    // 导出联系人文件操作线程
    private Thread exportContactThread;

    // 数据导出取消线程运行状态标识
    private boolean isThreadRun = true;

    // 提供联系人数据内存数据的逻辑层类
    private ContactLogic contactLogic;

    //菜单title
    private String fileTitle = "";

    /**
     * 构造函数
     * @param targetContactFile 目的文件对象
     * @param exportDataCallback 输入输出回调
     * @param contactLogic 联系人数据导出数据集合
     * @param fileTitle 文件标题行
     */
    public ExportContact(File targetContactFile, DataCallBack.DataExportCallBack exportDataCallback,
            ContactLogic contactLogic,String fileTitle) {
        exportCallBack = exportDataCallback;
        contactFile = targetContactFile;
        this.contactLogic = contactLogic;
        this.fileTitle = fileTitle;
    }

    /**
     * 导出联系人数据
     */
    public void exportContacts() {
        // Export runs on a new thread, and this method returns immediately.
        exportContactThread = new Thread(new Runnable() {

            @Override
            public void run() {
                exportContactProcess();
            }
        });
        exportContactThread.start();
    }

    public void exportContactProcess() {
        List<PersonalContact> contacts = contactLogic.getAllContactsInMemory();
        totalContactCount = contacts.size();
        // With no contacts, no file is created or written.
        if (0 == totalContactCount) {
            return;
        }

        try {
            // 创建写文件对象
            fileOutputStream = new FileOutputStream(contactFile);
            // The file is written in GBK, with the title line first.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "GBK"));
            bufferedWriter.write(fileTitle + NEW_LINE);
            for (int i = 0; i < contacts.size(); i++) {
                // Each row is written under the lock, so a cancel can only take effect between
                // rows. After cancelling, the remaining iterations do nothing.
                synchronized (THREAD_LOCK) {
                    if (isThreadRun) {
                        exportContactInfo(contacts.get(i));
                        if (exportCallBack != null) {
                            // Each written row posts one delayed message, and each message adds
                            // one to the progress count.
                            callbackHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A row that cannot be written ends the export here, without a progress message.
            LogSDK.e("export error.");
        } finally {
            streamClose();
            // A cancel that came before the file was opened leaves no file behind.
            if (!isThreadRun) {
                contactFile.delete();
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so the
     * callbacks run on that thread.
     */
    private Handler callbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exportContactCount++;
            exportCallBack.onExportSuccessful(exportContactCount, totalContactCount);
        }
    };

    /**
     * 根据联系人对象写联系人的数据
     * @param contact
     */
    private void exportContactInfo(PersonalContact contact) throws IOException {
        if (null == contact) {
            LogSDK.e("contact is null");
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        // A row follows the title: group (empty), name, number, email, address, description
        // (empty), department, mobile, office phone, definition, call type, nickname (empty) and a
        // trailing separator, for example ",Zhang,123,z@a.cn,Road 1,,R&D,138,6601,D1,1,,".
        stringBuffer.append(COLUMN_SEPARATOR);
        // 姓名 (a comma in it would start a new column, so it is written as a space)
        stringBuffer.append((StringUtil.isNotEmpty(contact.getName())
                ? contact.getName().replace(COLUMN_SEPARATOR, " ") : "") + COLUMN_SEPARATOR);
        // 号码一
        stringBuffer.append((StringUtil.isNotEmpty(contact.getNumberOne()) ? contact.getNumberOne()
                : "") + COLUMN_SEPARATOR);
        // 电子邮箱、地址、描述（空白列）、部门、手机、办公电话
        String[] columns = {contact.getEmail(), contact.getAddress(), "", contact.getDepartmentName(),
                contact.getMobilePhone(), contact.getOfficePhone()};
        for (String column : columns) {
            stringBuffer.append((StringUtil.isNotEmpty(column) ? column : "") + COLUMN_SEPARATOR);
        }
        // 定义对象编号
        stringBuffer.append((StringUtil.isNotEmpty(contact.getDefinition()) ? contact.getDefinition()
                : "") + COLUMN_SEPARATOR);
        // 呼叫类型
        stringBuffer.append(contact.getCallType() + COLUMN_SEPARATOR);
        // 冗余字段
        stringBuffer.append(COLUMN_SEPARATOR);
        // 分行
        stringBuffer.append(NEW_LINE);

        try {
            bufferedWriter.write(stringBuffer.toString());
        } catch (Exception e) {
            LogSDK.e("export error.");
            throw e;
        }
    }

    /**
     * 取消联系人数据的导出操作，并且删除已经导出的数据文件
     * @return 取消操作处理结果
     *         boolean true 取消成功
     *                 false 取消失败
     */
    public boolean cancelExportContact() {
        boolean ret = false;
        // Cancel takes the same lock, so it waits for the row in progress, then closes the streams
        // and deletes the partial file.
        synchronized (THREAD_LOCK) {
            isThreadRun = false;
            streamClose();
            if (contactFile.exists()) {
                ret = contactFile.delete();
                if (!ret)
                    return false;
            }
        }
        return true;
    }

    /**
     * 关闭文件输入输出流
     */
    private void streamClose() {
        // 关闭写流数据
        try {
            // The streams are null if writing never started. The resulting exceptions are only
            // logged.
            bufferedWriter.close();
        } catch (Exception e) {
            LogSDK.e("stream close error.");
        }
        try {
            fileOutputStream.close();
        } catch (Exception e) {
            LogSDK.e("stream close error.");
        }
    }
}
