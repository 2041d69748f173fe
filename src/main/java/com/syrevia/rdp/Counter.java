/*
 * Wraps a mutable int that callers set, raise or lower, with each method returning the value
 * either before or after its change, and can copy itself with an offset into a new, separate
 * instance.
 */
package com.syrevia.rdp;

public class Counter {
	/**
	 * Starts at 0, and int arithmetic wraps silently, so Integer.MAX_VALUE plus 1 becomes
	 * Integer.MIN_VALUE.
	 */
	int counter=0;
	
	public Counter() {
	}
	
	public Counter(int aCounter) {
		counter=aCounter;
	}
	
	public int setCounter(int aCounter) {
		counter=aCounter;
		
		return counter;
	}
	
	public int getCounter() {
		return counter;
	}
	
	public int plusCounter(int aInt) {
		counter+=aInt;
		
		return counter;
	}
	
	public int minusCounter(int aInt) {
		counter-=aInt;
		
		return counter;
	}
	
	/**Increment counter after return <b>counter++</b>*/
	public int incrementAfterCounter() { 
		return counter++;
	}
	
	/**Increment counter before return <b>++counter</b>*/
	public int incrementBeforCounter() { 
		return ++counter; 
	}
	
	/**Increment counter after return <b>counter+=?</b>*/
	public int incrementAfterCounter(int aValue) {
		// Saves the old value so the caller gets it while the field moves on: from 5 with aValue 3
		// it returns 5 and leaves 8.
		int tmp=counter;
		counter+=aValue;
		return tmp;
	}
	
	/**Increment counter befor return <b>counter+=?</b>*/
	public int incrementBeforCounter(int aValue) {
		counter+=aValue;
		return counter;
	}
	
	/**Decrement counter before return <b>--counter</b>*/
	public int decrementAfterCounter() { 
		// From 5 it returns 4, the value after the step.
		return --counter;
	}
	
	/**Decrement counter after return <b>counter--</b>*/
	public int decrementBeforCounter() {
		// From 5 it returns 5 and leaves 4.
		return counter--;
	}
	
	public int decrementAfterCounter(int aValue) {
		// From 5 with aValue 2 it returns 5 and leaves 3.
		int tmp=counter;
		counter-=aValue;
		return tmp;
	}
	
	public int decrementBeforCounter(int aValue) {
		counter-=aValue;
		return counter;
	}
	
	@Override
	public String toString() {
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append("Counter=");
		stringBuilder.append(counter);
		return stringBuilder.toString();
	}
	
	public Counter copyCounter() {
		return copyCounter(0);
	}
	
	public Counter copyCounter(int aDelta) {
		// The copy starts at the current value plus aDelta and changes apart from this one.
		return new Counter(getCounter()+aDelta);
	}
}
