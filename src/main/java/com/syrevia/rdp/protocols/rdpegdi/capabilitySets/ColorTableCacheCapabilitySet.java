/*
 * Reads and writes a four-byte capability set of type 10 holding a 16-bit color table cache size
 * and a 16-bit pad, both with the same byte-order flag. setData and getCapabilitySet handle the
 * fields in the same order, so a set read from bytes writes back the same layout.
 */
package com.syrevia.rdp.protocols.rdpegdi.capabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class ColorTableCacheCapabilitySet extends CapabilitySetObject {
	int colorTableCacheSize				= 0;
	int pad2octets						= 0;
	public ColorTableCacheCapabilitySet(RDPSession rdpSession) {
		super(rdpSession);

	}
	
	@Override
	public void getCapabilitySet(RDPDataBuffer rdpData) {
		try {
			// colorTableCacheSize (2 bytes, little endian)
			rdpData.write(getBytes16(getColorTableCacheSize(), true));
			
			//(2 bytes) This field is unused and MUST be set to zero.
			rdpData.write(getBytes16(getPad2octets(), true));
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getCapabilitySetType() {
		return 10;
	}	
	
	@Override
	public void setData(byte[] dataBytes, Counter c) {
		try {
			setColorTableCacheSize(getBytes16(dataBytes, c, true));
			// The pad value read here is stored as is, and it is what getCapabilitySet writes out
			// later.
			setPad2octets(getBytes16(dataBytes, c, true));
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	public int getColorTableCacheSize() {
		return colorTableCacheSize;
	}

	public void setColorTableCacheSize(int colorTableCacheSize) {
		this.colorTableCacheSize = colorTableCacheSize;
	}
	public int getPad2octets() {
		return pad2octets;
	}
	public void setPad2octets(int pad2octets) {
		this.pad2octets = pad2octets;
	}
}
