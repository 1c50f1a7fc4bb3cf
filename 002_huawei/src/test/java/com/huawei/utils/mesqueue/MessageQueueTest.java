/*
 * Drives a MessageQueue that takes arrays from an IFMessagePutter and hands each message to an
 * IFMessageFetcher on its fetcher thread. Order and retries are recorded in a thread-safe list,
 * and progress is tracked with latches. A fetcher that returns false must get the same message
 * again before the next one, and a paused fetcher gets nothing until resumed. destroyGracefully
 * lets queued messages through, while destroy drops them after the one in hand. Either kind of
 * stop must end a consumer waiting on an empty queue.
 */
package com.huawei.utils.mesqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class MessageQueueTest {

	/** Hands out the given messages on its first call, nothing after. */
	private static IFMessagePutter once(final Object... messages) {
		final AtomicBoolean given = new AtomicBoolean();
		return new IFMessagePutter() {
			public Object[] getMessages() {
				return given.getAndSet(true) ? null : messages;
			}
		};
	}

	@Test
	public void movesMessagesInOrderAndRetriesAFailedOne() throws Exception {
		// CopyOnWriteArrayList because the fetcher thread writes to it while the test thread reads
		// it.
		final List<Object> seen = new CopyOnWriteArrayList<Object>();
		final CountDownLatch done = new CountDownLatch(3);
		MessageQueue queue = new MessageQueue(1.0, 10, 10);
		queue.setPutter(once("a", "b", "c"));
		queue.setFetcher(new IFMessageFetcher() {
			public boolean passMes(Object message) {
				seen.add(message);
				// the first try of "a" fails: it must come again, not be lost
				if ("a".equals(message) && seen.size() == 1) {
					return false;
				}
				done.countDown();
				return true;
			}
		});
		queue.start();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		queue.destroyGracefully();
		// The latch counts three successes; the list a, a, b, c shows that the retry comes in
		// place, before "b".
		assertEquals(Arrays.asList("a", "a", "b", "c"), seen);
	}

	@Test
	public void aPausedFetcherGetsNothingUntilResumed() throws Exception {
		final List<Object> seen = new CopyOnWriteArrayList<Object>();
		final CountDownLatch done = new CountDownLatch(4);
		// Two batches of two. next[0] is the index the putter advances; it is an array because
		// locals captured by an inner class must be effectively final.
		final Object[][] batches = { { 1, 2 }, { 3, 4 } };
		final int[] next = { 0 };
		MessageQueue queue = new MessageQueue(1.0, 10, 10);
		queue.setPutter(new IFMessagePutter() {
			public Object[] getMessages() {
				return next[0] < batches.length ? batches[next[0]++] : null;
			}
		});
		queue.setFetcher(new IFMessageFetcher() {
			public boolean passMes(Object message) {
				seen.add(message);
				done.countDown();
				return true;
			}
		});
		// Pausing before start means no message can reach the fetcher even in its first moments.
		queue.pauseFetcher();
		queue.start();
		// A full second with the latch untouched and nothing recorded shows that the pause holds.
		assertTrue(!done.await(1, TimeUnit.SECONDS));
		assertEquals(0, seen.size());
		queue.resumeFetcher();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		queue.destroy();
		// Order is kept across batches: 1, 2 from the first, then 3, 4.
		assertEquals(Arrays.<Object>asList(1, 2, 3, 4), seen);
	}

	@Test
	public void destroyGracefullyDeliversWhatIsQueuedWhileDestroyDropsIt() throws Exception {
		// A graceful stop lets all three through; destroy lets only "a", which was in hand, and
		// drops "b" and "c".
		assertEquals(Arrays.asList("a", "b", "c"), runAndStop(true));
		assertEquals(Arrays.asList("a"), runAndStop(false));
	}

	@Test
	public void stoppingAnEmptyQueueEndsTheConsumer() throws Exception {
		for (boolean gracefully : new boolean[] { true, false }) {
			// No putter or fetcher is set; the queue only has to start and stop its threads.
			MessageQueue queue = new MessageQueue(1.0, 10, 10);
			queue.start();
			// the consumer now waits on the empty queue
			Thread.sleep(200);
			if (gracefully) {
				queue.destroyGracefully();
			} else {
				queue.destroy();
			}
			// join with a time limit returns in either case, so isAlive decides the outcome.
			queue.getFetcherThread().join(5000);
			assertTrue(!queue.getFetcherThread().isAlive());
		}
	}

	/** Stops the queue while the consumer is busy with "a" and "b", "c" still wait in it. */
	private static List<Object> runAndStop(boolean gracefully) throws Exception {
		final List<Object> seen = new CopyOnWriteArrayList<Object>();
		// busy opens once the fetcher holds "a", and release keeps it inside passMes until the
		// stop is issued, so "b" and "c" are still queued.
		final CountDownLatch busy = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		MessageQueue queue = new MessageQueue(1.0, 10, 10);
		queue.setPutter(once("a", "b", "c"));
		queue.setFetcher(new IFMessageFetcher() {
			public boolean passMes(Object message) {
				seen.add(message);
				busy.countDown();
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					// An interrupt during the wait reports the message as failed.
					return false;
				}
				return true;
			}
		});
		queue.start();
		assertTrue(busy.await(5, TimeUnit.SECONDS));
		if (gracefully) {
			// let the consumer go on only once destroyGracefully is waiting for the queue to drain
			new Thread() {
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
					release.countDown();
				}
			}.start();
			// destroyGracefully runs on this thread while the helper frees the fetcher 200 ms
			// later, so "b" and "c" can be delivered only while the stop is already under way.
			queue.destroyGracefully();
		} else {
			queue.destroy();
			// The release comes after destroy, so the fetcher finishes "a" only once the stop is
			// in effect.
			release.countDown();
			// the consumer ends after the message in hand
			queue.getFetcherThread().join(5000);
			assertTrue(!queue.getFetcherThread().isAlive());
		}
		// Whichever stop was used, the putter thread must have ended too.
		queue.getPutterThread().join(5000);
		assertTrue(!queue.getPutterThread().isAlive());
		// Returns a plain copy for the caller to compare.
		return new ArrayList<Object>(seen);
	}
}
