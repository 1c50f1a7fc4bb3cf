/*
 * Stand-in for the LDAP adapter SDK's com.company.TupIpDetectManager (outside code that can't be had here).
 * Held by TupLdapContactManager; it calls none of its members.
 */
package com.company;

public class TupIpDetectManager {
}
