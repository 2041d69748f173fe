package com.syrevia.client.interfaces.arrays;

/**
 * Values with the text shown for each of them.
 */
public interface ArrayValues {

	public int getArrayValuesSize();
	/**
	 * index runs from 0 to getArrayValuesSize() - 1. getShowArrayValueAt gives the text for the
	 * same index.
	 */
	public Object getArrayValueAt(int index);
	public Object getShowArrayValueAt(int index);

}
