/*
 * Checks a ThreadPool, built with a name and two numbers, through run, whose boolean result says
 * whether the task was taken. counting gives a task that only counts a latch down, and
 * takesATaskWithin5s offers such tasks repeatedly until one runs. The cases cover plain running,
 * refusal while the single worker is busy, and recovery after a task throws an exception or an
 * Error.
 */
package com.huawei.utils.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadPoolTest {

	private static INFTask counting(final CountDownLatch done) {
		return new INFTask() {
			public void task() {
				done.countDown();
			}
		};
	}

	@Test
	public void runsTasks() throws Exception {
		CountDownLatch done = new CountDownLatch(3);
		ThreadPool pool = new ThreadPool("test", 1, 3);
		for (int i = 0; i < 3; i++) {
			assertTrue(pool.run(counting(done)));
		}
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void refusesATaskWhenAllWorkersAreBusyAndSurvivesAFailingTask() throws Exception {
		final CountDownLatch busy = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicInteger ranWhileFull = new AtomicInteger();
		// With 1, 1 and the first task holding the worker, a second run must return false, and
		// that task must never run, even later.
		ThreadPool pool = new ThreadPool("full", 1, 1);
		pool.run(new INFTask() {
			public void task() {
				busy.countDown();
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				// The task throws only after release, so the pool is still full when the refused
				// run is tried.
				throw new IllegalStateException("task fails");
			}
		});
		assertTrue(busy.await(5, TimeUnit.SECONDS));
		assertFalse(pool.run(new INFTask() {
			public void task() {
				ranWhileFull.incrementAndGet();
			}
		}));
		release.countDown();

		// the worker that ran the failing task is back in the pool and takes the next one
		assertTrue(takesATaskWithin5s(pool));
		assertEquals(0, ranWhileFull.get());
	}

	@Test
	public void aTaskThrowingAnErrorLeavesThePoolUsable() throws Exception {
		ThreadPool pool = new ThreadPool("error", 1, 1);
		pool.run(new INFTask() {
			public void task() {
				throw new Error("task fails hard");
			}
		});
		// the worker that died with the error is not handed the next task
		assertTrue(takesATaskWithin5s(pool));
	}

	/** Offers the pool a task until one runs, for up to 5 s. */
	private static boolean takesATaskWithin5s(ThreadPool pool) throws InterruptedException {
		CountDownLatch next = new CountDownLatch(1);
		long end = System.currentTimeMillis() + 5000;
		// A refused offer leaves the latch untouched, so the loop offers again every 50 ms until
		// one task runs or 5 s pass.
		while (next.getCount() > 0 && System.currentTimeMillis() < end) {
			pool.run(counting(next));
			next.await(50, TimeUnit.MILLISECONDS);
		}
		return next.getCount() == 0;
	}
}
