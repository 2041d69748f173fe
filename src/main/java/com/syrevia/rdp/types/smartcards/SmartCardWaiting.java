/*
 * Tracks a bounded, cancellable wait tied to a smart-card context number. isWait is called once
 * per poll step and adds checkTimeout to elapsed until timeout is reached. cancel sets a flag and
 * wakes one thread waiting on lock, if there is one.
 */
package com.syrevia.rdp.types.smartcards;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

public class SmartCardWaiting extends RDPSessionObject {
	boolean cancel = false;
	int context = 0;
	long checkTimeout = 0;
	long timeout = 0;
	long count = 0;
	long elapsed = 0;
	String smartCardName = "";
	/** Объект ожидания, освобождается при отмене **/
	public Object lock = new Object();

	public SmartCardWaiting(RDPSession rdpSession, int context, long timeout) {
		this(rdpSession, context, 1000, timeout);
	}

	public SmartCardWaiting(RDPSession rdpSession, int context,
			long checkTimeout, long timeout) {
		super(rdpSession);
		setContext(context);
		setCheckTimeout(checkTimeout);
		setTimeout(timeout);
	}

	/**
	 * Returns true while waiting should go on: not cancelled, result still false and checkTimeout
	 * above zero. The last step is trimmed so elapsed never passes timeout. With checkTimeout 1000
	 * and timeout 2500, the third call reaches elapsed 3000, so checkTimeout becomes 500 and
	 * elapsed becomes 2500. The fourth call then makes checkTimeout 0 and returns false.
	 */
	public boolean isWait(boolean result) {
		try {
			count++;
			elapsed += getCheckTimeout();
			if (elapsed > getTimeout()) {
				setCheckTimeout(getTimeout() - (elapsed - getCheckTimeout()));
				elapsed = getTimeout();
			}
		} catch (Exception e) {
			out(e);
		}

		if (!isCancel() && !result && getCheckTimeout() > 0) {
			return true;
		}
		return false;
	}

	public long getCheckTimeout() {
		return checkTimeout;
	}

	public void cancel() {
		try {
			setCancel(true);
			synchronized (lock) {
				lock.notify();
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public int getContext() {
		return context;
	}

	public void setContext(int context) {
		this.context = context;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public void setCheckTimeout(long checkTimeout) {
		this.checkTimeout = checkTimeout;
	}

	public long getTimeout() {
		return timeout;
	}

	/**
	 * A zero or negative timeout falls back to 60*1000.
	 */
	public void setTimeout(long timeout) {
		if (timeout > 0)
			this.timeout = timeout;
		else
			this.timeout = 60*1000;
	}

	public String getSmartCardName() {
		return smartCardName;
	}

	public void setSmartCardName(String smartCardName) {
		this.smartCardName = smartCardName;
	}

}
