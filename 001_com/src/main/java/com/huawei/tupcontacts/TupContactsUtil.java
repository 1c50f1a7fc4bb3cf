/*
 * Static helpers used by the contact managers: reflective calls of two-argument methods, mapping
 * login error codes to messages, UTF-8 file reading, file creation and deletion, and big-endian
 * decoding of byte slices. The byte helpers are layered, as subByte2Int and subByte2String copy a
 * slice out of a buffer and pass it to anybytes2Integer or byte2String. Most helpers report
 * failure through a null or zero return or a log line rather than by throwing.
 */
package com.huawei.tupcontacts;

import com.huawei.common.LogSDK;
import com.huawei.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

public class TupContactsUtil
{
    
    /**
     * 最少需要多少个字节解析
     */
    public static final int MIN_PRESENCE_BYTES_NUM = 11;
    
    public static final int MIN_ADDRBOOK_BYTES_NUM = 18;
    
    /**
     * 反射有返回值的方法
     * 
     * @param methodClass 方法所在类
     * @param methodName 方法
     * @param firstParam 方法第一个参数
     * @param secondParam 方法第二个参数
     * @return 方法返回值，失败时为null
     */
    public static Object doMethodHasReturn(Object methodClass,
                                           String methodName,
                                           Object firstParam,
                                           Object secondParam)
    {
        Method method = null;
        Object retObject = null;
        try
        {
            // getMethod finds only a public method whose declared parameter types are exactly the
            // runtime classes of the two arguments, so a method declared with a supertype, an
            // interface or a primitive parameter is not matched; a null target or argument fails
            // at getClass() inside the try.
            method =
                methodClass.getClass().getMethod(methodName, firstParam.getClass(), secondParam.getClass());
            retObject = method.invoke(methodClass, firstParam, secondParam);
        }
        catch (Exception e)
        {
            // Lookup failures, invocation failures and exceptions thrown by the target all end
            // here, so null means either failure or a target that returned null or is void.
            LogSDK.e("do method error.");
        }
        return retObject;
    }
    
    /**
     * 反射无返回值的方法
     * 
     * @param methodClass 方法所在类
     * @param methodName 方法
     * @param firstParam 方法第一个参数
     * @param secondParam 方法第二个参数
     */
    public static void doMethod(Object methodClass, String methodName, Object firstParam, Object secondParam)
    {
        Method method = null;
        
        try
        {
            method =
                methodClass.getClass().getMethod(methodName, firstParam.getClass(), secondParam.getClass());
            // Uses the same exact-type lookup as doMethodHasReturn and discards any return value;
            // failures are only logged, so the caller gets no signal that the call did not happen.
            method.invoke(methodClass, firstParam, secondParam);
        }
        catch (Exception e)
        {
            LogSDK.e("do method error.");
        }
    }
    
    /**
     * Matches the code against exact strings in separate checks, so at most one can hit; null and
     * any unlisted code, e.g. "500", keep the default "Time out", while "801" or "802" both give
     * "Certificate error".
     */
    public static String parserErrorCode(String errorCode)
    {
        String loginError = "Time out";
        
        // /首先排除自身的错误，平台服务器的错误，最后才认为是网络错误 /
        if (null == errorCode)
        {
            return loginError;
        }
        
        if (errorCode.equals("402"))
        {
            loginError = "AccountNum OverLimit";
        }
        
        if (errorCode.equals("403"))
        {
            loginError = "Account error";
        }
        
        // 平台服务器错误
        
        if (errorCode.equals("801") || errorCode.equals("802"))
        {
            loginError = "Certificate error";
        }
        
        // / SDK 错误码
        if (errorCode.equals("1001"))
        {
            loginError = "License apply failed";
        }
        
        return loginError;
    }
    
    /**
     * 读取并转成字符串
     * 
     * @param pathInfo
     * @return
     */
    public static String readFileEx(String pathInfo)
    {
        File file;
        String lineTxt = null;
        String fileInfo = "";
        InputStreamReader read = null;
        BufferedReader bufferedReader = null;
        String encoding = "UTF-8";
        try
        {
            file = new File(pathInfo);
            // A directory or a missing path takes the else branch, and the method then returns
            // null.
            if (file.isFile() && file.exists())
            {
                read = new InputStreamReader(new FileInputStream(file), encoding);
                bufferedReader = new BufferedReader(read);
                
                // Lines are appended with no separator, so a file holding "ab" and "cd" on two
                // lines yields "abcd".
                while ((lineTxt = bufferedReader.readLine()) != null)
                {
                    fileInfo += lineTxt;
                }
                return fileInfo;
                
            }
            else
            {
                LogSDK.i("read file:" + pathInfo + " fail.");
            }
        }
        catch (Exception e)
        {
            LogSDK.i("read file:" + pathInfo + " fail.");
        }
        finally
        {
            // The finally block also runs after the return inside the try; each close is
            // null-guarded and only logs an IOException, so cleanup never changes the result.
            closeInputStreamReader(read);
            closeBufferedReader(bufferedReader);
        }
        
        return null;
    }
    
