/*
 * Supplies the wide-character settings that Cache_CallObject asks its subclasses for: the UTF-16LE
 * charset, the two-byte terminator constant, and a fresh WriteCache_Common as the common part.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ContextObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.WriteCache_Common;

public class WriteCacheW_Call extends Cache_CallObject {
	
	public WriteCacheW_Call(RDPSession caller)
	{
		super(caller);
	}

	@Override
	public String getCharset() {
		return "UTF-16LE";
	}

	@Override
	public byte[] getNullTerminated() {
		return BYTES_NULL_TERMINATED_2_16BITS;
	}

	@Override
	public ContextObject createCommon() {
		return new WriteCache_Common(getRDPSession());
	}

}
