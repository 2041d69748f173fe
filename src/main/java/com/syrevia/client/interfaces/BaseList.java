package com.syrevia.client.interfaces;

import java.util.List;

/**
 * List that adds an element only once.
 */
public interface BaseList<T> extends List<T> {

	/**
	 * Returns true only when the element was not yet in the list and is now added.
	 */
	public boolean addIfAbsent(T element);

}
