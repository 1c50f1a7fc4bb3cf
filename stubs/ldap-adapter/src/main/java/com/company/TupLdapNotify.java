/*
 * Stand-in for the LDAP adapter SDK's com.company.TupLdapNotify (outside code that can't be had here).
 * The callback through which TupLdapManager hands on search results.
 */
package com.company;

public interface TupLdapNotify {

    void onTupLdapCallBack(TupResultValue result);
}
