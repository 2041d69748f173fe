/*
 * Decodes a context-establish request that carries one 32-bit scope value and nothing in the
 * buffer section.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class EstablishContext_Call extends TSServerGeneratedStructureObject
{
	int dwScope = 0;

	public EstablishContext_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	public void setRecordData(byte[] data, Counter offsetInit)
	{
		// No superclass record fields are read first, so the scope is the very first value taken
		// at the counter.
		try
		{
			setDwScope(getBytes32(data, offsetInit, true));
		} catch (Exception e)
		{
			out(e);
		}
	}
	/**
	 * Does nothing, because no buffer fields follow the scope.
	 */
	public void setBufferData(byte[] data, Counter offsetInit){}
	public int getDwScope()
	{
		return dwScope;
	}

	public void setDwScope(int dwScope)
	{
		this.dwScope = dwScope;
	}
}
