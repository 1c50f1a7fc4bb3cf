/*
 * Imports contacts from a comma-separated text file into the personal address book. importContacts
 * first counts existing contacts and calls readContactInfo, which reads the file as GBK, checks
 * its header row and drops repeated rows into contactStringList; it then either returns a status
 * code or starts a worker thread running importContactProcess. That worker parses each row with
 * parseContact, validates it, skips rows already in memory and writes the rest in batches of 100
 * through DataManager. Progress and completion reach the callback through callbackHandler, so
 * callback methods run on the thread whose Looper the handler was bound to at construction, not on
 * the worker.
 */
package com.huawei.contacts;

import android.os.Handler;
import android.os.Message;

import com.huawei.common.LdapParam.TECONTACT_TYPE_E;
import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.manager.DataCallBack;
import com.huawei.manager.DataManager;
import com.huawei.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ImportContact
{
    /**
     * Source file; its size is checked before it is opened.
     */
    private File contactFile = null;
    
    /**
     * Opened in readContactInfo and closed by streamClose in its finally block; stays null when
     * the file is rejected by size.
     */
    private FileInputStream fileInputStream = null;
    
    /**
     * Wraps fileInputStream with GBK decoding; same lifetime as the stream.
     */
    private BufferedReader bufferedReader = null;
    
    /**
     * Raw accepted lines in file order; index 0 is the header row, so data row k lives at index k,
     * which is why importContactProcess reads j+1.
     */
    private List<String> contactStringList = new ArrayList<String>();
    
    /**
     * Names already seen while reading, used to drop later rows with the same non-empty name; the
     * header's name column is added here too.
     */
    private List<String> nameStringList = new ArrayList<String>();
    
    /**
     * Identifier values (field index 9) already seen in 12-column rows; when present they replace
     * the name as the duplicate key.
     */
    private List<String> dNStringList = new ArrayList<String>();
    
    /**
     * 已经导入的联系人数量
     */
    private int importContactCount = 0;
    
    /**
     * Receives progress and end reports; when it is null, importContactProcess still parses rows
     * but validates and writes none of them.
     */
    private DataCallBack.DataImportManagerCallBack importCallBack = null;
    
    /**
     * 是否检查联系人数量条件
     * 
     * 当联系人数量超过上限弹出提示框,返回值为-3 
     * 当导入后会超过上限，返回可以导入的数量
     * 当全部导入，返回值为0
     */
    private Boolean isCheckContactCount;
    
    /**
     * Number of data rows, that is lines kept by readContactInfo minus the header; it bounds the
     * worker loop and is reported as the total in progress callbacks.
     */
    private int insertContactCount = 0;
    
    /**
     * Supplies the current contact count and the in-memory contact list used for duplicate checks.
     */
    private ContactLogic contactLogic;
    
    private Thread importContactThread;
    
    /**
     * Cleared by cancelImportContact; the worker checks it for each row and before sending the end
     * message, so a cancelled import skips its remaining rows and reports no end.
     */
    private boolean isThreadRun = true;
    
    /**
     * Rows rejected by validation: empty name, a number over 100 characters, or a malformed email.
     */
    private int insertFailContactsCount = 0;
    
    /**
     * Counts rows dropped as repeats both while reading the file (same line, name or identifier)
     * and while importing (matching an existing contact).
     */
    private int repeatContactsCount = 0;
    
    /**
     * Rows accepted into a batch; compared against insertContactLimitCnt to stop adding once the
     * cap is reached.
     */
    private int insertSuccessContactsCount = 0;
    
    /**
     * Current batch buffer, flushed every 100 processed rows and at the last row.
     */
    private ArrayList<PersonalContact> contacts =
        new ArrayList<PersonalContact>();
    
    /**
     * 已写入的联系人（contacts只是每批的缓冲）
     */
    private ArrayList<PersonalContact> importedContacts =
        new ArrayList<PersonalContact>();
    
    /**
     * 个人通讯录里面已有的联系人数量&导入前应有的联系人数量
     */
    private int hasContactCnt = 0;
    
    /**
     * Remaining room in the address book; stays 0 when the checked path imports everything, and
     * importContactProcess reads 0 as no cap.
     */
    private int insertContactLimitCnt = 0;
    
    /**
     * 文件标题
     */
    private String fileTitle = "";
    
    /**
     * 文件标题
     */
    private final String[] fileTitleStrings = {
        "所属组,姓名,号码,电子邮箱,地址,描述",
        "Groupes,Nom,Numéro,E-mail,Adresse,Description",
        "Grupos,Nombre,Número,Correo,Dirección,Descripción",
        "グループ,名前,番号,Eメール,アドレス,説明",
        "所屬組,姓名,號碼,電子郵箱,地址,描述",
        "Группы,Имя,Номер,Эл. почта,Адрес,Описание",
        "Группа, Имя, Номер, Эл. почта, Адрес, Описание",
        "Group,Name,Number,Email,Address,Description" };
    
    /**
     * Set once the header matches an entry of fileTitleStrings; it is not reset here, so it only
     * serves the single header check.
     */
    private boolean isFileTitleMatched = false;
    
    /**
     *
     * 批量导入联系人
     *
     * @param targetFile
     */
    public ImportContact(File targetFile,
            DataCallBack.DataImportManagerCallBack callback, Boolean check,
            ContactLogic contactLog, String titleString)
    {
        // Only stores the arguments; no file access or counting happens until importContacts is
        // called, and titleString is the header accepted first, before the fixed list is tried.
        importCallBack = callback;
        contactFile = targetFile;
        isCheckContactCount = check;
        contactLogic = contactLog;
        fileTitle = titleString;
    }
    
    /**
     * Zero-based field positions in a comma-split row; position 0 is the group and is not stored
     * by parseContact, and COLUMN5 and COLUMN11 have no case there.
     */
    public final static int COLUMN1 = 1;
    
    public final static int COLUMN2 = 2;
    
    public final static int COLUMN3 = 3;
    
    public final static int COLUMN4 = 4;
    
    public final static int COLUMN5 = 5;
    
    public final static int COLUMN6 = 6;
    
    public final static int COLUMN7 = 7;
    
    public final static int COLUMN8 = 8;
    
    public final static int COLUMN9 = 9;
    
    public final static int COLUMN10 = 10;
    
    public final static int COLUMN11 = 11;
    
    public final static int COLUMN12 = 12;
    
    public final static int COLUMN13 = 13;
    
    /**
     * Field counts for the 6-column and 12-column layouts; the _COMMA variants are one larger
     * because split(",", -1) turns a trailing comma into an extra empty field, e.g. "a,b,c,d,e,f,"
     * gives 7 fields.
     */
    private static final int OLD_CONTACT_FILE_TITLE_NUM = 6;
    
    private static final int OLD_CONTACT_FILE_TITLE_NUM_COMMA = 7;
    
    private static final int NEW_CONTACT_FILE_TITLE_NUM = 12;
    
    private static final int NEW_CONTACT_FILE_TITLE_NUM_COMMA = 13;
    
    /**
     * Returns a status: -5 empty file, -4 file over 300 KB, -6 unrecognised header, -7 header only
     * (checked mode), -3 address book already full, a positive count of contacts that still fit
     * when a checked import would overflow, and 0 once the worker has started or after a caught
     * exception. In unchecked mode a negative read result still starts the worker, whose loop then
     * runs zero times and only reports the end.
     */
    public int importContacts()
    {
        try
        {
            // Read before the file so the capacity checks use the count from before any row is
            // added.
            hasContactCnt = contactLogic.getPersonalCounts();
            
            int contactLineCnt = this.readContactInfo();
            
            // Subtracts the header row; a header plus 40 rows gives 41 lines and 40 to insert.
            insertContactCount = contactLineCnt - 1;
            
            // 弹框
            if (isCheckContactCount)
            {
                // 1 means only the header survived reading; values below 1 are the negative error
                // codes from readContactInfo.
                if (contactLineCnt == 1)
                {
                    // 无联系人
                    return -7;
                }
                else if (contactLineCnt < 1)
                {
                    // 读取文件出错
                    return contactLineCnt;
                }
                else if (hasContactCnt >= ContactLogic.CONTACT_MAX_COUNT)
                {
                    //联系人已满
                    return -3;
                }
                else if ((hasContactCnt + insertContactCount) <= ContactLogic.CONTACT_MAX_COUNT)
                {
                    //全部导入
                    this.importAllContacts();
                }
                else
                {
                    // Say the maximum is 500, 480 contacts exist and the file has 30 rows: 480 +
                    // 30 exceeds 500, so 20 is returned and nothing is imported.
                    insertContactLimitCnt =
                        ContactLogic.CONTACT_MAX_COUNT - hasContactCnt;
                    //可以导入的数量
                    return insertContactLimitCnt;
                }
                
            }
            //不弹框
            else
            {
                // In unchecked mode the remaining room becomes the cap, so importContactProcess
                // stops accepting rows once this many are added; with 480 of 500 only 20 rows are
                // written.
                insertContactLimitCnt = ContactLogic.CONTACT_MAX_COUNT - hasContactCnt;
                if (insertContactLimitCnt <= 0)
                {
                    //联系人已满
                    return -3;
                }
                this.importAllContacts();
            }
        }
        catch (Exception e)
        {
            LogSDK.e("import error.");
        }
        // Also reached when an exception is caught, so 0 does not prove the worker started.
        return 0;
        
    }
    
    /**
     * Runs parsing, duplicate scans and database writes on a new thread and returns at once.
     */
    private void importAllContacts()
    {
        importContactThread = new Thread(new Runnable() {
            public void run()
            {
                // insertContactCount is read when the thread runs, after importContacts has set
                // it.
                importContactProcess(insertContactCount);
            }
        });
        importContactThread.start();
    }
    
    /**
     * Processes contactCnt rows on the worker thread: each row is parsed, validated, compared with
     * contacts in memory by identifier or else by name, and buffered; the buffer is written every
     * 100 processed rows and at the last one. A failed batch write stops the loop, but the end
     * report is still sent if the import was not cancelled.
     */
    private void importContactProcess(int contactCnt)
    {
        
        // Fetched once before the loop and used for every duplicate check.
        List<PersonalContact> contactList =
        		contactLogic.getAllContactsInMemory();
        
        try
        {
            int contactsCount = 0;
            for (int j = 0; j < contactCnt; j++)
            {
                // When cancelled the loop keeps iterating but skips each remaining row, so no
                // further batch is written.
                if (isThreadRun)
                {
                	// Offset by one to skip the header stored at index 0.
                	PersonalContact personalContact = parseContact(contactStringList.get(j+1));
                	
                	boolean isInMyContacts = false;
                	boolean isWrongContact = false;
                	
                	// Counts every row reached, including invalid and repeated ones, so batch
                	// boundaries follow file position rather than accepted rows.
                	contactsCount ++;
                	
                	if (importCallBack != null)
                	{
                        // One progress message per row, handled on the handler's thread, where it
                        // bumps importContactCount.
                        callbackHandler.sendEmptyMessageDelayed(0, 100);

                        if(StringUtil.isStringEmpty(personalContact.getName()))
	                	{
	                		isWrongContact = true;
	                	}
                        if(!StringUtil.isStringEmpty(personalContact.getNumberOne())
                        		&& (personalContact.getNumberOne().length() > 100))
	                	{
	                		isWrongContact = true;
	                	}
                        if(!StringUtil.isStringEmpty(personalContact.getNumberTwo())
                        		&& (personalContact.getNumberTwo().length() > 100))
	                	{
	                		isWrongContact = true;
	                	}
                        if(!StringUtil.isStringEmpty(personalContact.getNumberThree())
                        		&& (personalContact.getNumberThree().length() > 100))
	                	{
	                		isWrongContact = true;
	                	}
                        if(!StringUtil.isStringEmpty(personalContact.getEmail())
                        		&& (!personalContact.getEmail().matches("[\\S&&\\d\\D]{1,}@[\\S&&\\d\\D]{1,}" + "[.][\\S&&\\d\\D]{1,}")))
	                	{
	                		isWrongContact = true;
	                	}
                        if (isWrongContact)
                        {
                        	insertFailContactsCount ++;
                        }

                		// Only valid rows are compared with existing contacts, so a row counts as
                		// failed or repeated, not both.
                		if (!isWrongContact)
                		{
                			int size = contactList.size();
			                for (int i = 0; i < size; i++)
			                {
			                	PersonalContact mPersonalContact = contactList.get(i);
			                	if (null == mPersonalContact)
			                	{
			                		continue;
			                	}
			                	// A non-empty identifier decides the match alone, so two contacts
			                	// with the same name but different identifiers are both kept.
			                	if (StringUtil.isNotEmpty(personalContact.getDefinition()))
			                	{
			                		if (personalContact.getDefinition().equals(mPersonalContact.getDefinition()))
			                		{
			                			isInMyContacts = true;
			                			repeatContactsCount ++;
			                			break;
			                		}
			                	}
		                		else if(null != personalContact.getName())
		                		{
					                if (personalContact.getName().equals(mPersonalContact.getName()))
					                {
					                	isInMyContacts = true;
					                	repeatContactsCount ++;
					                	break;
					                }
		                		}
			                }
                		}

                        if(!isInMyContacts && !isWrongContact)
                        {
                            // A cap of 0 means no limit. With a cap of 20, the 21st valid new row
                            // and every later one is dropped without being counted as failed or
                            // repeated.
                            if(insertContactLimitCnt == 0)
                            {
                                insertSuccessContactsCount ++;
                                contacts.add(personalContact);
                            }
                            else
                            {
                                if(insertSuccessContactsCount != insertContactLimitCnt)
                                {
                                    insertSuccessContactsCount ++;
                                    contacts.add(personalContact);
                                }
                            }
                        }
                		// With 250 rows the batches are written after rows 100, 200 and 250;
                		// because contactsCount rises for every row, the last row triggers the
                		// final write.
                		if (contactsCount % 100 == 0 || contactsCount == contactCnt)
		                {
		                	boolean isInsertSqlite = DataManager.getIns().addContacts(contacts);
                    		// An empty batch, such as a block of only repeats, is treated as
                    		// written, so it does not stop the import.
                    		if (0 == contacts.size())
                    		{
                    			isInsertSqlite = true;
                    		}	                		
                    		// importedContacts holds only rows from batches the database accepted,
                    		// and that list is what onImportEnd and getContacts report.
                    		if (isInsertSqlite)
                    		{
                    			importedContacts.addAll(contacts);
                    		}
                    		// Clears the buffer in place for the next batch.
                    		contacts.removeAll(contacts);

                    		if (!isInsertSqlite)
                    		{
                    			contacts = null;
                    			// Stops processing further rows after a failed write; rows counted
                    			// as accepted in that batch are not in importedContacts.
                    			break;
                    		}
		                }
                	}
                }
            }

            // A cancelled import sends no end message, so onImportEnd is reported only for runs
            // that were not cancelled.
            if(isThreadRun)
            {
                callbackHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
        catch (Exception e)
        {
            LogSDK.e("import error.");
        }
    }
    
    /**
     * Only clears the flag and the progress counter; the worker notices at its next row, and
     * nothing already written is undone here.
     */
    public void cancelImportContact()
    {
        isThreadRun = false;
        importContactCount = 0;
    }
    
    /**
     * Splits one row on every comma and maps fields by position; with the default split limit
     * trailing empty fields are dropped, so an all-comma row yields zero fields and short rows end
     * the loop early. A row with at most one field gives a contact whose text fields are all empty
     * and whose call type is SIP, which importContactProcess then rejects for its empty name.
     */
    private PersonalContact parseContact(String contactInfoString)
    {
    	PersonalContact personalContact = new PersonalContact();
        
    	String[] contactInfoArray = contactInfoString.split(",");
        if(0 == contactInfoArray.length || 1 == contactInfoArray.length)
        {
        	personalContact.setName("");
        	personalContact.setNumberOne("");
        	personalContact.setNumberTwo("");
        	personalContact.setNumberThree("");
        	personalContact.setEmail("");
        	personalContact.setAddress("");
        	personalContact.setDepartmentName("");
        	personalContact.setMobilePhone("");
        	personalContact.setOfficePhone("");
        	personalContact.setDefinition("");
        	personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
            return personalContact;
        }
        
        int maxSize = 0;
        // At 13 or more fields only positions 1 to 11 are read; anything further is ignored.
        if (contactInfoArray.length >= NEW_CONTACT_FILE_TITLE_NUM_COMMA)
        {
            maxSize = NEW_CONTACT_FILE_TITLE_NUM;
        }
        else
        {
            maxSize = contactInfoArray.length;
        }

        // A two-character string used only for its length: a field is unquoted only when it has at
        // least two characters and starts and ends with a double quote, so "Ann" in quotes becomes
        // Ann while a lone quote character is kept.
        String str = "\"\"";

        // Starts at 1 because position 0 holds the group, which is not stored.
        for (int j = 1; j < maxSize; j++)
        {
            contactInfoArray[j] = contactInfoArray[j].trim();
            
            if (str.length() <=contactInfoArray[j].length()
                    && "\"".equals(contactInfoArray[j].substring(0, 1))
                    && "\"".equals(contactInfoArray[j].subSequence(contactInfoArray[j].length() - 1,
                                                 contactInfoArray[j].length())))
            {
                contactInfoArray[j] = contactInfoArray[j].substring(1,
                		contactInfoArray[j].length() - 1);
            }
            
            // Trimmed again so spaces inside the quotes are removed too.
            String dataInfo = contactInfoArray[j].trim();
            switch (j)
            {
            case COLUMN1: // 名字
            	personalContact.setName(dataInfo);
                break;
                
            case COLUMN2: // 号码
            	personalContact.setNumberOne(dataInfo);
            	break;
            	
            case COLUMN3:
            	personalContact.setEmail(dataInfo);
            	break;
                
            case COLUMN4: // 地址
            	personalContact.setAddress(dataInfo);
                break;
                
            case COLUMN6: // 部门
            	personalContact.setDepartmentName(dataInfo);
                break;
                
            case COLUMN7: // 手机
            	personalContact.setMobilePhone(dataInfo);
                break;
                
            case COLUMN8: // 办公电话
            	personalContact.setOfficePhone(dataInfo);
                break;
                
            case COLUMN9: // 标识
            	personalContact.setDefinition(dataInfo);
                break;
                
            // The call type stays SIP when the field is empty or not an integer; the parse failure
            // is only logged.
            case COLUMN10:
                int type = TECONTACT_TYPE_E.CONTACT_SIP_TYPE;
                if (!StringUtil.isStringEmpty(dataInfo))
                {
                    try
                    {
                        type = Integer.parseInt(dataInfo);
                    }
                    catch (NumberFormatException e)
                    {
                        LogSDK.e("call type is not a number.");
                    }
                }
            	personalContact.setCallType(type);

                break;
                
            default:
                break;
            }
        }
        return personalContact;
    }
    
    /**
     *
     * 将文件中的联系人信息生成字符串
     *
     */
    private int readContactInfo()
    {
        // Returns the number of lines kept, header included, or -5 for an empty file, -4 above 300
        // KB (307200 bytes) and -6 when the first kept line is no known header; on an exception it
        // logs and returns the lines kept so far.
        try
        {
            String contactInfo = null;
            
            if(contactFile.length() == 0)
            {
                //文件为空
                return -5;
            }
            else if(contactFile.length() > 300 * 1024)
            {
                //文件超过300KB
                return -4;
            }
            else
            {
                // Read as GBK, so header comparisons and names depend on that encoding.
                fileInputStream = new FileInputStream(contactFile);
                
                bufferedReader = new BufferedReader(new InputStreamReader(
                    fileInputStream, "GBK"));
                
                while ((contactInfo = bufferedReader.readLine()) != null)
                {
                    // 去掉逗号后为空的行不算重复
                    String blankCheckInfo = contactInfo.replace(',', ' ').trim();
                    // An identical earlier line counts as a repeat, except lines that are empty
                    // once commas are removed, which are processed every time.
                    if (!contactStringList.contains(contactInfo)
                            || blankCheckInfo.isEmpty())
                    {
                        // Limit -1 keeps trailing empty fields so the field count identifies the
                        // layout; lines with fewer than two fields have no name column and are
                        // dropped uncounted.
                        String[] contactInfoArray = contactInfo.split(",", -1);
                        if (contactInfoArray.length < 2)
                        {
                            continue;
                        }
                        
                        // Unquotes the name the same way parseContact does, so duplicate checks
                        // see the value that would be stored.
                        if (2 <= contactInfoArray[1].length()
                                && "\"".equals(contactInfoArray[1].substring(0, 1))
                                && "\"".equals(contactInfoArray[1].subSequence(contactInfoArray[1].length() - 1,
                                                             contactInfoArray[1].length())))
                        {
                            contactInfoArray[1] = contactInfoArray[1].substring(
                            		1, contactInfoArray[1].length() - 1);
                        }
                        
                        String strName = contactInfoArray[1].trim();
                        
                        // 兼容12列的新格式和6列的旧格式
                        if (contactInfoArray.length == OLD_CONTACT_FILE_TITLE_NUM
                                || contactInfoArray.length == OLD_CONTACT_FILE_TITLE_NUM_COMMA)
                        {
                        	// A 7-field line is accepted only if its extra last field is empty,
                        	// meaning the line just ends with a comma; otherwise it is dropped
                        	// uncounted.
                        	if ((contactInfoArray.length == OLD_CONTACT_FILE_TITLE_NUM_COMMA) && (StringUtil.isNotEmpty(contactInfoArray[contactInfoArray.length - 1])))
                        	{
                        		continue;
                        	}

                            // An empty name is not checked against earlier names, so blank rows
                            // are kept here and rejected later by validation.
                            if (!StringUtil.isStringEmpty(strName)
                                    && nameStringList.contains(strName))
                            {
                                repeatContactsCount ++;
                                continue;
                            }
                            nameStringList.add(strName);
                        }
                        else if (contactInfoArray.length == NEW_CONTACT_FILE_TITLE_NUM
                        		|| contactInfoArray.length == NEW_CONTACT_FILE_TITLE_NUM_COMMA)
                        {
                        	if ((contactInfoArray.length == NEW_CONTACT_FILE_TITLE_NUM_COMMA)
                        			&& (StringUtil.isNotEmpty(contactInfoArray[contactInfoArray.length - 1])))
                        	{
                        		continue;
                        	}

                            // Field index 9 is the identifier that parseContact stores as the
                            // definition, unquoted here in the same way.
                            if (2 <= contactInfoArray[COLUMN10 - 1].length()
                                    && "\"".equals(contactInfoArray[COLUMN10 - 1].substring(0,
                                                       1))
                                                       && "\"".equals(contactInfoArray[COLUMN10 - 1].subSequence(
                                                    		   				contactInfoArray[COLUMN10 - 1].length() - 1,
                                                    		   				contactInfoArray[COLUMN10 - 1].length())))
                            {
                                contactInfoArray[COLUMN10 - 1] = contactInfoArray[COLUMN10 - 1].substring(
                                		1,
                                		contactInfoArray[COLUMN10 - 1].length() - 1);
                            }
                            
                            
                            // A non-empty identifier is the only duplicate key, so two rows with
                            // one name but different identifiers both stay.
                            String strDN = contactInfoArray[COLUMN10 - 1].trim();
                            // 有标识以DN为主
                            if (StringUtil.isStringEmpty(strDN))
                            {
                                // 无标识以名称为准

                                if (!StringUtil.isStringEmpty(strName)
                                        && nameStringList.contains(strName))
                                {
                                    repeatContactsCount ++;
                                    continue;
                                }
                                nameStringList.add(strName);
                            }
                            else
                            {
                                if (dNStringList.contains(strDN))
                                {
                                    repeatContactsCount ++;
                                    continue;
                                }
                                dNStringList.add(strDN);
                            }
                        }
                        else
                        {
                            // Any other field count is accepted only as the first kept line, where
                            // the header check decides; after that such lines are dropped
                            // uncounted.
                            if (contactStringList.size() != 0)
                            {
                                continue;
                            }
                        }
                        
                        // The header is stored too, so the returned size is one more than the data
                        // rows.
                        contactStringList.add(contactInfo);
                        
                        if (contactStringList.size() == 1)
                        {
                            // 判断表头是否合法
                            if(contactInfoArray.length == OLD_CONTACT_FILE_TITLE_NUM_COMMA
                            		|| contactInfoArray.length == NEW_CONTACT_FILE_TITLE_NUM_COMMA)
                            {
                                // Drops the trailing comma of a 7- or 13-field header so it can
                                // match a title without one.
                                contactInfo = contactInfo.substring(0,
                                        contactInfo.length() - 1);
                            }
                            
                            // 第一行与约定的表头一致则合法
                            if (contactInfo.trim().equals(fileTitle))
                            {
                                // A header equal to the caller's title is accepted without
                                // consulting the fixed list.
                                continue;
                            }
                            else
                            {
                                //判断是否和列举的文件标题包括的七种语言名称之一相同
                                for (int i = 0; i < fileTitleStrings.length; i++)
                                {
                                    // Comparison is exact after trimming the ends, so case and
                                    // inner spacing must match an entry.
                                    if (contactInfo.trim().equals(
                                            fileTitleStrings[i]))
                                    {
                                        isFileTitleMatched = true;
                                        break;
                                    }
                                }
                                
                                if (!isFileTitleMatched)
                                {
                                    // Returning from inside the try still runs the finally block,
                                    // so the streams are closed.
                                    return -6;
                                }
                                
                            }
                        }
                    }
                    else
                    {
                        // A line identical to one already kept counts as a repeat.
                        repeatContactsCount ++;
                    }
                }
                
                return contactStringList.size();
            }
        }
        catch (Exception e)
        {
            LogSDK.e("read error.");
        }
        finally
        {
            // Runs on every exit, including the early -5 and -4 returns where no stream was
            // opened.
            streamClose();
        }
        return contactStringList.size();
    }
    
    /**
     * Closes the reader and then the stream in separate try blocks so a failure on the first still
     * attempts the second; exceptions, including those from fields never opened, are only logged.
     */
    private void streamClose()
    {
        try
        {
            bufferedReader.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        try
        {
            fileInputStream.close();
        }
        catch (Exception e)
        {
            LogSDK.e("stream close error.");
        }
    }
    
    /**
     * Built without a Looper argument, so it is bound to the Looper of the thread that constructs
     * ImportContact and runs the callbacks there; what 0 is progress, any other value ends the
     * import.
     */
    private Handler callbackHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                importContactCount++;
                importCallBack.onImportSuccessful(importContactCount,
                		insertContactCount);
            }
            else
            {
                // Reports the written contacts and their count along with totals of repeats from
                // both reading and import, and of invalid rows.
                importCallBack.onImportEnd(importedContacts, importedContacts.size(),
                		repeatContactsCount,
                		insertFailContactsCount);
            }
        }
    };

	/**
	 * Returns the importedContacts list itself, which the worker thread appends to while an import
	 * is running.
	 */
	public List<PersonalContact> getContacts() {
		return importedContacts;
	}

}
