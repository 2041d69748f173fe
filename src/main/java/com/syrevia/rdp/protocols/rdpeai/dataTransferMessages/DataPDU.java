/*
 * Sends a block of sound bytes as the message with id 6. getData writes the inherited header and
 * then the stored bytes as they are, and setData ignores incoming data.
 */
package com.syrevia.rdp.protocols.rdpeai.dataTransferMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeai.SNDIN_PDUHeaderObject;

public class DataPDU extends SNDIN_PDUHeaderObject {

	/**
	 * The constructor and setter keep the array reference they are given without copying it, so a
	 * caller that later changes the array changes what gets written.
	 */
	byte[] sndData = BYTES_NULL;

	public DataPDU(RDPSession rdpSession, byte[] soundData) {
		super(rdpSession);
		setSndData(soundData);
	}
	
	@Override
	public int getMessageId() {
		return 6;
	}

	@Override
	public void getData(RDPDataBuffer out) {
		super.getData(out);
		try {
			out.write(getSndData());
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
	}
	
	public byte[] getSndData() {
		return sndData;
	}
	
	public void setSndData(byte[] sndData) {
		this.sndData = sndData;
	}
	
}
