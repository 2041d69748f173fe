/*
 * Font list PDU body of four 16-bit values, written under PDU type 2 value 0x27. They go out in
 * the order number of fonts, total fonts, list flags, entry size, 8 bytes in all. Each stays 0
 * unless its setter is called. setData is empty, so the class only serializes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientFontListPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;

public class FontListPDUData extends ShareDataHeaderObject {
	
	int numberFonts = 0;
	int totalNumFonts = 0;
	int	listFlags = 0;
	int entrySize = 0;
	
	
	public FontListPDUData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void gePDUType2Data(RDPDataBuffer buffer) {
		try{
		
			buffer.write(getBytes16(getNumberFonts(), true));
			buffer.write(getBytes16(getTotalNumFonts(), true));
			buffer.write(getBytes16(getListFlags(), true));
			buffer.write(getBytes16(getEntrySize(), true));
			
		
		}catch(Exception ex){
			out(ex);
		}
	}

	
	public int getPDUType2(){
		return 0x27;
	}

	
	/**
	 * Reads nothing and leaves the counter where it was, so a caller parsing past this body must
	 * advance the counter itself.
	 */
	public void setData(byte[] buffer, Counter i){}


	public int getNumberFonts() {
		return numberFonts;
	}


	public void setNumberFonts(int numberFonts) {
		this.numberFonts = numberFonts;
	}


	public int getTotalNumFonts() {
		return totalNumFonts;
	}


	public void setTotalNumFonts(int totalNumFonts) {
		this.totalNumFonts = totalNumFonts;
	}


	public int getListFlags() {
		return listFlags;
	}


	public void setListFlags(int listFlags) {
		this.listFlags = listFlags;
	}


	public int getEntrySize() {
		return entrySize;
	}


	public void setEntrySize(int entrySize) {
		this.entrySize = entrySize;
	}
	
	
	
}
