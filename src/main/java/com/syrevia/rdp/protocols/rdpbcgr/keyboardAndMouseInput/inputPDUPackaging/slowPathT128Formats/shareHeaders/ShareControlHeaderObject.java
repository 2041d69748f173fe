package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Base class for ShareControlHeader. Prepares Share Control Header object for PDUTYPE creation.
 * When extended classes, they should override methods that prepare data.
 */
public abstract class ShareControlHeaderObject extends RDPData {

	ShareControlHeader shareControlHeader=null;
	
	public ShareControlHeaderObject(RDPSession rdpSession) {
		super(rdpSession);
		
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			// The body is built first in its own buffer so that its size is known before the
			// header that carries the size is written.
			RDPDataBuffer bufferPDUType=this.createDataBuffer();
			gePDUTypeData(bufferPDUType);
			
			byte[] data=bufferPDUType.toByteArray();
			bufferPDUType.close();
			
			ShareControlHeader shareControlHeader=getShareControlHeader();
			// 6 bytes of share control header precede the data
			shareControlHeader.setTotalLength(data.length+6);
			shareControlHeader.setPDUType(getPDUType());
			
			buffer.write(shareControlHeader.getData());
			buffer.write(data);
			
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	
	/**
	 * Method that should prepare PDUTYPE data.
	 */
	public abstract void gePDUTypeData(RDPDataBuffer buffer);
	/**
	 * Method should return PDUType. 
	 */
	public abstract int getPDUType();
	

	/**
	 * getShareControlHeader
	 * @return Returns ShareControlHeader
	 */
	public ShareControlHeader getShareControlHeader(){
		// The header is created lazily and then reused, so the length and type set on one getData
		// call remain on it until the next call.
		if (shareControlHeader==null){
			shareControlHeader=new ShareControlHeader(getRDPSession());
		}
		return shareControlHeader;
	}
	/**
	 * setShareControlHeader
	 * @param val
	 */
	public void setShareControlHeader(ShareControlHeader val){
		shareControlHeader=val;
	}
	
	
	

}
