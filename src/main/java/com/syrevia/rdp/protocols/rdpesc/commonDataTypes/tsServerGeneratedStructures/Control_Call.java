/*
 * Decodes a control request aimed at a card handle. After the inherited handle fields,
 * setRecordData reads five 32-bit values in a fixed order, and setBufferData later reads the
 * variable-length input bytes. Both methods read the same byte array through one shared Counter,
 * and each read moves the offset on, so the record has to be decoded before the buffer. Decode
 * errors go to out rather than being thrown, so any fields not yet read keep their defaults.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class Control_Call extends TSServerGeneratedStructureHCardObject
{
	/**
	 * Stays -1 until a record is decoded; it then holds the referent value read for the input
	 * buffer.
	 */
	int inBufferReferentID = -1;
	int dwControlCode = 0;
	int cbInBufferSize = 0;
	byte[] pvInBuffer = BYTES_NULL;
	boolean fpvOutBufferIsNULL = false;
	int cbOutBufferSize = 0;

	public Control_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	public void setRecordData(byte[] data, Counter offsetInit)
	{
		super.setRecordData(data, offsetInit);
		try
		{
			setDwControlCode(getBytes32(data, offsetInit, true));
			System.out.println("DwControlCode: 0x" + Integer.toHexString(getDwControlCode()));
			// The shift keeps the upper 16 bits of the control code for the log line, so
			// 0x00313520 prints as 0x31.
			System.out.println("DwControlCode>>16: 0x" + Integer.toHexString(getDwControlCode() >> 16));
			setCbInBufferSize(getBytes32(data, offsetInit, true));
			System.out.println("CbInBufferSize: " + getCbInBufferSize());
			setInBufferReferentID(getBytes32(data, offsetInit, true));
			System.out.println("InBufferReferentID: " + getInBufferReferentID());
			// Any nonzero word makes the flag true; only an exact zero leaves it false.
			setFpvOutBufferIsNULL(getBytes32(data, offsetInit, true) != 0);
			System.out.println("FpvOutBufferIsNULL: " + isFpvOutBufferIsNULL());
			setCbOutBufferSize(getBytes32(data, offsetInit, true));
			System.out.println("CbOutBufferSize: " + getCbOutBufferSize());
		} catch (Exception e)
		{
			out(e);
		}
	}

	public void setBufferData(byte[] data, Counter offsetInit)
	{
		super.setBufferData(data, offsetInit);
		try
		{
			// Replaces the empty default array; if the read throws, pvInBuffer keeps whatever it
			// held before.
			setPvInBuffer(xdrReadBytes(data, offsetInit));
			consol("PvInBuffer",getPvInBuffer());
		} catch (Exception e)
		{
			out(e);
		}
	}

	public int getDwControlCode()
	{
		return dwControlCode;
	}

	public void setDwControlCode(int dwControlCode)
	{
		this.dwControlCode = dwControlCode;
	}

	public int getCbInBufferSize()
	{
		return cbInBufferSize;
	}

	public void setCbInBufferSize(int cbInBufferSize)
	{
		this.cbInBufferSize = cbInBufferSize;
	}

	public byte[] getPvInBuffer()
	{
		return pvInBuffer;
	}

	public void setPvInBuffer(byte[] pvInBuffer)
	{
		this.pvInBuffer = pvInBuffer;
	}

	public boolean isFpvOutBufferIsNULL()
	{
		return fpvOutBufferIsNULL;
	}

	public void setFpvOutBufferIsNULL(boolean fpvOutBufferIsNULL)
	{
		this.fpvOutBufferIsNULL = fpvOutBufferIsNULL;
	}

	public int getCbOutBufferSize()
	{
		return cbOutBufferSize;
	}

	public void setCbOutBufferSize(int cbOutBufferSize)
	{
		this.cbOutBufferSize = cbOutBufferSize;
	}

	public int getInBufferReferentID()
	{
		return inBufferReferentID;
	}

	public void setInBufferReferentID(int inBufferReferentID)
	{
		this.inBufferReferentID = inBufferReferentID;
	}
}
