/*
 * Writes and parses one bitmap codec entry: a codec GUID, a one-byte codec ID, a 16-bit properties
 * length and then that many property bytes. getData and setData handle the fields in the same
 * order, so a change to one must be made in the other too.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.bitmapCodecsCapabilitySet.bitmapCodecs;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.bitmapCodecsCapabilitySet.bitmapCodecs.bitmapCodec.GloballyUniqueIdentifier;

public class BitmapCodec extends RDPData {
	GloballyUniqueIdentifier codecGUID = null;
	int codecID = 0;
	/**
	 * Starts as BYTES_NULL so getData can take its length without a null check, and the length it
	 * writes always equals this array's length.
	 */
	byte[] codecProperties = BYTES_NULL;

	public BitmapCodec(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			getCodecGUID().getData(buffer);
			buffer.write(getBytes8(getCodecID()));
			
			byte[] data = getCodecProperties();
			buffer.write(getBytes16(data.length, true));
			buffer.write(data);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] bytes, Counter counter) {
		try {
			getCodecGUID().setData(bytes, counter);
			setCodecID(getBytes8(bytes, counter));
			// The 16-bit length is read first and then used as the byte count for copyOfRange, so
			// the property bytes must follow the length field directly.
			setCodecProperties(copyOfRange(bytes, counter, getBytes16(bytes, counter, true)));
		} catch (Exception e) {
			out(e);
		}
	}

	//--------------- get, set ---------------
	
	public int getCodecID() {
		return codecID;
	}

	public void setCodecID(int codecID) {
		this.codecID = codecID;
	}

	public byte[] getCodecProperties() {
		return codecProperties;
	}

	public void setCodecProperties(byte[] codecProperties) {
		this.codecProperties = codecProperties;
	}

	public GloballyUniqueIdentifier getCodecGUID() {
		if(codecGUID==null) codecGUID = new GloballyUniqueIdentifier(getRDPSession());
		return codecGUID;
	}
}
