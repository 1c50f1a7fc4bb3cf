/*
 * Stand-in for the KMC key-management SDK's com.company.KmcKeyStoreFileName (outside code that can't be had
 * here): the main and spare key-store file names.
 */
package com.company;

public class KmcKeyStoreFileName {

    private String fileNameMain;

    private String fileNameSpare;

    public String getFileNameMain() {
        return fileNameMain;
    }

    public void setFileNameMain(String fileNameMain) {
        this.fileNameMain = fileNameMain;
    }

    public String getFileNameSpare() {
        return fileNameSpare;
    }

    public void setFileNameSpare(String fileNameSpare) {
        this.fileNameSpare = fileNameSpare;
    }
}
