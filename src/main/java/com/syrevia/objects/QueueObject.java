/*
 * Runs a background worker that takes Object[] calls from a concurrent queue and hands each to the
 * subclass's set method. add enqueues a call and wakes the worker; when the queue is empty the
 * worker calls setNull and waits on lock until add or setWork(false) notifies it. startQueue runs
 * before the loop and closeQueue after it ends. Only the constructor taking Resources starts the
 * thread.
 */
package com.syrevia.objects;

import com.syrevia.client.interfaces.Resources;
import com.syrevia.interfaces.RunnableExt;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class QueueObject extends SimpleObject {

	Object lock = new Object();
	ConcurrentLinkedQueue<Object[]> queue = new ConcurrentLinkedQueue<Object[]>();
	boolean work = true;
	ThreadExt threadQueue = null;

	public QueueObject() {
	}

	public QueueObject(Resources resources) {
		super(resources);
		// The thread name is the simple class name, an underscore and the hash code in hex.
		ThreadExt thread = new ThreadExt(new QueueObjectRunnable(), new StringBuilder(getClass().getSimpleName()).append("_").append(Integer.toHexString(hashCode())).toString());
		setThreadQueue(thread);
		thread.start();
	}

	class QueueObjectRunnable implements RunnableExt {
		@Override
		public void run() {
			try {
				startQueue();
				Object[] call = null;
				while (isWork()) {
					call = queue.poll();
					if (call != null) {
						try {
							set(call);
						} catch (Exception e) {
							// A failing call is logged and the loop moves on to the next one.
							out(e);
						}
					} else {
						setNull();
						synchronized (lock) {
							// re-check under the lock so a notify sent after poll() is not lost
							if (queue.isEmpty() && isWork()) {
								lock.wait();
							}
						}
					}
				}
			} catch (Exception e) {
				// Any other exception, such as an interrupt during wait, ends the loop and goes on
				// to closeQueue.
				out(e);
			}
			closeQueue();
		}
		@Override
		public void stopRunnableExt(Object info) {
			try {
				setWork(false);
			} catch (Exception e) {
				out(e);
			}
		}
	}

	public abstract void set(Object[] value);

	public void setNull() {
	}

	protected void add(Object[] call) {
		try {
			queue.add(call);
			synchronized (lock) {
				lock.notify();
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public void startQueue() {
	}

	public void closeQueue() {

	}
	public boolean isWork() {
		return work;
	}
	public void setWork(boolean bool) {
		try{
		this.work = bool;
		if (!this.work) {
			synchronized (lock) {
				lock.notify();
			}
		}
		}catch(Exception e){out(e);}
	}

	public boolean isDataIntoQueue() {
		if (queue.size() > 0)
			return true;
		return false;
	}
	public ConcurrentLinkedQueue<Object[]> getQueue() {
		return queue;
	}
	public ThreadExt getThreadQueue() {
		return threadQueue;
	}
	public void setThreadQueue(ThreadExt threadQueue) {
		this.threadQueue = threadQueue;
	}

}
