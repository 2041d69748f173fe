/*
 * Selects UTF-16LE for reader names and the terminator array whose length ReaderStateObject uses
 * as the character width.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.rdp.RDPSession;

public class ReaderStateW extends ReaderStateObject
{

	public ReaderStateW(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override public
	String getCharset()
	{
		return "UTF-16LE";
	}

	@Override public
	byte[] getNullTerminated()
	{
		return  BYTES_NULL_TERMINATED_2_16BITS;
	}

}
