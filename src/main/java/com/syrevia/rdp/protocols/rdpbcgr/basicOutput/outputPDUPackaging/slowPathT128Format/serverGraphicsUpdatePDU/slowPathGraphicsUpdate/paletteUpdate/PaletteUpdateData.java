/*
 * Parses a palette update: a 16-bit update type, 16 bits of padding and a 32-bit color count,
 * followed by that many RGB entries that RGBPaletteEntry reads from the same counter. Each entry
 * is added to the palette list, and its red, green and blue bytes are also gathered into parallel
 * arrays that build an 8-bit IndexColorModel. Any exception during parsing is caught and logged,
 * leaving the fields set up to the point of failure. getData writes nothing.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.paletteUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

import java.awt.image.IndexColorModel;
import java.util.LinkedList;

public class PaletteUpdateData extends RDPData {
	
	int updateType = 0;
	int pad2Octets = 0;
	int numberColors = 0;
	
	LinkedList<RGBPaletteEntry> paletteEntries = null;
	
	IndexColorModel indexColorModel = null;

	public PaletteUpdateData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer data) {
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			int index = 0;
			RGBPaletteEntry rgbPaletteEntry = null;
			RDPSession rdpSession = getRDPSession();
			setUpdateType(getBytes16(data, counter, true));
			
			setPad2Octets(getBytes16(data, counter, true));
			
			int number = getBytes32(data, counter, true);
			// The count is checked against the bytes left after the header, so it can never exceed
			// the bytes remaining to read.
			if(number < 0 || number > data.length - counter.getCounter()){
				throw new IllegalArgumentException("Bad number of colors("+number+")");
			}
			setNumberColors(number);
			byte[] reds = new byte[number];
			byte[] greens = new byte[number];
			byte[] blues = new byte[number];
			// Entries are appended to the existing list, so a second call to setData adds to the
			// entries from the first.
			LinkedList<RGBPaletteEntry> list = getPaletteEntries();
			index = 0;
			while(index<number){
				rgbPaletteEntry = new RGBPaletteEntry(rdpSession);
				rgbPaletteEntry.setData(data, counter);
				
				reds[index] = rgbPaletteEntry.getRed();
				greens[index] = rgbPaletteEntry.getGreen();
				blues[index] = rgbPaletteEntry.getBlue();
				list.add(rgbPaletteEntry);
				index++;
			}
			
			// IndexColorModel rejects a size below one, so a zero count throws here, is caught
			// below, and leaves indexColorModel as it was before the call.
			setIndexColorModel(new IndexColorModel(8, number, reds, greens, blues));
			
		}catch(Exception e){
			out(e);
		}
		
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public int getPad2Octets() {
		return pad2Octets;
	}

	public void setPad2Octets(int pad2Octets) {
		this.pad2Octets = pad2Octets;
	}

	public int getNumberColors() {
		return numberColors;
	}

	public void setNumberColors(int numberColors) {
		this.numberColors = numberColors;
	}

	/**
	 * Creates the list on first use, so it never returns null.
	 */
	public LinkedList<RGBPaletteEntry> getPaletteEntries() {
		if(this.paletteEntries == null){
			this.paletteEntries = new LinkedList<RGBPaletteEntry>();
		}
		return paletteEntries;
	}
	
	public IndexColorModel getIndexColorModel(){
		return indexColorModel;
	}
	
	public void setIndexColorModel(IndexColorModel indexColorModel){
		this.indexColorModel = indexColorModel;
	}
}
