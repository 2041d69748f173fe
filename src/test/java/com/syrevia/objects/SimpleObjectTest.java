/*
 * Checks that a SimpleObject built with an owner sends its messages, warnings, errors and string
 * lookups through that owner, while one without an owner handles them itself. Also checks that a
 * QueueObject hands added items to set one at a time in order, and calls closeQueue once work is
 * switched off.
 */
package com.syrevia.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SimpleObjectTest {

	/**
	 * Records output instead of printing and brackets strings, so delegation to this owner can be
	 * seen.
	 */
	static class Owner extends SimpleObject {
		List<String> lines = new ArrayList<String>();
		@Override
		public void systemOut(String val) {
			lines.add(val);
		}
		@Override
		public String getString(String val) {
			return "[" + val + "]";
		}
	}

	@Test
	public void outputAndStringsGoThroughTheResources() {
		Owner owner = new Owner();
		// Fails if its own systemOut is reached, proving output goes to the owner.
		SimpleObject child = new SimpleObject(owner) {
			@Override
			public void systemOut(String val) {
				throw new AssertionError("printed by the child: " + val);
			}
		};
		child.out("hello");
		child.outw("careful");
		child.out(new IllegalStateException("broken"));
		assertEquals("[text]", child.getString("text"));
		assertEquals(3, owner.lines.size());
		// A message line ends with the calling method's name and then the text.
		assertTrue(owner.lines.get(0), owner.lines.get(0).endsWith("Method:outputAndStringsGoThroughTheResources, Message:hello"));
		assertTrue(owner.lines.get(1), owner.lines.get(1).endsWith("Warning:careful"));
		assertTrue(owner.lines.get(2), owner.lines.get(2).endsWith("Error:broken"));
		// an object without Resources prints itself
		Owner alone = new Owner();
		alone.out("self");
		assertTrue(alone.lines.get(0).endsWith("Message:self"));
	}

	@Test
	public void queueHandlesItemsInOrderThenStops() throws Exception {
		final List<Object> seen = new ArrayList<Object>();
		final CountDownLatch closed = new CountDownLatch(1);
		// set runs on the queue's thread; the latch signals that closeQueue ran.
		QueueObject queue = new QueueObject(new Owner()) {
			@Override
			public void set(Object[] value) {
				seen.add(value[0]);
			}
			@Override
			public void closeQueue() {
				closed.countDown();
			}
		};
		// Waits until the queue is empty before stopping it, so no item is left unhandled.
		for (int i = 0; i < 100; i++) queue.add(new Object[] {i});
		while (queue.isDataIntoQueue()) Thread.sleep(5);
		queue.setWork(false);
		assertTrue(closed.await(5, TimeUnit.SECONDS));
		// Joining the thread makes its additions to the plain list visible before it is checked.
		queue.getThreadQueue().join(5000);
		assertEquals(100, seen.size());
		for (int i = 0; i < 100; i++) assertEquals(i, seen.get(i));
	}
}
