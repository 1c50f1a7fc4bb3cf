/*
 * Stand-in for the enterprise address book SDK's object.ContactInfo (outside code that can't be had here).
 * One contact's online state in an OnLineState notice.
 */
package object;

public class ContactInfo {

    private int ucOnlineState;

    private int ucProtocolType;

    private String contactName;

    public int getUcOnlineState() {
        return ucOnlineState;
    }

    public int getUcProtocolType() {
        return ucProtocolType;
    }

    public String getContactName() {
        return contactName;
    }
}
