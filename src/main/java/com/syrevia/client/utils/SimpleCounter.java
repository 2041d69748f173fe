/*
 * Mutable int counter with paired update methods: the After forms return the value before the
 * change, the Befor forms the value after it.
 */
package com.syrevia.client.utils;

import com.syrevia.client.interfaces.Counter;

public class SimpleCounter implements Counter {

	/**
	 * No synchronization and no range check; sums past Integer.MAX_VALUE wrap as Java int
	 * arithmetic does.
	 */
	int counter = 0;

	public SimpleCounter() {
		this(0);
	}

	public SimpleCounter(int counter) {
		this.setCounter(counter);
	}

	@Override
	public int setCounter(int counter) {
		this.counter = counter;
		return counter;
	}

	@Override
	public int getCounter() {
		return counter;
	}
	@Override
	public int plusCounter(int val) {
		counter += val;
		return counter;
	}
	@Override
	public int minusCounter(int val) {
		counter -= val;
		return counter;
	}

	@Override
	public int incrementAfterCounter() {
		return counter++;
	}
	@Override
	public int incrementBeforCounter() {
		return ++counter;
	}
	/**
	 * Example: from 5, incrementAfterCounter(3) returns 5 and leaves 8, whereas
	 * incrementBeforCounter(3) would return 8.
	 */
	@Override
	public int incrementAfterCounter(int val) {
		int tmp = counter;
		this.counter += val;
		return tmp;

	}

	@Override
	public int incrementBeforCounter(int val) {
		this.counter += val;
		return counter;
	}

	@Override
	public int decrementAfterCounter() {
		return counter--;
	}
	@Override
	public int decrementBeforCounter() {
		return --counter;
	}
	@Override
	public int decrementAfterCounter(int val) {
		int tmp = counter;
		this.counter -= val;
		return tmp;

	}

	@Override
	public int decrementBeforCounter(int val) {
		this.counter -= val;
		return counter;
	}

	@Override
	public String toString() {
		return new StringBuilder("Counter=").append(counter).toString();
	}

	@Override
	public Counter copyCounter() {
		return copyCounter(0);
	}

	@Override
	public Counter copyCounter(int offset) {
		return new SimpleCounter(getCounter()+offset);
	}
}
