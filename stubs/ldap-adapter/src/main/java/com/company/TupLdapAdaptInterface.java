/*
 * Stand-in for the LDAP adapter SDK's com.company.TupLdapAdaptInterface (outside code that can't be had here).
 * Server failover: keeps the configuration and tries the configured addresses in order; the first that
 * accepts an LDAP connection becomes the server TupLdapManager searches. The state is shared by all
 * instances, since the contacts library makes a new one for each change of configuration.
 */
package com.company;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPConnectionOptions;
import com.unboundid.ldap.sdk.LDAPException;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class TupLdapAdaptInterface {

    private static final Object LOCK = new Object();

    private static TupLdapAdaptConfig config;

    private static List<TupIpAddress> addresses = new ArrayList<TupIpAddress>();

    private static TupIpAddress liveAddress;

    public int LdapDisasterRecoveryServiceStart(TupLdapAdaptConfig config, int[] ciphers) {
        return LdapDisasterRecoveryConfig(config);
    }

    public int LdapDisasterRecoveryServiceStop() {
        synchronized (LOCK) {
            config = null;
            addresses = new ArrayList<TupIpAddress>();
            liveAddress = null;
        }
        return 0;
    }

    public int LdapDisasterRecoveryConfig(TupLdapAdaptConfig newConfig) {
        if (newConfig == null || newConfig.getAddrsToDetect() == null) {
            return 1;
        }
        synchronized (LOCK) {
            config = newConfig;
        }
        LdapDisasterRecoveryDetect(newConfig);
        return 0;
    }

    /**
     * Tries the addresses of the given configuration in order and keeps the first live one.
     * @return 0 when one answers, 1 when none does
     */
    public int LdapDisasterRecoveryDetect(TupLdapAdaptConfig detectConfig) {
        // the caller's list is cleared when it is configured again: keep a copy
        List<TupIpAddress> toDetect = new ArrayList<TupIpAddress>(detectConfig.getAddrsToDetect());
        int timeOut;
        synchronized (LOCK) {
            addresses = toDetect;
            liveAddress = null;
            timeOut = config == null ? detectConfig.getTimeOut() : config.getTimeOut();
        }
        for (TupIpAddress address : toDetect) {
            try {
                connect(address, timeOut).close();
            } catch (LDAPException e) {
                continue;
            }
            synchronized (LOCK) {
                if (addresses == toDetect) {
                    liveAddress = address;
                }
            }
            return 0;
        }
        return 1;
    }

    static TupLdapAdaptConfig getConfig() {
        synchronized (LOCK) {
            return config;
        }
    }

    static TupIpAddress getLiveAddress() {
        synchronized (LOCK) {
            return liveAddress;
        }
    }

    static LDAPConnection connect(TupIpAddress address, int timeOutSeconds) throws LDAPException {
        LDAPConnectionOptions options = new LDAPConnectionOptions();
        if (timeOutSeconds > 0) {
            options.setConnectTimeoutMillis(timeOutSeconds * 1000);
        }
        if (address.getIsUseSSL() == 1) {
            return new LDAPConnection(SSLSocketFactory.getDefault(), options, address.getIpAddr(), address.getPort());
        }
        return new LDAPConnection(options, address.getIpAddr(), address.getPort());
    }
}
