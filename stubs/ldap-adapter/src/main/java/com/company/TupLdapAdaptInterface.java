/*
 * Stand-in for the LDAP adapter SDK's com.company.TupLdapAdaptInterface (outside code that can't be had here).
 * Server failover: members the contacts library calls; the work itself is still to be written (issue: LDAP).
 */
package com.company;

public class TupLdapAdaptInterface {

    public int LdapDisasterRecoveryServiceStart(TupLdapAdaptConfig config, int[] ciphers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public int LdapDisasterRecoveryServiceStop() {
        throw new UnsupportedOperationException("not written yet");
    }

    public int LdapDisasterRecoveryConfig(TupLdapAdaptConfig config) {
        throw new UnsupportedOperationException("not written yet");
    }

    public int LdapDisasterRecoveryDetect(TupLdapAdaptConfig config) {
        throw new UnsupportedOperationException("not written yet");
    }
}
