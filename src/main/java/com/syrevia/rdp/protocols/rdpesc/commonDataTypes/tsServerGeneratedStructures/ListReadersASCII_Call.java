/*
 * Single-byte variant of ListReaders_Call: the groups text decodes as US-ASCII, and the terminator
 * is the one-byte constant.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ListReadersASCII_Call extends ListReaders_Call
{
	public ListReadersASCII_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	@Override
	public String getMszGroupsCharset()
	{
		return "US-ASCII";
	}
	@Override
	public byte[] getNullTerminated()
	{
		return BYTES_NULL_TERMINATED_1_8BITS;
	}
}
