/*
 * Carries a context plus a cache lookup. Record data adds the card identifier referent ID, a
 * freshness counter, a flag and a data length after the context's fields. Buffer data adds the
 * card identifier after the context's bytes when its referent ID is positive.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class ReadCache_Common extends ContextObject
{
	int cardIdentifierReferentID = -1;
	/**
	 * Default sent when no identifier is set; getBufferData sizes whatever is stored to 16 bytes.
	 */
	byte[] cardIdentifier = BYTES_NULL_TERMINATED_16_128BITS;
	int freshnessCounter = 0;
	boolean fPbDataIsNULL = false;
	int cbDataLen= 0;

	public ReadCache_Common(RDPSession rdpSession)
	{
		super(rdpSession);		
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer)
	{
		super.getRecordData(rdpDataBuffer);
		try {
			rdpDataBuffer.write(getBytes32(getCardIdentifierReferentID(), true));
			rdpDataBuffer.write(getBytes32(getFreshnessCounter(), true));
			// The flag travels as a 32-bit 1 or 0, and reading treats any nonzero value as true,
			// so 2 also parses as true.
			rdpDataBuffer.write(getBytes32(isFPbDataIsNULL()?1:0,true));
			rdpDataBuffer.write(getBytes32(getCbDataLen(),true));
		} catch (Exception e) {out(e);}
		
	}

	@Override
	public void getBufferData(RDPDataBuffer rdpDataBuffer)
	{
		super.getBufferData(rdpDataBuffer);
		try {
			// Written as 16 bytes through getBytesBySyze, while setBufferData keeps whatever
			// length xdrReadBytes returns.
			if(getCardIdentifierReferentID() > 0) xdrWriteBytes(rdpDataBuffer, getBytesBySyze(getCardIdentifier(), 16));
		} catch (Exception e) {out(e);}
	}

	@Override
	public void setRecordData(byte[] data, Counter t)
	{
		super.setRecordData(data, t);
		try {
			setCardIdentifierReferentID(getBytes32(data, t, true));
			setFreshnessCounter(getBytes32(data, t, true));
			setFPbDataIsNULL(getBytes32(data, t, true) != 0);
			setCbDataLen(getBytes32(data, t, true));
		} catch (Exception e) {out(e);}		
	}

	@Override
	public void setBufferData(byte[] data, Counter t)
	{
		super.setBufferData(data, t);
		try {
			// Reads only after setRecordData has set a positive referent ID; otherwise the default
			// identifier stays.
			if(getCardIdentifierReferentID() > 0)setCardIdentifier(xdrReadBytes(data, t));		
		} catch (Exception e) {out(e);}

	}
	
	public int getCardIdentifierReferentID() {
		return cardIdentifierReferentID;
	}

	public void setCardIdentifierReferentID(int cardIdentifierReferentID) {
		this.cardIdentifierReferentID = cardIdentifierReferentID;
	}

	public byte[] getCardIdentifier() {
		return cardIdentifier;
	}

	public void setCardIdentifier(byte[] cardIdentifier) {
		this.cardIdentifier = cardIdentifier;
	}

	public int getFreshnessCounter() {
		return freshnessCounter;
	}

	public void setFreshnessCounter(int freshnessCounter) {
		this.freshnessCounter = freshnessCounter;
	}

	public boolean isFPbDataIsNULL() {
		return fPbDataIsNULL;
	}

	public void setFPbDataIsNULL(boolean fPbDataIsNULL) {
		this.fPbDataIsNULL = fPbDataIsNULL;
	}

	public int getCbDataLen() {
		return cbDataLen;
	}

	public void setCbDataLen(int cbDataLen) {
		this.cbDataLen = cbDataLen;
	}

}
