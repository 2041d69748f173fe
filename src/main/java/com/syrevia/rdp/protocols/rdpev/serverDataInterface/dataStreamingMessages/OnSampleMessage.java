/*
 * Parses a stream-id message whose payload follows the shared header: a sample count, then a
 * TS_MM_DATA_SAMPLEStructure read from the same array and position. The structure is created
 * lazily on first access, and toString prints the header, the count and the structure in that
 * order.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.dataStreamingMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderStreamId;
import com.syrevia.rdp.protocols.rdpev.TS_MM_DATA_SAMPLEStructure;

/**
 * Header of message: SharedMessageHeaderStreamId
 * 		Payload: NumSample: 32 int, use getNumSample, setNumSample
 * 				 pSample: TS_MM_DATA_SAMPLE_STRUCTURE
 *
 */
public class OnSampleMessage extends SharedMessageHeaderStreamId {

	int numSample = 0;
	TS_MM_DATA_SAMPLEStructure pSample = null;

	public OnSampleMessage(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInterfaceValue() {
		return 0;
	}

	@Override
	public int getMask() {
		return 1073741824;
	}

	@Override
	public int getFunctionId() {
		return 259;
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos); // parse SharedMessageHeader members

		try {
			// The count is read before the structure, and both use the same data array and counter
			// pos, so the structure parses the bytes that follow the count; if either read throws,
			// the exception goes to out and the fields keep their earlier values.
			setNumSample(getBytes32(data, pos, true));

			getPSample().setData(data, pos);
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		String nl = TEXT_LINE_SEPARATOR;
		return super.toString() + ", NumSample=" + getNumSample() + nl
				+ "DataSampleStructure:" + nl + getPSample();
	}

	public int getNumSample() {
		return numSample;
	}

	public void setNumSample(int numSample) {
		this.numSample = numSample;
	}

	public TS_MM_DATA_SAMPLEStructure getPSample() {
		// Created on first access so setData and toString never work on null; a structure supplied
		// through setPSample is kept, while setPSample(null) makes the next call build a fresh
		// one.
		if (pSample == null) {
			pSample = new TS_MM_DATA_SAMPLEStructure(getRDPSession());
		}
		return pSample;
	}

	public void setPSample(TS_MM_DATA_SAMPLEStructure pSample) {
		this.pSample = pSample;
	}

}
