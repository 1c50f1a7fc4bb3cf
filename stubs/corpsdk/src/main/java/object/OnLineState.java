/*
 * Stand-in for the enterprise address book SDK's object.OnLineState (outside code that can't be had here).
 * A presence notice: a page of contacts' online states.
 */
package object;

import java.util.List;

public class OnLineState {

    private int errCode;

    private int isLastPack;

    private int contactCount;

    private List<ContactInfo> contactInfos;

    public int getErrCode() {
        return errCode;
    }

    public int getIsLastPack() {
        return isLastPack;
    }

    public int getContactCount() {
        return contactCount;
    }

    public List<ContactInfo> getContactInfos() {
        return contactInfos;
    }
}
