package com.syrevia.rdp.protocols.rdpedyc.sendingAndReceivingData;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpedyc.DVCChannelIdObject;

/**
 * Holds the payload shared by the first and following data PDUs; the array is kept by reference,
 * not copied.
 */
public abstract class DVCDataObject extends DVCChannelIdObject{

	/**
	 * Payload data of the channel
	 */
	byte[] data = BYTES_NULL;

	public DVCDataObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * @return the dvcData
	 */
	public byte[] getDVCData() {
		return data;
	}
	/**
	 * @param data the dvcData to set
	 */
	public void setDVCData(byte[] data) {
		this.data = data;
	}

	
}
