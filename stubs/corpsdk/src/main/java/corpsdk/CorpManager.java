/*
 * Stand-in for the enterprise address book SDK's corpsdk.CorpManager (outside code that can't be had here).
 * Members the contacts library calls; the download itself is still to be written (issue: FTP).
 */
package corpsdk;

import common.CorpManagerNotify;

import object.CorpdirDownloadInfo;

public class CorpManager {

    private final CorpManagerNotify notify;

    public CorpManager(CorpManagerNotify notify) {
        this.notify = notify;
    }

    public void loadLib() {
    }

    /**
     * Downloads the address book that info names and reports the result through the notify.
     */
    public int tupNetCorpdirDownloadNetAddr(CorpdirDownloadInfo info) {
        throw new UnsupportedOperationException("not written yet");
    }
}
