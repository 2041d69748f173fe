package com.syrevia.client.interfaces;

/**
 * Position in a byte array. The "After" methods return the value before the change and the
 * "Befor" methods return it after.
 */
public interface Counter {

	public int setCounter(int counter);
	public int getCounter();
	public int plusCounter(int val);
	public int minusCounter(int val);
	/**
	 * incrementAfterCounter works like counter++ and incrementBeforCounter like ++counter. The val
	 * forms step by val instead of 1.
	 */
	public int incrementAfterCounter();
	public int incrementBeforCounter();
	public int incrementAfterCounter(int val);
	public int incrementBeforCounter(int val);
	public int decrementAfterCounter();
	public int decrementBeforCounter();
	public int decrementAfterCounter(int val);
	public int decrementBeforCounter(int val);
	public Counter copyCounter();
	public Counter copyCounter(int offset);

}
