/*
 * Parses the body of a Deactivate All PDU. It reads optional fields only when the total length
 * already held in the share control header leaves room for them: a 32-bit share id, then a 16-bit
 * descriptor length followed by that many descriptor bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.deactivationReactivationSequence.serverDeactivateAllPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareControlHeaderObject;

public class DeactivateAllPDUData extends ShareControlHeaderObject{

	int shareId=0x00000000;
	int lengthSourceDescriptor=0x0000;
	byte[] sourceDescriptor=BYTES_NULL;
	public DeactivateAllPDUData(RDPSession RS) {
		super(RS);
	}

	/**
	 * Identifies this body as the Deactivate All type to the shared header handling.
	 */
	@Override
	public int getPDUType() {return PDUTYPE_DEACTIVATEALLPDU;}

	@Override
	public void setData(byte[] b,Counter c) {
	try{
		int totlen=getShareControlHeader().getTotalLength();
		// With a total length of 10 only shareId is read, and the descriptor stays BYTES_NULL.
		// With 12 or more, the length and descriptor are read as well.
		if(totlen>=10)
		setShareId(getBytes32(b,c,true));
		if(totlen>=12){
		setLengthSourceDescriptor(getBytes16(b,c,true));
		// The copy size is the length just read, so a value of 0 yields an empty descriptor.
		setSourceDescriptor(copyOfRange(b,c,getLengthSourceDescriptor()));
		}
		}catch(Exception e){out(e);}
		
	}

	@Override
	public void gePDUTypeData(RDPDataBuffer RDB) {}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public int getLengthSourceDescriptor() {
		return lengthSourceDescriptor;
	}

	public void setLengthSourceDescriptor(int lengthSourceDescriptor) {
		this.lengthSourceDescriptor = lengthSourceDescriptor;
	}

	public byte[] getSourceDescriptor() {
		return sourceDescriptor;
	}

	public void setSourceDescriptor(byte[] sourceDescriptor) {
		this.sourceDescriptor = sourceDescriptor;
	}
	
	

}
