/*
 * Adapter that gives an empty body to every TupContactsNotify callback. An application can
 * subclass it and override only the events it handles; any callback it leaves alone silently drops
 * its event.
 */
package com.huawei.tupcontacts;

import com.huawei.common.CallRecordInfo;
import com.huawei.common.CallRecordInfo.RecordType;
import com.huawei.common.PersonalContact;

import java.util.List;

/**
* 功能描述：对外接口说明，定义使用者应用回调，请继承此类并重载所需接口回调
*/	

public class TupContactsBaseNotify implements TupContactsNotify {

    @Override
    public void onLdapSearchResult(int iSeqNo, List<PersonalContact> searchResultList,
            boolean bLastPageFlag) {
    }

    @Override
    public void onExportSuccessful(int counts, int total) {
    }

    @Override
    public void onImportSuccessful(int count, int total) {
    }

    @Override
    public void onImportEnd(List<PersonalContact> arrayFailed, int sucsNum, int totalNum,
            int currentNum) {

    }

    @Override
    public void onContactAdded(List<PersonalContact> arrayAdded) {
    }

    @Override
    public void onContactRemoved(List<PersonalContact> arrayRm) {

    }

    @Override
    public void onContactModified(List<PersonalContact> arrayModied) {
    }

    @Override
    public void onEnterpriseContactAnalyDone(List<PersonalContact> enterpriseContacts) {
    }

    /**
     * beforeEnterpriseUpdate and afterEnterpriseUpdate carry no data, and since both default to
     * doing nothing, a subclass may override just one of them.
     */
    @Override
    public void beforeEnterpriseUpdate() {
    }

    @Override
    public void afterEnterpriseUpdate() {
    }

    @Override
    public void onCallRecordAdded(List<CallRecordInfo> arrayAdded) {

    }

    @Override
    public void onCallRecordRemoved(List<CallRecordInfo> arrayRm) {
    }

    @Override
    public void onCallRecordClear(RecordType recordType) {
    }

    @Override
    public void onCallRecordModied(List<CallRecordInfo> arrayModied) {
    }
}
