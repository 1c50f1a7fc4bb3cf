/*
 * Extracts a zip stream into a directory and closes streams quietly. unZipFile resolves each
 * entry's canonical path and stops when one falls outside the target directory. It also caps the
 * bytes written over all entries at TOOBIG, and it closes the zip stream and the caller's input
 * stream before returning. getCanonicalPath and closeCloseable swallow IOException, so callers
 * need no try block.
 */
package com.huawei.utils;

import com.huawei.common.LogSDK;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip文件解压操作类
 *
 */
public final class ZipUtil {
    /**
     * 100 MiB, i.e. 104,857,600 bytes, counted over the whole archive rather than per entry.
     */
    private static final int TOOBIG = 100 * 1024 * 1024;
    
    //private constructor not availiable from other clazz
    private ZipUtil() {
        
    }
    
    /**
     * 获取规范路径,提供给外部调用，并捕获IOException
     * 
     * @param file
     * @return
     */
    public static String getCanonicalPath(final File file) {
        // Returns "" both for a null file and when resolving the path throws.
        if (file == null) {
            return "";
        }
        String canonicalPath = "";
        try {
            canonicalPath = file.getCanonicalPath();
        }
        catch (IOException e) {
            return canonicalPath;
        }
        
        return canonicalPath;
    }
    
    /**
     * 解压zip流到指定目录.
     * 
     * @param inStream
     *            the zip stream
     * @param extractDirPath
     *            the extract dir path
     */
    public static void unZipFile(final InputStream inStream, final String extractDirPath) {
        File destDir = new File(extractDirPath);
        if (!destDir.exists()) {
            // If the directory can't be made, this returns without touching inStream, which stays
            // open for the caller.
            if (!destDir.mkdirs()) {
                return;
            }
        }
        
        ZipInputStream zipIn = null;
        FileOutputStream fileOut = null;
        
        try {
            zipIn = new ZipInputStream(inStream);
            ZipEntry entry = zipIn.getNextEntry();
            File file = null;
            byte[] buffer = new byte[1024 * 1024];
            String zipPath = extractDirPath + File.separator;
            // Canonical form of the target, compared with each entry's canonical path so that ".."
            // parts and links are resolved first.
            String baseDirPath = new File(zipPath).getCanonicalPath();
            int readLen = 0;
            int count = 0;
            while (entry != null) {
                zipPath = extractDirPath + File.separator + entry.getName();
                // An entry such as "../x" resolves outside the base and ends the whole extraction;
                // files already written stay.
                if (!isInsideDir(baseDirPath, new File(zipPath).getCanonicalPath())) {
                    LogSDK.i("zipPath illegal");
                    return;
                }
                
                if (!entry.isDirectory()) {
                    file = new File(zipPath);
                    // An entry may come before (or without) the entry of its folder.
                    file.getParentFile().mkdirs();
                    // createNewFile returns false for an existing file, which is only logged; the
                    // FileOutputStream then overwrites it.
                    boolean isCreated = file.createNewFile();
                    LogSDK.i("==isCreated==" + isCreated);
                    fileOut = new FileOutputStream(file);
                    while ((readLen = zipIn.read(buffer)) > 0) {
                        count += readLen;
                        // count is never reset between entries. Going over the limit throws
                        // IllegalStateException, which the IOException handler does not catch, so
                        // it reaches the caller after the finally block closes the streams.
                        if (count > TOOBIG) {
                            throw new IllegalStateException("File being unzipped is huge.");
                        }
                        fileOut.write(buffer, 0, readLen);
                    }
                    
                    closeCloseable(fileOut);
                }
                else {
                    file = new File(zipPath);
                    // A folder that already exists (made by an earlier entry or extraction) is
                    // kept; only a folder that can't be made stops the loop.
                    if (!file.mkdirs() && !file.isDirectory()) {
                        break;
                    }
                }
                entry = zipIn.getNextEntry();
            }
            closeCloseable(zipIn);
        }
        // for IO exceptions,we do not need to throw it to the caller
        catch (IOException e) {
            LogSDK.e("close...Exception->e" + e.toString());
            return;
            
        }
        finally {
            // Runs on every exit path once the directory exists, including the early return for an
            // illegal entry and the size exception, so inStream is closed there too.
            closeCloseable(fileOut);
            closeCloseable(zipIn);
            closeCloseable(inStream);
        }
    }
    
    private static boolean isInsideDir(final String baseDirPath, final String targetPath) {
        if (targetPath.equals(baseDirPath)) {
            return true;
        }
        // Appending the separator keeps a sibling such as "/data/outx" from passing as inside
        // "/data/out".
        String prefix = baseDirPath.endsWith(File.separator) ? baseDirPath : baseDirPath + File.separator;
        return targetPath.startsWith(prefix);
    }
    
    /**
     * 关闭流
     * 
     * @param closeable
     */
    public static void closeCloseable(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        }
        catch (IOException e) {
            LogSDK.e("close...Exception->e" + e.toString());
        }
    }
    
}
