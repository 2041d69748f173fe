/*
 * Provides BaseList as a copy-on-write list; CopyOnWriteArrayList's own addIfAbsent meets the
 * interface method.
 */
package com.syrevia.arrays;

import java.util.concurrent.CopyOnWriteArrayList;

import com.syrevia.client.interfaces.BaseList;

/**
 * Thread-safe BaseList.
 */
public class ConcurrentBaseListArray<T> extends CopyOnWriteArrayList<T> implements BaseList<T> {

	private static final long serialVersionUID = 1L;

}
