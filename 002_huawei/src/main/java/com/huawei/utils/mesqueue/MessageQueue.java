/*
 * Links a producer daemon thread, which pulls batches from an IFMessagePutter, with a consumer
 * daemon thread, which passes messages one at a time to an IFMessageFetcher. The shared LinkedList
 * is both the buffer and the monitor. The producer adds at the head and the consumer takes from
 * the tail, so messages leave in the order they came. The producer holds off while the queue is
 * above ratio times the size, and the consumer blocks while it is empty. Set the fetcher and
 * putter, then call start; destroy or destroyGracefully ends the threads.
 */
package com.huawei.utils.mesqueue;

import java.util.LinkedList;

public class MessageQueue {
	private LinkedList queue = new LinkedList();
	/**
	 * With ratio 0.75 and size 100, the producer stops filling once more than 75 messages are
	 * waiting.
	 */
	private double ratio = 0.5;
	private int MAX_QUEUE_SIZE = 10;

	class ConsumerThread extends CCMM_Thread {
		private Object innerLock = new Object();
		private IFMessageFetcher fetcher = null;
		private long failWaitInterval = 50;

		public void setFetcher(IFMessageFetcher fetcher) {
			this.fetcher = fetcher;
		}

		public void setFailWaitInterval(long interval) {
			this.failWaitInterval = interval;
		}

		// 最多等待timeOut毫秒，然后退出
		public void graceFullyKill(long timeOut) {
			synchronized (queue) {
				if (queue.isEmpty()) {
					// nothing to drain: end the consumer waiting for messages now
					this.kill();
					queue.notifyAll();
					return;
				}
			}
			synchronized (innerLock) {
				try {
					innerLock.wait(timeOut);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			this.kill();
			synchronized (queue) {
				queue.notifyAll();
			}
		}

		@Override
		protected void cycleToDo() {
			try {
				Object mes = null;
				final LinkedList _queue = queue;
				synchronized (_queue) {
					// Each time the queue is found empty, this wakes the producer and any
					// graceFullyKill caller, then blocks until a new message arrives or, once
					// killed, returns.
					while (_queue.isEmpty()) {
						_queue.notifyAll();
						synchronized (innerLock) {
							innerLock.notifyAll();
						}
						if (!alive) {
							return;
						}
						_queue.wait();
					}
					mes = _queue.removeLast();
				}
				if (fetcher != null && mes != null) {
					boolean success = false;
					// 不丢失数据的情况下，处理不成功，等待一会儿以后，再继续处理，直至成功
					while (success == false) {
						success = fetcher.passMes(mes);
						try {
							this.sleep(this.failWaitInterval);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	class ProducerThread extends CCMM_Thread {
		// 1秒抽一次，免费（尝试）拿消息
		private long freePutInterval = 1000;
		private IFMessagePutter putter = null;

		public void setPutter(IFMessagePutter putter) {
			this.putter = putter;
		}

		public void setFreePutInterval(long interval) {
			this.freePutInterval = interval;
		}

		@Override
		protected void cycleToDo() {
			try {
				// 等待。。。
				synchronized (queue) {
					// The size is rechecked at least every freePutInterval ms; the consumer's
					// notifyAll on finding the queue empty can wake the producer sooner.
					while (queue.size() > (int) (ratio * MAX_QUEUE_SIZE)) {
						System.out.println("Pool exceeded, size:" + queue.size()
								+ " producer entering waiting ....");
						queue.wait(freePutInterval);
					}
				}
				// 取消息
				Object[] mes = null;
				if (this.putter == null) {
					// With no putter, the thread idles five intervals per cycle, 5000 ms at the
					// default of 1000.
					this.sleep(freePutInterval * 5);
					return;
				}
				mes = this.putter.getMessages();
				if (mes != null && mes.length > 0) {
					synchronized (queue) {
						for (int t = 0; t < mes.length; t++) {
							queue.addFirst(mes[t]);
						}
						// Wakes one thread waiting on the queue, normally the consumer that
						// blocked while the queue was empty.
						queue.notify();
					}
					// At an interval of 1000 ms this pause is 10 ms; an empty batch waits 2000 ms
					// instead.
					this.sleep(freePutInterval / 100); // 一点时间容生产者休息
				} else {
					this.sleep(freePutInterval * 2);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * @param ratio
	 *            范围 0--1，多生产的时候生产最好但不能超过该处最大限度的消息队列尺寸，一旦消息队列消息的个数 > MAX_QUEUE_SIZE*ratio
	 *            时 消息生产者冻结
	 * @param MAX_SIZE
	 *            消息缓冲池尺寸
	 * @param queryIntervalMinis
	 *            消息生产者两次生产的时间间隔
	 */
	public MessageQueue(double ratio, int MAX_SIZE, long queryIntervalMinis)
			throws Exception {
		if (ratio > 1 || ratio < 0) {
			throw new Exception(
					"MessageQueue Constuctor ratio range >1 or < 0 is not allowed. ");
		}
		this.ratio = ratio;
		this.MAX_QUEUE_SIZE = MAX_SIZE;
		// Both threads exist from construction but run only after start.
		fetch_thread = new ConsumerThread();
		put_thread = new ProducerThread();
		this.put_thread.setFreePutInterval(queryIntervalMinis);
	}

	public void setFetcher(IFMessageFetcher fetcher) {
		this.fetch_thread.setFetcher(fetcher);
	}

	public void setPutter(IFMessagePutter putter) {
		this.put_thread.setPutter(putter);
	}

	public void start() {
		this.fetch_thread.start();
		this.put_thread.start();
	}
	public CCMM_Thread getPutterThread(){
		return this.put_thread;
	}
	public CCMM_Thread getFetcherThread(){
		return this.fetch_thread;
	}
	public void pausePutter() {
		this.put_thread.pauseThread();
	}
	public void pauseFetcher(){
		this.fetch_thread.pauseThread();
	}
	public void resumeFetcher(){
		this.fetch_thread.resumeThread();
	}
	public void resumePutter(){
		this.put_thread.resumeThread();
	}
	public void destroy(){
		this.put_thread.kill();
		this.fetch_thread.kill();
		// wakes a consumer waiting on the empty queue, so that it ends
		synchronized (queue) {
			queue.notifyAll();
		}
	}
	public void destroyGracefully(){
		this.put_thread.kill();
		// Stops the producer first, so the consumer can drain what remains for up to 3000 ms.
		this.fetch_thread.graceFullyKill(3000);
	}

	private ConsumerThread fetch_thread = null;
	private ProducerThread put_thread = null;

	public static void main(String[] args) throws Exception {
		System.out.println("..........................................");
		MessageQueue messageQueue = new MessageQueue(0.75, 100, 1000);
		messageQueue.setFetcher(null);
		messageQueue.setPutter(null);
		messageQueue.start();
		System.in.read();
		messageQueue.destroyGracefully();
		System.out.println("ok, kill gracefully....");
		System.in.read();
	}

}
