/*
 * Stand-in for the enterprise address book SDK's object.CorpdirDownloadInfo (outside code that can't be had here).
 * The download parameters that TupFtpContactManager hands to CorpManager.
 */
package object;

public class CorpdirDownloadInfo {

    private String certFileDir;

    private int len;

    private String remoteCorpDirName;

    private String remoteVerName;

    private String account;

    private String password;

    private String ftpAddress;

    private String localVerName;

    private String localVerPath;

    private String localCorpDirPath;

    private String localCorpDirName;

    public String getCertFileDir() {
        return certFileDir;
    }

    public void setCertFileDir(String certFileDir) {
        this.certFileDir = certFileDir;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public String getRemoteCorpDirName() {
        return remoteCorpDirName;
    }

    public void setRemoteCorpDirName(String remoteCorpDirName) {
        this.remoteCorpDirName = remoteCorpDirName;
    }

    public String getRemoteVerName() {
        return remoteVerName;
    }

    public void setRemoteVerName(String remoteVerName) {
        this.remoteVerName = remoteVerName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFTPAddress() {
        return ftpAddress;
    }

    public void setFTPAddress(String ftpAddress) {
        this.ftpAddress = ftpAddress;
    }

    public String getLocalVerName() {
        return localVerName;
    }

    public void setLocalVerName(String localVerName) {
        this.localVerName = localVerName;
    }

    public String getLocalVerPath() {
        return localVerPath;
    }

    public void setLocalVerPath(String localVerPath) {
        this.localVerPath = localVerPath;
    }

    public String getLocalCorpDirPath() {
        return localCorpDirPath;
    }

    public void setLocalCorpDirPath(String localCorpDirPath) {
        this.localCorpDirPath = localCorpDirPath;
    }

    public String getLocalCorpDirName() {
        return localCorpDirName;
    }

    public void setLocalCorpDirName(String localCorpDirName) {
        this.localCorpDirName = localCorpDirName;
    }
}
