/*
 * Selects US-ASCII for reader names and the terminator array whose length ReaderStateObject uses
 * as the character width.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.rdp.RDPSession;

public class ReaderStateA extends ReaderStateObject
{

	public ReaderStateA(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override public
	String getCharset()
	{
		return "US-ASCII";
	}

	@Override public
	byte[] getNullTerminated()
	{
		return  BYTES_NULL_TERMINATED_1_8BITS;
	}
	
	
	
}