    /**
     * 删除文件
     * 
     * @param filePath
     */
    public static void deleteFile(String filePath)
    {
        // Null or empty paths are only logged; for an existing file the boolean result of delete()
        // is ignored, and a missing file is skipped without a log.
        if (StringUtil.isStringEmpty(filePath))
        {
            LogSDK.e("delete file error. [filePath=" + filePath + "]");
            return;
        }
        
        File file = new File(filePath);
        if (file.exists())
        {
            file.delete();
        }
    }
    
    /**
     * 关闭InputStreamReader
     * 
     * @param is
     */
    private static void closeInputStreamReader(InputStreamReader is)
    {
        if (is != null)
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                LogSDK.d("close inputStream error.");
            }
        }
    }
    
    /**
     * 关闭bufferedReader
     * 
     * @param br
     */
    private static void closeBufferedReader(BufferedReader br)
    {
        if (br != null)
        {
            try
            {
                br.close();
            }
            catch (IOException e)
            {
                LogSDK.d("close bufferedReader error.");
            }
        }
    }
    
    /**
     * byte 转 Integer，最多可以转4个字节
     * 
     * @param byteVal
     * @return
     */
    public static int anybytes2Integer(byte[] byteVal)
    {
        // Decodes up to four bytes as a big-endian value; more than four bytes returns 0, and an
        // empty array also ends as 0.
        int len = byteVal.length;
        if (len > 4)
        {
            return 0;
        }
        
        byte[] tmp = new byte[4];
        // 将byte数组右对齐
        for (int i = 0; i < len; i++)
        {
            // Right-aligns the input in a four-byte buffer with leading zeros, e.g. {0x01, 0x02}
            // becomes {0, 0, 0x01, 0x02}.
            tmp[3 - i] = byteVal[len - 1 - i];
        }
        
        // 将byte数组转成int
        int result = 0;
        for (int i = 0; i < tmp.length; i++)
        {
            // Shifting a negative byte sign-extends it, so each mask keeps only that byte's eight
            // bits in its own slot: byte 0xFF at i = 3 becomes -1 and masks to 255, and {0, 0,
            // 0x01, 0x02} ends as 0x0102 = 258; four bytes with the top bit set give a negative
            // int.
            int tmpVal = tmp[i] << (8 * (3 - i));
            switch (i)
            {
                case 0:
                    tmpVal &= 0xff000000;
                    break;
                case 1:
                    tmpVal &= 0x00ff0000;
                    break;
                case 2:
                    tmpVal &= 0x0000ff00;
                    break;
                case 3:
                    tmpVal &= 0x000000ff;
                    break;
                default:
                    break;
            }
            result |= tmpVal;
        }
        return result;
    }
    
    /**
     * 字节按UTF-8转换成String
     * 
     * @param b 数据
     * @return String
     */
    public static String byte2String(byte[] b)
    {
        // UTF-8 is a charset every Java platform must support, and malformed sequences are
        // replaced rather than rejected.
        try
        {
            // UTF-8
            return new String(b, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return null;
        }
    }
    
    /**
     * 截取指定长度的字节转成string
     * 
     * @param data 字节数据
     * @param byteLen 截取长度
     * @param indexStart 起始位置
     * @return
     */
    public static String subByte2String(byte[] data, int byteLen, int indexStart)
    {
        // Non-positive lengths return null; data[indexStart] through data[indexStart + byteLen -
        // 1] must lie inside the array, or an ArrayIndexOutOfBoundsException reaches the caller.
        if (byteLen <= 0)
        {
            return null;
        }
        byte[] subData = new byte[byteLen];
        for (int i = 0; i < byteLen; i++)
        {
            subData[i] = data[indexStart + i];
        }
        
        return byte2String(subData);
        
    }
    
    /**
     * 截取指定长度的字节转成int
     * 
     * @param data 字节数据
     * @param byteLen 截取长度
     * @param indexStart 起始位置
     * @return
     */
    public static int subByte2Int(byte[] data, int byteLen, int indexStart)
    {
        // Slices like subByte2String, but a non-positive length gives 0 and a byteLen above 4 also
        // gives 0 through anybytes2Integer; byteLen 2 at indexStart 5 decodes data[5] and data[6].
        if (byteLen <= 0)
        {
            return 0;
        }
        byte[] subData = new byte[byteLen];
        for (int i = 0; i < byteLen; i++)
        {
            subData[i] = data[indexStart + i];
        }
        
        return anybytes2Integer(subData);
        
    }
    
    /**
     * 根据路径创建文件，若父级目录不存在则创建
     * @param path
     * @return
     */
    public static File getFile(String path)
    {
        // Creates missing parent directories, then the file; createNewFile leaves an existing file
        // untouched, so an existing path is returned as is, and null comes only from an empty path
        // or an IOException.
        if (StringUtil.isStringEmpty(path))
        {
            return null;
        }
        
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
        {
            dir.mkdirs();
        }
        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            return null;
        }
        
        return file;
    }
    
}
