package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Base class for ShareDataHeader. Prepares Share Data Header object for PDUTYPE2 creation.
 * It also prepares PDUTYPE. When extended classes, they should override methods that prepare data.
 */
public abstract class ShareDataHeaderObject extends RDPData {
	ShareControlHeader shareControlHeader=null;
	ShareDataHeader shareDataHeader=null;

	public ShareDataHeaderObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			RDPDataBuffer bufferPDUType=this.createDataBuffer();
			gePDUTypeData(bufferPDUType);
			byte[] data=bufferPDUType.toByteArray();
			bufferPDUType.close();
			
			ShareControlHeader shareControlHeader=getShareControlHeader();
			// totalLength covers the 6-byte control header plus the data, and the data already
			// includes the share data header. An empty PDUTYPE2 body gives 6 + 12 = 18.
			shareControlHeader.setTotalLength(data.length+6);
			shareControlHeader.setPDUType(getPDUType());
			
			buffer.write(shareControlHeader.getData());
			buffer.write(data);
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * This builds the share data header and its body, and the result becomes the body of the share
	 * control header in getData.
	 */
	public void gePDUTypeData(RDPDataBuffer buffer){
		try{
			RDPDataBuffer bufferPDUType2=this.createDataBuffer();
			gePDUType2Data(bufferPDUType2);
			byte[] data=bufferPDUType2.toByteArray();
			bufferPDUType2.close();
			
			ShareDataHeader shareDataHeader=getShareDataHeader();
			// The 4 counted here come on top of the body length. For example, a 10-byte body gives
			// an uncompressedLength of 14.
			shareDataHeader.setUncompressedLength(data.length+4);
			shareDataHeader.setPDUType2(getPDUType2());

			buffer.write(shareDataHeader.getData());
			buffer.write(data);

		} catch (Exception e) {
			out(e);
		}
	}
	
	
	/**
	 * Data PDU type (7).
	 */
	public int getPDUType(){ return 7; }
	
	/**
	 * Method that should prepare PDUTYPE2 data.
	 */
	public abstract void gePDUType2Data(RDPDataBuffer buffer);
	/**
	 * Method should return PDUType2.
	 */
	public abstract int getPDUType2();
	
	/**
	 * getShareControlHeader
	 * @return Returns ShareControlHeader
	 */
	public ShareControlHeader getShareControlHeader(){
		// The header is created lazily and reused across calls, so the length and type set on it
		// persist between them.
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
	
	/**
	 * getShareDataHeader
	 * @return Returns ShareDataHeader
	 */
	public ShareDataHeader getShareDataHeader(){
		if (shareDataHeader==null){
			shareDataHeader=new ShareDataHeader(getRDPSession());
		}
		return shareDataHeader;
	}
	/**
	 * setShareDataHeader
	 * @param val
	 */
	public void setShareDataHeader(ShareDataHeader val){
		shareDataHeader=val;
	}
}
