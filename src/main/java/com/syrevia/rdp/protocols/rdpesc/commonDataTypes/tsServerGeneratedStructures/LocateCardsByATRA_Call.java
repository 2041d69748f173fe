/*
 * Locate-by-ATR request variant whose reader-state entries are ReaderStateA objects; every field
 * is decoded by LocateCardsByATR_CallObject.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateA;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;

public class LocateCardsByATRA_Call extends LocateCardsByATR_CallObject
{
	public LocateCardsByATRA_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	@Override
	public ReaderStateObject createReaderStateObject()
	{
		// Returns a new instance on every call, so each reader gets its own state object.
		return new ReaderStateA(getRDPSession()); 
	}
}
