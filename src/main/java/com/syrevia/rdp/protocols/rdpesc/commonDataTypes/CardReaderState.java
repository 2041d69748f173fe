/*
 * Holds one reader status value, written by getData as a single 32-bit field and read back by
 * setData from the counter's position in a byte array.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Encodes the card reader status.
 */
public class CardReaderState extends RDPData {
	public CardReaderState(RDPSession rdpSession) {
            super(rdpSession);
	}
	
	/**
	 * Starts at zero, so getData on a fresh object writes a zero status.
	 */
	int cardReaderState = 0;
	
	@Override
	public void getData(RDPDataBuffer rawData) {
            try {
                // Exceptions are passed to out rather than thrown, so callers get no signal that
                // nothing was written.
                rawData.write(getBytes32(getCardReaderState(), true));
            } catch (Exception e) {
                out(e);
            }
	}

	@Override
	public void setData(byte[] rawData, Counter counter) {
            try {
                setCardReaderState(getBytes32(rawData, counter, true));
            } catch (Exception e) {
                out(e);
            }
	}

	public int getCardReaderState() {
		return cardReaderState;
	}

	public void setCardReaderState(int cardReaderState) {
		this.cardReaderState = cardReaderState;
	}
}
