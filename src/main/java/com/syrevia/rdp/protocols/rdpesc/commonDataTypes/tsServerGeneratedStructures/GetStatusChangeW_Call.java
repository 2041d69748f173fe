/*
 * Status-change request whose reader entries are ReaderStateW objects. All decoding is inherited,
 * and the base calls createReaderStateObject once for each reader.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateW;

public class GetStatusChangeW_Call extends GetStatusChange_CallObject
{
	public GetStatusChangeW_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public ReaderStateObject createReaderStateObject()
	{
		// Returns a new instance on every call, so each reader gets its own state object.
		return new ReaderStateW(getRDPSession());
	}
}
