/*
 * Stand-in for the enterprise address book SDK's corpsdk.CorpManager (outside code that can't be had here).
 * Downloads the address book file by FTP with commons-net and reports the result code through the notify.
 */
package corpsdk;

import common.CorpManagerNotify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import object.CorpdirDownloadInfo;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class CorpManager {

    /** The address book was saved at localCorpDirPath/localCorpDirName. */
    public static final int RESULT_SUCCESS = 0;

    /** The parameters lack the address or the local file. */
    public static final int RESULT_BAD_PARAM = 1;

    /** The server could not be reached or refused the connection. */
    public static final int RESULT_CONNECT_FAILED = 2;

    /** The server refused the account or password. */
    public static final int RESULT_LOGIN_FAILED = 3;

    /** The remote file could not be fetched or the local file not written. */
    public static final int RESULT_DOWNLOAD_FAILED = 4;

    private static final int DEFAULT_PORT = 21;

    private static final int TIMEOUT_MS = 10000;

    private final CorpManagerNotify notify;

    public CorpManager(CorpManagerNotify notify) {
        this.notify = notify;
    }

    /** The SDK's native library; the download here is plain Java. */
    public void loadLib() {
    }

    /**
     * Downloads the address book that info names (FTP address "host" or "host:port") and reports
     * the result through the notify before returning it.
     */
    public int tupNetCorpdirDownloadNetAddr(CorpdirDownloadInfo info) {
        int result = download(info);
        if (notify != null) {
            notify.onNetAddressDownLoadResult(result);
        }
        return result;
    }

    private int download(CorpdirDownloadInfo info) {
        if (info == null || isEmpty(info.getFTPAddress()) || isEmpty(info.getRemoteCorpDirName())
                || isEmpty(info.getLocalCorpDirPath()) || isEmpty(info.getLocalCorpDirName())) {
            return RESULT_BAD_PARAM;
        }
        String host = info.getFTPAddress().trim();
        int port = DEFAULT_PORT;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            try {
                port = Integer.parseInt(host.substring(colon + 1));
            } catch (NumberFormatException e) {
                return RESULT_BAD_PARAM;
            }
            host = host.substring(0, colon);
        }

        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(TIMEOUT_MS);
        ftp.setDefaultTimeout(TIMEOUT_MS);
        try {
            ftp.connect(host, port);
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                return RESULT_CONNECT_FAILED;
            }
            if (!ftp.login(nullToEmpty(info.getAccount()), nullToEmpty(info.getPassword()))) {
                return RESULT_LOGIN_FAILED;
            }
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            return retrieve(ftp, info.getRemoteCorpDirName(),
                    new File(info.getLocalCorpDirPath(), info.getLocalCorpDirName()));
        } catch (IOException e) {
            return ftp.isConnected() ? RESULT_DOWNLOAD_FAILED : RESULT_CONNECT_FAILED;
        } finally {
            disconnect(ftp);
        }
    }

    /** Fetches the remote file into local; a failed fetch leaves no file behind. */
    private int retrieve(FTPClient ftp, String remote, File local) throws IOException {
        boolean done;
        try (OutputStream out = new FileOutputStream(local)) {
            done = ftp.retrieveFile(remote, out);
        }
        if (!done) {
            local.delete();
            return RESULT_DOWNLOAD_FAILED;
        }
        return RESULT_SUCCESS;
    }

    private static void disconnect(FTPClient ftp) {
        if (ftp.isConnected()) {
            try {
                ftp.logout();
            } catch (IOException e) {
                // the connection is closed below anyway
            }
            try {
                ftp.disconnect();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
