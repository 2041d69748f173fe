/*
 * Parses a pointer record made of a 16-bit XOR bits-per-pixel value followed by a color pointer
 * record. The rest of the parse is handed to a ColorPointerUpdate that is created once and reused
 * on later calls.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverPointerUpdatePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The TS_POINTERATTRIBUTE structure contains information about
 * a pointer sent by the server.
 * The XOR bits per pixel are followed by a color pointer structure.
 */
public class NewPointerUpdate extends RDPData{

	
	ColorPointerUpdate colorPtrAttr = null;
	
	/**
	 * Starts at 24, matching the ColorPointerUpdate default, and is replaced once setData's first
	 * read succeeds.
	 */
	int xorBpp = 24;
	
	public NewPointerUpdate(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpBuffer) {

	}

	/**
	 * The bpp and type 11 must reach the nested object before its setData runs, because that call
	 * ends by building the pixels from them. The nested parse continues from the same counter.
	 */
	@Override
	public void setData(byte[] packet, Counter currentByte) {

		try {
			
			setXorBpp(getBytes16(packet, currentByte, true));
			ColorPointerUpdate colorPtrAttr = getColorPtrAttr();
			colorPtrAttr.setBpp(getXorBpp());
			colorPtrAttr.setType(11);
			colorPtrAttr.setData(packet, currentByte);
			
		} catch (Exception ex) {
			out(ex);
		}

	}

	public ColorPointerUpdate getColorPtrAttr() {
		if(colorPtrAttr == null){
			colorPtrAttr = new ColorPointerUpdate(getRDPSession());
		}
		return colorPtrAttr;
	}

	public void setColorPtrAttr(ColorPointerUpdate colorPtrAttr) {
		this.colorPtrAttr = colorPtrAttr;
	}

	public int getXorBpp() {
		return xorBpp;
	}

	public void setXorBpp(int xorBpp) {
		this.xorBpp = xorBpp;
	}

}
