/*
 * Holds an ATR with its mask as a flat record of a count and two 36-byte arrays, written and read
 * in that order with no buffer data.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class LocateCards_ATRMask extends CommonStructuresObject
{
	/**
	 * Stored and written as given rather than derived from rgbAtr's length, so callers must keep
	 * the two consistent.
	 */
	int		 cbAtr      = 0;
	byte[] rgbAtr     = BYTES_NULL;
	byte[] rgbMask    = BYTES_NULL;

	public LocateCards_ATRMask(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer)
	{
		try {
			rdpDataBuffer.write(getBytes32(getCbAtr(),true));
			// The 36 here must match the 36 consumed by setRecordData, or a round trip would
			// misalign the mask.
			rdpDataBuffer.write(getBytesBySyze(getRgbAtr(), 36));
			rdpDataBuffer.write(getBytesBySyze(getRgbMask(), 36));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Empty because every field sits in the fixed record.
	 */
	@Override
	public void getBufferData(RDPDataBuffer rdpDataBuffer)
	{
		/// Nothing
	}

	@Override
	public void setRecordData(byte[] data, Counter t)
	{
		try {
			setCbAtr(getBytes32(data, t, true));
			setRgbAtr(copyOfRange(data, t, 36));
			setRgbMask(copyOfRange(data, t, 36));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setBufferData(byte[] data, Counter t)
	{
		/// Nothing
	}

	public int getCbAtr() {
		return cbAtr;
	}

	public void setCbAtr(int cbAtr) {
		this.cbAtr = cbAtr;
	}

	public byte[] getRgbAtr() {
		return rgbAtr;
	}

	public void setRgbAtr(byte[] rgbAtr) {
		this.rgbAtr = rgbAtr;
	}

	public byte[] getRgbMask() {
		return rgbMask;
	}

	public void setRgbMask(byte[] rgbMask) {
		this.rgbMask = rgbMask;
	}

	
}
