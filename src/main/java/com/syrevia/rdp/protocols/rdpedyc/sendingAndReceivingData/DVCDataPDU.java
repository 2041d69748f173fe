/*
 * Encodes and decodes a DVC data message, command 0x03, whose payload follows the header written
 * or read by the superclass; the payload's size comes only from where the byte array ends.
 */
package com.syrevia.rdp.protocols.rdpedyc.sendingAndReceivingData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (non-Javadoc) class of DVCData
 * @see {@link DVCDataObject}
 */
public class DVCDataPDU extends DVCDataObject{

	
	
	/**
	 * @param rdpSession
	 */
	public DVCDataPDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	@Override
	public void getData(RDPDataBuffer buff) {
		super.getData(buff);
		try{
			buff.write(getDVCData());
		}catch(Exception ex){ out(ex);}
	}

	/**
	 * @param data
	 * @param pos
	 */
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos);
		try{
			// Takes every byte from pos to the array's end, since this message carries no length
			// field, unlike DVCDataFirstPDU.
			setDVCData(copyOfRange(data, pos));
		}catch(Exception ex){ out(ex);}
	}

	/**
	 * CMD = 0x03
	 */
	@Override
	public int getCmd() {
		return 0x03;
	}

}
