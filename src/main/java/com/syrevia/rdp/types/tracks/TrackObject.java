/*
 * Pairs a byte array with the RDPObject used to render it, and turns the bytes into text through
 * that object's byteToNumber.
 */
package com.syrevia.rdp.types.tracks;

import com.syrevia.rdp.RDPObject;
import com.syrevia.rdp.RDPVariables;

public class TrackObject implements RDPVariables{
	byte[] bytes = BYTES_NULL;
	RDPObject rdpObject = null;
	public TrackObject(RDPObject rdpObject) {
		setRDPObject(rdpObject);
	}
	public TrackObject(RDPObject rdpObject, byte[] bytes) {
		setRDPObject(rdpObject);
		setBytes(bytes);
	}
	public byte[] getBytes() {
		return bytes;
	}
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
	public RDPObject getRDPObject() {
		return rdpObject;
	}
	public void setRDPObject(RDPObject rdpObject) {
		this.rdpObject = rdpObject;
	}
	
	/**
	 * Yields an empty string unless both an RDPObject and a non-empty byte array are present, so
	 * null or zero-length bytes never reach byteToNumber.
	 */
	public String toString() {
		if(getRDPObject()!=null && getBytes() != null && getBytes().length > 0)
			return getRDPObject().byteToNumber(getBytes());
		return "";
	}
	
}
