/*
 * Part of the stand-in for the KMC key-management SDK (outside code that can't be had here): the
 * key store behind WsecInit and KmcMasterKey. Master keys are random 128-bit values, kept as hex
 * text under "domain.id" in a properties file that is written to both the main and the spare
 * file. A new store starts with the domain's root key, id 1, so the keys the app creates count
 * from 2.
 */
package com.company;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Properties;

final class KmcKeyStore {

    static final int ERR_PARAM = 1;

    static final int ERR_NOT_OPEN = 2;

    static final int ERR_NO_KEY = 3;

    static final int ERR_IO = 4;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static Properties keys;

    private static File mainFile;

    private static File spareFile;

    private KmcKeyStore() {
    }

    static synchronized int open(String main, String spare) {
        Properties loaded = load(new File(main));
        if (loaded == null) {
            loaded = load(new File(spare));
        }
        mainFile = new File(main);
        spareFile = new File(spare);
        if (loaded == null) {
            keys = new Properties();
            keys.setProperty("0.1", newKey());
        } else {
            keys = loaded;
        }
        return save() ? 0 : ERR_IO;
    }

    static synchronized void close() {
        keys = null;
    }

    static synchronized int create(int domainId) {
        if (keys == null) {
            return -1;
        }
        int id = 1;
        String prefix = domainId + ".";
        for (String name : keys.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                id = Math.max(id, Integer.parseInt(name.substring(prefix.length())) + 1);
            }
        }
        keys.setProperty(prefix + id, newKey());
        return save() ? id : -1;
    }

    static synchronized String get(int domainId, int keyId) {
        return keys == null ? null : keys.getProperty(domainId + "." + keyId);
    }

    static synchronized boolean remove(int domainId, int keyId) {
        if (keys == null || keys.remove(domainId + "." + keyId) == null) {
            return false;
        }
        return save();
    }

    private static String newKey() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Properties load(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            Properties p = new Properties();
            p.load(in);
            return p;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean save() {
        return write(mainFile) & write(spareFile);
    }

    private static boolean write(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            keys.store(out, "KMC key store");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
