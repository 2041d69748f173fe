/*
 * Serialises a client hardware identification: the 32-bit platform identifier written by
 * PlatformId, followed by the 16-byte data block. Only the write direction is implemented here.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU.clientLicenseInformation;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpele.productBehavior.PlatformId;

public class ClientHardwareIdentification extends RDPData{
	PlatformId platformId = null;
	byte[] data = BYTES_NULL_TERMINATED_16_128BITS;
	public ClientHardwareIdentification(RDPSession session) {
		super(session);
	}
	@Override
	public void setData(byte[] data, Counter counter) {}
	@Override
	public void getData(RDPDataBuffer trama) {
		try{
			// The platform identifier must come before the data block. An exception after this
			// write leaves the identifier already in the buffer.
			this.getPlatformId().getData(trama);
			trama.write(getBytesBySyze(this.getData16(), 16));
		}catch(Exception e){out(e);}
	}
	
	public byte[] getData16() {
		return data;
	}
	public void setData16(byte[] data) {
		this.data = data;
	}
	public PlatformId getPlatformId() {
		if(platformId==null) platformId = new PlatformId(getRDPSession());
		return platformId;
	}
}
