/*
 * Holds items in an array in insertion order. add writes at the next free index and grows the
 * array by ten slots when it is full. poll returns the item at index zero and shifts the rest down
 * by one slot.
 */
package com.syrevia.rdp.types.data;

public class BufferQueue<T> {

	Object[] objects = null;
	/**
	 * Next write index, boxed in a one-element array that both methods also lock on; -1 means
	 * nothing has been added yet.
	 */
	int[] pos = new int[]{-1};
	int addLength = 10;
	
	public BufferQueue(int maxSize){
		objects = new Object[maxSize];
	}
	
	@SuppressWarnings("unchecked")
	public synchronized void add(T t) throws Exception{
		synchronized(objects){
			synchronized(pos){
				if (pos[0]<0){
					pos[0] = 0;
				}else if (pos[0] >= objects.length){
					// Example: with 10 slots and pos 10, the array becomes 20 slots and the item
					// goes to index 10.
					Object[] tmp = new Object[objects.length + addLength];
					System.arraycopy(objects, 0, tmp, 0, objects.length);
					objects = tmp;
				}
				objects[pos[0]] = t;
				pos[0] = pos[0] + 1;
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public synchronized T poll() throws Exception{
		T t = null;
		synchronized(objects){
			synchronized(pos){
				if (pos[0]>-1){
					t = (T) objects[0];
					System.arraycopy(objects, 1, objects, 0, objects.length-1);
					// the shift leaves the last slot duplicated
					objects[objects.length-1] = null;
					pos[0] = pos[0] - 1;
				}
			}
		}
		return t;
	}
	
}
