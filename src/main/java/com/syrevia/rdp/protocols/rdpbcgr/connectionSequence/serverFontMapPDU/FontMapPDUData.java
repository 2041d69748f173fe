package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverFontMapPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;

/**
 * Font map share data: four 16-bit little-endian fields.
 */
public class FontMapPDUData
	extends ShareDataHeaderObject {

	int numberEntries = 0;
	int totalNumEntries = 0;
	/**
	 * The defaults, flags 3 and entry size 4, stay in place when nothing is parsed.
	 */
	int mapFlags = 3;
	int entrySize = 4;

	public FontMapPDUData(RDPSession session) {
		super(session);
	}

	/**
	 * Share data PDU type 2 value 40 selects this class.
	 */
	public int getPDUType2() {
		return 40;
	}

	/**
	 * The outgoing body is empty, so sending writes no font map fields.
	 */
	public void gePDUType2Data(RDPDataBuffer pdu) {
	}

	public void setData(byte[] data, Counter c) {
		try {
			// Parsing is skipped when the counter is already at or past the end, leaving every
			// field at its default; a partial body of fewer than 8 bytes still reaches the reads.
			if (c.getCounter()<data.length) {
				setNumberEntries(getBytes16(data, c, true));
				setTotalNumEntries(getBytes16(data, c, true));
				setMapFlags(getBytes16(data, c, true));
				setEntrySize(getBytes16(data, c, true));
			}
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * @return the numberEntries
	 */
	public int getNumberEntries() {
		return numberEntries;
	}

	/**
	 * @param numberEntries the numberEntries to set
	 */
	public void setNumberEntries(int numberEntries) {
		this.numberEntries = numberEntries;
	}

	/**
	 * @return the totalNumEntries
	 */
	public int getTotalNumEntries() {
		return totalNumEntries;
	}

	/**
	 * @param totalNumEntries the totalNumEntries to set
	 */
	public void setTotalNumEntries(int totalNumEntries) {
		this.totalNumEntries = totalNumEntries;
	}

	/**
	 * @return the mapFlags
	 */
	public int getMapFlags() {
		return mapFlags;
	}

	/**
	 * @param mapFlags the mapFlags to set
	 */
	public void setMapFlags(int mapFlags) {
		this.mapFlags = mapFlags;
	}

	/**
	 * @return the entrySize
	 */
	public int getEntrySize() {
		return entrySize;
	}

	/**
	 * @param entrySize the entrySize to set
	 */
	public void setEntrySize(int entrySize) {
		this.entrySize = entrySize;
	}

}
