package com.huawei.tupcontacts;

import com.huawei.manager.CallRecordListener;

/**
* 功能描述：对外接口说明，定义使用者实现的回调接口
*/	

public interface TupCallRecordsNotify extends CallRecordListener{
}
