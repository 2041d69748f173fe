/*
 * Serializes a URB as a header followed by a body that each subclass writes in getDataURB. getData
 * renders that body into a scratch buffer, stores the body's byte length in the header, then
 * writes the header and the body in that order. The header is created on first access, so getData
 * works without setHeader having been called.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures.TS_URB_HEADER;

public abstract class TS_URB_HEADERObject extends RDPData {
	// Protected Variables
	// -------------------
	TS_URB_HEADER header = null;
	
	// Constructor
	// -----------
	public TS_URB_HEADERObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	// Abstract Methods
	// ----------------
	abstract public void getDataURB(RDPDataBuffer rdpDataBuffer);
	
	// Implemented Methods
	// -------------------
	/**
	 * RDPDataStreamObject.getData()
	 */
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// The body is built in its own buffer because its length must be known before the
			// header is written; a body holding one 32-bit pipe handle gives a size of 4.
			RDPDataBuffer rdpDataBufferURB = createDataBuffer();
			getDataURB(rdpDataBufferURB);
			byte[] bytesData = rdpDataBufferURB.toByteArray();
			rdpDataBufferURB.close();
			getHeader().setSize(bytesData.length);
			getHeader().getData(rdpDataBuffer);
			rdpDataBuffer.write(bytesData);
		} catch (Exception e) {
			// Exceptions are passed to out and not rethrown, so callers are not told that the
			// write failed.
			out(e);
		}
	}
	
	/**
	 * toString()
	 */
	public String toString() {
		return new StringBuilder("Header:").append(getHeader()).toString();
	}

	// Public Methods
	// --------------
	public TS_URB_HEADER getHeader() {
		if ( this.header == null) {
			this.header = new TS_URB_HEADER( getRDPSession() );
		}
		return header;
	}

	public void setHeader(TS_URB_HEADER header) {
		this.header = header;
	}
}
