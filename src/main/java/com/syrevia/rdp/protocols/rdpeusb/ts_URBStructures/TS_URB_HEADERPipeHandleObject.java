/*
 * Supplies a URB body made of a single 32-bit pipe handle, written by getDataURB and read back by
 * setData with the same true flag, so both directions share one byte layout; subclasses extend
 * this body by calling these methods first.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TS_URB_HEADERPipeHandleObject extends TS_URB_HEADERObject {
	// Protected Variables
	// -------------------
	int pipeHandle = 0;
	
	// Constructor
	// -----------
	public TS_URB_HEADERPipeHandleObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * TS_URB_HEADERObject.getDataURB()
	 */
	public void getDataURB(RDPDataBuffer rdpDataBuffer) {
		try {
			rdpDataBuffer.write(getBytes32( getPipeHandle(), true ) );
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * TS_URB_HEADERObject.setData()
	 */
	public void setData(byte[] bytes, Counter counter) {
		try {
			// Reads the handle at the counter's position and leaves the counter past it, where
			// subclass fields start.
			setPipeHandle( getBytes32(bytes, counter, true ) );
		} catch (Exception e) {
			out(e);
		}
	}

	// Public Methods
	// --------------
	public int getPipeHandle() {
		return pipeHandle;
	}

	public void setPipeHandle(int pipeHandle) {
		this.pipeHandle = pipeHandle;
	}
}
