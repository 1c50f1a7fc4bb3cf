/*
 * Stand-in for the KMC key-management SDK's com.company.KmcMkInfo (outside code that can't be had
 * here): the master-key details out parameter; the contacts library reads none of its
 * fields, so it holds none.
 */
package com.company;

public class KmcMkInfo {
}
