/*
 * Extends the pipe-handle body with a 32-bit transfer-flags field, giving eight bytes: the pipe
 * handle, then the flags.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TS_URB_HEADERTransferFlagsObject extends TS_URB_HEADERPipeHandleObject {
	// Protected Variables
	// -------------------
	int transferFlags = 0;
	
	// Constructor
	// -----------
	public TS_URB_HEADERTransferFlagsObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * TS_URB_HEADERObject.getDataURB()
	 */
	public void getDataURB(RDPDataBuffer rdpDataBuffer) {
		// The parent's pipe handle must be written first so the flags land after it, matching the
		// read order in setData.
		super.getDataURB(rdpDataBuffer);
		try {
			rdpDataBuffer.write( getBytes32( getTransferFlags(), true ) );
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * TS_URB_HEADERObject.setData()
	 */
	public void setData(byte[] bytesURB, Counter counter) {
		// Reads the pipe handle first, which moves the shared counter onto the flags field.
		super.setData(bytesURB, counter);
		try {
			setTransferFlags( getBytes32(bytesURB, counter, true ) );
		} catch (Exception e) {
			out(e);
		}
	}

	// Public Methods
	// --------------
	public int getTransferFlags() {
		return transferFlags;
	}

	public void setTransferFlags(int transferFlags) {
		this.transferFlags = transferFlags;
	}
}
