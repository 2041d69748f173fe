/*
 * Decodes a reader-group listing request within a context. After the inherited context fields it
 * reads a null flag for the groups output and a character count; it adds no buffer decoding of its
 * own.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class ListReaderGroups_Call extends TSServerGeneratedStructureContexObject
{
	boolean fmszGroupsIsNULL = false;
	int cchGroups = 0;

	public ListReaderGroups_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	public void setRecordData(byte[] data, Counter offsetInit)
	{
		super.setRecordData(data, offsetInit);
		try
		{
			// Any nonzero word sets the flag. The count is read next either way, so both words are
			// consumed unless a read throws.
			setFmszGroupsIsNULL(getBytes32(data, offsetInit, true) != 0);
			setCchGroups(getBytes32(data, offsetInit, true));
		} catch (Exception e)
		{
			out(e);
		}
	}
	public boolean isFmszGroupsIsNULL()
	{
		return fmszGroupsIsNULL;
	}
	public void setFmszGroupsIsNULL(boolean fmszGroupsIsNULL)
	{
		this.fmszGroupsIsNULL = fmszGroupsIsNULL;
	}
	public int getCchGroups()
	{
		return cchGroups;
	}
	public void setCchGroups(int cchGroups)
	{
		this.cchGroups = cchGroups;
	}
}
