/*
 * Feeds 25 items into a CachedSaver built with 10 and 20 and records every batch that reaches its
 * SaveAction, refusing the first batch. The latch counts only saved items, so the wait ends once
 * all 25 are saved in spite of the refusal. The size and membership checks then require each item
 * exactly once, and no batch may exceed 10.
 */
package com.huawei.utils.mesqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CachedSaverTest {

	@Test
	public void savesAddedItemsInBatchesAndKeepsARefusedBatch() throws Exception {
		final List<Object> saved = new ArrayList<Object>();
		final List<Integer> batchSizes = new ArrayList<Integer>();
		final CountDownLatch all = new CountDownLatch(25);
		CachedSaver saver = new CachedSaver(10, 20);
		saver.setSaveAction(new SaveAction() {
			public boolean saveTo(Object[] messages) {
				batchSizes.add(messages.length);
				// the first batch is refused: its items must be saved later
				if (batchSizes.size() == 1) {
					return false;
				}
				saved.addAll(Arrays.asList(messages));
				for (int i = 0; i < messages.length; i++) {
					all.countDown();
				}
				return true;
			}
		});
		for (int i = 0; i < 25; i++) {
			saver.addAItem(Integer.valueOf(i));
		}
		assertTrue(all.await(5, TimeUnit.SECONDS));
		assertEquals(25, saved.size());
		for (int i = 0; i < 25; i++) {
			assertTrue(saved.contains(Integer.valueOf(i)));
		}
		for (Integer size : batchSizes) {
			assertTrue(size <= 10);
		}
	}
}
