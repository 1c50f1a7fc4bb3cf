/*
 * Stand-in for the KMC key-management SDK's com.company.KmcStringParam (outside code that can't be had
 * here): a string in/out parameter.
 */
package com.company;

public class KmcStringParam {

    private String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
