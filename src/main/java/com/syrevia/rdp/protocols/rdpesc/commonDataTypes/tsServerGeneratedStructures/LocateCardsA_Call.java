/*
 * Locate-cards request variant that creates ReaderStateA entries, names US-ASCII as its charset
 * and returns the one-byte terminator constant; the field decoding itself belongs to
 * LocateCards_CallObject.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateA;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;

public class LocateCardsA_Call extends LocateCards_CallObject
{
	public LocateCardsA_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	@Override
	public ReaderStateObject createReaderStateObject()
	{
		// Returns a new instance on every call, so each reader gets its own state object.
		return new ReaderStateA(getRDPSession()); 
	}
	@Override
	public String getCharset()
	{
		return "US-ASCII";
	}
	@Override
	public byte[] getNullTerminated()
	{
		return BYTES_NULL_TERMINATED_1_8BITS;
	}
	
}
