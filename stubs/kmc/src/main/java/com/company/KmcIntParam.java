/*
 * Stand-in for the KMC key-management SDK's com.company.KmcIntParam (outside code that can't be had
 * here): an int in/out parameter.
 */
package com.company;

public class KmcIntParam {

    private int intParam;

    public int getIntParam() {
        return intParam;
    }

    public void setIntParam(int intParam) {
        this.intParam = intParam;
    }
}
