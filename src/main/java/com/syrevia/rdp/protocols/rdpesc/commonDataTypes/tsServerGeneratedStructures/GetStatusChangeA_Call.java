/*
 * Status-change request whose reader entries are ReaderStateA objects. All decoding is inherited,
 * and the base calls createReaderStateObject once for each reader.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateA;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;

public class GetStatusChangeA_Call extends GetStatusChange_CallObject
{
	public GetStatusChangeA_Call(RDPSession rdpSession)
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
