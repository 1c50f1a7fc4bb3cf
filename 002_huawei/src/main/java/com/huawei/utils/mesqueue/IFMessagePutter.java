/*
 * Supplies the batches that the producer thread adds to the queue.
 */
package com.huawei.utils.mesqueue;

public interface IFMessagePutter {
	/**
	 * @return 返回消息
	 */
	Object[] getMessages();
}
