/*
 * Parses a server drive lock-control request from the message bytes at cnt, in order: the
 * operation word, then a second word kept whole as padding and also tested with isFlag(t, 1) for
 * the F flag. A lock count and 20 bytes of padding follow, then one RDP_LOCK_INFO per lock,
 * appended to a lazily created list. Errors are logged through out, keeping whatever was read
 * before them.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.RDP_LOCK_INFO;

import java.util.LinkedList;

public class ServerDriveLockControlRequest extends DeviceIORequestObject {

	int operation = 0;
	boolean f = false;
	int padding = 0;
	long numLocks = 0;
	byte[] padding2 = BYTES_NULL;
	
	LinkedList<RDP_LOCK_INFO> locks = null;

	public ServerDriveLockControlRequest(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void setData(byte[] data, Counter cnt) {
		try {
			RDP_LOCK_INFO lock = null;
			RDPSession session = getRDPSession();
			// The list is reused, not cleared, so calling setData twice on one object appends the
			// second message's locks after the first's.
			LinkedList<RDP_LOCK_INFO> locks = getLocks();
			setOperation(getBytes32(data, cnt, true));
			int t = getBytes32(data, cnt, true);
			setF(isFlag(t, 1));
			setPadding(t);
			long l = getBytesLong32(data, cnt, true);
			setNumLocks(l);
			setPadding2(copyOfRange(data, cnt, 20));
			
			// Caps iterations at the byte length of data: numLocks 4294967295 with a 100-byte
			// message gives at most 100 iterations, while numLocks still records the sent value.
			long maxLocks = Math.min(l, data.length);
			for (long i = 0; i < maxLocks; i++) {
				lock = new RDP_LOCK_INFO(session);
				lock.setData(data, cnt);
				locks.add(lock);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}

	// GETTER / SETTER

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public boolean isF() {
		return f;
	}

	public void setF(boolean f) {
		this.f = f;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public long getNumLocks() {
		return numLocks;
	}

	public void setNumLocks(long numLocks) {
		this.numLocks = numLocks;
	}

	public byte[] getPadding2() {
		return padding2;
	}

	public void setPadding2(byte[] padding2) {
		this.padding2 = padding2;
	}
	
	/**
	 * Creates the list on first use, so callers never get null.
	 */
	public LinkedList<RDP_LOCK_INFO> getLocks() {
		if (locks == null) {
			locks = new LinkedList<>();
		}
		return locks;
	}

}
