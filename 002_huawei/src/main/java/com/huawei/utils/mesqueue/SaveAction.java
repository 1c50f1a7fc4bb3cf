package com.huawei.utils.mesqueue;

public interface SaveAction{
	/**
	 * 此方法需要处理返回True,才结束消息，否则缓存将重新缓存这些消息
	 * @param messages
	 * @return 是否保存成功
	 */
	boolean saveTo(Object messages[]);
}
