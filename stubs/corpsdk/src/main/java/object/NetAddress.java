/*
 * Stand-in for the enterprise address book SDK's object.NetAddress (outside code that can't be had here).
 * The FTP address book settings that the app hands to TupContactsManager.
 */
package object;

public class NetAddress {

    private String address;

    private String userName;

    private String password;

    private String filePath;

    private String version;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
