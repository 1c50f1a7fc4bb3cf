/*
 * Serves resource reads for an asset package from files on the local disk. The constructor fixes
 * the resource root taken from the parsed arguments. `open` then takes one of two routes: paths
 * with the "ohos:" prefix are read from SystemResources.hap in the working directory, and other
 * paths are resolved under that root. The static `isFirstXml` flag is shared by every instance, so
 * only the first ".sxml" opened in the process is reported to the current engine.
 */
package com.huawei.abilityshell;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LogTool;
import com.huawei.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import ohos.utils.fastjson.JSONObject;

/**
 *  mock实现asset功能
 *
 */
public class MockPackage extends ohos.global.innerkit.asset.Package {
    /**
     * Prefix for plain paths in `open` and the only directory `list` reads; set once in the
     * constructor.
     */
    private String rootPath = "";
    /**
     * Static, so once any instance clears it no later `open` reports an .sxml path, even from a
     * new instance.
     */
    public static boolean isFirstXml = true;

    public MockPackage(){
        rootPath = ArgsParse.getInstance().getResourePath();
    }

    @Override
    public String getRootPath() {
        return convertSeparator(rootPath);
    }

    @Override
    public InputStream open(String path) throws IOException {
        // A null or empty path fails here, before the report step or any path handling.
        if (path == null || path.length() == 0) {
            throw new IOException();
        }
        // 打开第一个sxml文件时，将其对应的xml路径上报给引擎
        if (isFirstXml && path.endsWith(".sxml")) {
            sendXmlPath(path);
            isFirstXml = false;
        }
        if (path.startsWith("ohos:")) {
            // For example "ohos:media/a.png" becomes "assets/media/a.png", which is then matched
            // against the entry names inside the hap.
            String resPath = "assets/" + path.substring("ohos:".length());
            return openZip(convertSeparator(resPath));
        }
        String filePath = convertSeparator(path);
        // The segment before the first separator is dropped, and what `StringUtils.substringAfter`
        // returns is appended under `rootPath`.
        String absPath = rootPath + File.separator + StringUtils.substringAfter(filePath, File.separator);
        return new FileInputStream(convertSeparator(absPath));
    }

    private void sendXmlPath(String path) {
        // For example "entry/layout/main.sxml" becomes "layout/main.xml". With no '/', `indexOf`
        // gives -1, so the whole string is kept.
        String resPath = path.substring(path.indexOf("/") + 1).replace(".sxml", ".xml");
        LogTool.locateLog(Level.INFO, resPath);
        JSONObject msg = new JSONObject(true);
        msg.put("MessageType", "resourcePath");
        JSONObject args = new JSONObject();
        args.put("path", resPath);
        msg.put("args", args);
        // Sends `{"MessageType":"resourcePath","args":{"path":...}}` to the current engine as a
        // JSON string.
        EngineManager.getInstance().getCurrEngine().writeData(msg.toJSONString());
    }

    @Override
    public String[] list(String path) {
        if (path == null) {
            return new String[0];
        }
        File file = new File(rootPath);
        return file.list();
    }

    private String convertSeparator(String filePath) {
        // Both slash kinds are normalised so that request paths and zip entry names compare equal
        // on any platform.
        String path = filePath.replace("\\", File.separator);
        path = path.replace("/", File.separator);
        return path;
    }

    private InputStream openZip(String path) throws IOException {
        String userDir = System.getProperty("user.dir");
        // 未配置启动路径
        if (userDir == null || userDir.isEmpty()) {
            LogTool.locateLog(Level.SEVERE, "user dir not found");
            throw new IOException();
        }
        String sysHapPath = userDir + "/SystemResources.hap";
        // The streaming reader only scans entry names, and `ZipFile` reads the matching entry's
        // bytes.
        try (FileInputStream fis = new FileInputStream(sysHapPath);
             ZipFile zf = new ZipFile(sysHapPath, StandardCharsets.UTF_8);
             ZipInputStream zis = new ZipInputStream(fis, StandardCharsets.UTF_8)) {
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String zipPath = convertSeparator(zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    continue;
                }
                if (zipPath.equals(path)) {
                    // The whole entry is read, whatever size the streaming reader declares for it.
                    byte[] buffer;
                    try (InputStream inputStream = zf.getInputStream(zipEntry)) {
                        buffer = inputStream.readAllBytes();
                    }
                    // The bytes are buffered before returning, so the stream stays usable after
                    // the zip handles close.
                    return new ByteArrayInputStream(buffer);
                }
            }
        }
        // Reached when no non-directory entry matches `path`.
        throw new IOException();
    }
}
