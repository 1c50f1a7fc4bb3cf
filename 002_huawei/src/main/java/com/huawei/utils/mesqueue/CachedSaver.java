/*
 * Buffers items added from any thread and passes them in batches to a SaveAction, from a daemon
 * thread that the constructor starts. The list is both the buffer and the lock: addAItem appends
 * an item and wakes the thread once the batch size is reached. Otherwise the thread wakes after
 * the interval. A batch that the SaveAction rejects goes back into the list.
 */
package com.huawei.utils.mesqueue;

import java.util.LinkedList;

public class CachedSaver {
	// 每次保存的最大个数
	private int MAX_NUM_TO_SAVE = 10;
	private long MIN_INTERVAL_TO_SAVE = 500;
	private SaveAction saver;
	private LinkedList list;

	@SuppressWarnings("unchecked")
	class MM_PP_Thread extends Thread {
		public MM_PP_Thread() {
			setDaemon(true);
			setName("CachedSaver-innerThread");
			start();
		}

		@Override
		public void run() {
			while (true) {
				try {
					synchronized (list) {
						// Waits for notify from addAItem or for MIN_INTERVAL_TO_SAVE ms, whichever
						// comes first; after a Throwable it waits once more before the next pass.
						list.wait(MIN_INTERVAL_TO_SAVE);
					}
					savetTo();
				} catch (Throwable ex) {
					try {
						synchronized (list) {
							list.wait(MIN_INTERVAL_TO_SAVE);
						}
					} catch (Exception exx) {
						exx.printStackTrace();
					}
					ex.printStackTrace();
				}
			}
		}
	}

	private void savetTo() {
		boolean success = false;
		Object mes[] = null;
		// 将消息取出来 再存 this.MAX_NUM_TO_SAVE 条
		synchronized (list) {
			if (list.size() <= 0)
				return;
			// With a limit of 10 and 25 items queued, one pass takes the oldest 10 and leaves 15.
			if (list.size() > MAX_NUM_TO_SAVE) {
				mes = new Object[MAX_NUM_TO_SAVE];
				// 取出一定量的信息来转存
				for (int t = 0; t < MAX_NUM_TO_SAVE; t++) {
					mes[t] = list.removeFirst();
				}
			} else {
				mes = new Object[list.size()];
				int t = 0;
				while (list.size() > 0) {
					mes[t++] = list.removeFirst();
				}
			}
		}
		// Runs outside the lock, so addAItem is not held up during a slow save.
		success = saver.saveTo(mes);
		// 若未能成功转存，则重新加入列表
		if (!success && mes != null && mes.length != 0){
			// Rejected items are added back at the tail, after any items that arrived in the
			// meantime.
			synchronized (list) {
				for (int t = 0; t < mes.length; t++) {
					list.addLast(mes[t]);
				}
			}
		}
	}

	/**
	 * @param mes
	 *            : 产品要保存的信息
	 */
	@SuppressWarnings("unchecked")
	public void addAItem(Object mes) {
		synchronized (list) {
			list.addLast(mes);
			if (list.size() >= this.MAX_NUM_TO_SAVE)
				list.notify();
		}
	}
	public void setSaveAction(SaveAction saver){
		this.saver = saver;
	}
	/**
	 * @param max_num_to_save
	 *            ：每次最多保存的消息条数
	 * @param save_interval
	 *            ：两次保存的时间间隔（毫秒）
	 */
	@SuppressWarnings("unchecked")
	public CachedSaver(int max_num_to_save, long save_interval) {
		this.list = new LinkedList();
		this.MAX_NUM_TO_SAVE = max_num_to_save;
		this.MIN_INTERVAL_TO_SAVE = save_interval;
		new MM_PP_Thread();
	}

	public static void main(String[] args) {
		new CachedSaver(20, 1000);
	}
}
