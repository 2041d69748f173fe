/*
 * Reads and writes an isochronous packet descriptor as two 32-bit values, offset then length,
 * followed by a USBD_STATUS. The status uses the same buffer or Counter, so it continues right
 * where length ended.
 */
package com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbConstantsAndEnumerations.USBD_STATUS;

public class USBD_ISO_PACKET_DESCRIPTOR extends RDPData {
	long offset	= 0;
	long length	= 0;
	USBD_STATUS status = null;
	
	public USBD_ISO_PACKET_DESCRIPTOR(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataBuffer) {
		try {
			dataBuffer.write(getBytes32(getOffset(),true));
			dataBuffer.write(getBytes32(getLength(),true));
			// getStatus creates the status on first use, so a descriptor with no status set still
			// writes one, holding that object's default value.
			getStatus().getData(dataBuffer);
		}
        catch (Exception e) {
			out(e);
		} 
	}

	@Override
	public void setData(byte[] bytes, Counter cnt) {
		try {
			setOffset(getBytesLong32(bytes, cnt, true));
			setLength(getBytesLong32(bytes, cnt, true));
			getStatus().setData(bytes,cnt);
		}
        catch (Exception e) {
			out(e);
		} 
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * Lazily builds the status from this object's session; after setStatus(null) the next call
	 * builds a fresh one.
	 */
	public USBD_STATUS getStatus() {
		if (status == null) {
			status = new USBD_STATUS(getRDPSession());
		}
		return status;
	}

	public void setStatus(USBD_STATUS status) {
		this.status = status;
	}
	

}
