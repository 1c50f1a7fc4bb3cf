/*
 * Stand-in for the enterprise address book SDK's common.CorpManagerNotify (outside code that can't be had here).
 * The callback through which CorpManager reports a download's result.
 */
package common;

public interface CorpManagerNotify {

    void onNetAddressDownLoadResult(int result);
}
