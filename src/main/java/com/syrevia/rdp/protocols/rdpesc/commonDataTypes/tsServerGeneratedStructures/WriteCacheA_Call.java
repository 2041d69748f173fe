/*
 * Supplies the ANSI settings that Cache_CallObject asks its subclasses for: the US-ASCII charset,
 * the one-byte terminator constant, and a fresh WriteCache_Common as the common part.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ContextObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.WriteCache_Common;

public class WriteCacheA_Call extends Cache_CallObject {
	
	public WriteCacheA_Call(RDPSession caller)
	{
		super(caller);
	}

	@Override
	public String getCharset() {
		return "US-ASCII";
	}

	@Override
	public byte[] getNullTerminated() {
		return BYTES_NULL_TERMINATED_1_8BITS;
	}

	@Override
	public ContextObject createCommon() {
		return new WriteCache_Common(getRDPSession());
	}

}
