package com.huawei.utils.mesqueue;

/**
 * Callback the consumer thread uses to deliver each message from the queue.
 */
public interface IFMessageFetcher {
	/**
	 * @param message
	 * @return 处理成功返回 true, 否则false
	 */
	boolean passMes(Object message);
}
