/*
 * Wide variant of ListReaders_Call: the groups text decodes as UTF-16LE, and the terminator is the
 * two-byte constant.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class ListReadersUnicode_Call extends ListReaders_Call
{
	public ListReadersUnicode_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	@Override
	public String getMszGroupsCharset()
	{
		return "UTF-16LE";
	}
	@Override
	public byte[] getNullTerminated()
	{
		return BYTES_NULL_TERMINATED_2_16BITS;
	}
}
