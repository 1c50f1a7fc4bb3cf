/*
 * Mutable record of a terminal's name, number, uid, CN and call type. The uid and CN start as
 * empty strings and ignore null updates, while the name and number start null and accept any
 * value.
 */
package dorranex;

public class Terminal {
    private String TerminalName;
    private String TerminalNumber;
    private String terminalUid = "";
    private String terminalCN = "";
    
    /**
     * Defaults to 6 until setCallType replaces it.
     */
    private int callType = 6;
    
    public String getTerminalNumber() {
        return TerminalNumber;
    }
    
    public void setTerminalNumber(String terminalNumber) {
        TerminalNumber = terminalNumber;
    }
    
    public int getCallType() {
        return callType;
    }
    
    public void setCallType(int callType) {
        this.callType = callType;
    }
    
    public String getTerminalName() {
        return TerminalName;
    }
    
    public void setTerminalName(String terminalName) {
        TerminalName = terminalName;
    }

    public String getTerminalUid(){
        return terminalUid;
    }

    public void setTerminalUid(String uid) {
        // Skipping null keeps getTerminalUid from ever returning null; setTerminalCN follows the
        // same rule.
        if(uid !=null)
        {
            terminalUid = uid;
        }
    }

    public String getTerminalCN(){
        return terminalCN;
    }

    public void setTerminalCN(String cn) {
        if(cn !=null)
        {
            terminalCN = cn;
        }
    }

    @Override
    public String toString() {
        // Leaves out uid and CN, and prints an unset name or number as "null".
        return "Terminal [TerminalName=" + TerminalName + ", TerminalNumber=" + TerminalNumber + ", callType="
                + callType + ']';
    }
    
}
