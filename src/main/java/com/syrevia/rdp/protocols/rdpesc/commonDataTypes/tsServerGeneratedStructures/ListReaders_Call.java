/*
 * Decodes a reader-listing request within a context. setRecordData reads the groups byte count, a
 * referent value, a null flag for the readers output and a character count. setBufferData decodes
 * the groups text only when that byte count is positive. Subclasses supply the charset for that
 * text and a terminator byte array; only the charset is used in this class.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public abstract class ListReaders_Call extends TSServerGeneratedStructureContexObject
{
	/**
	 * -1 until setRecordData reads it.
	 */
	int groupsReferentID = -1;
	int cBytes = 0;
	String mszGroups = "";
	boolean fmszReadersIsNULL = false;
	int cchReaders = 0;

	abstract public String getMszGroupsCharset(); 
	abstract public byte[] getNullTerminated(); 
	

	public ListReaders_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	public void setRecordData(byte[] data, Counter offsetInit)
	{
		super.setRecordData(data, offsetInit);
		try
		{
			setCBytes(getBytes32(data, offsetInit, true));
			setGroupsReferentID(getBytes32(data, offsetInit, true));
			setFmszReadersIsNULL(getBytes32(data, offsetInit, true) != 0);
			setCchReaders(getBytes32(data, offsetInit, true));
		} catch (Exception e)
		{
			out(e);
		}
	}
	public void setBufferData(byte[] data, Counter offsetInit)
	{
			super.setBufferData(data, offsetInit);
			try
			{
				// With cBytes of 0 or less, nothing is read, the counter does not move, and
				// mszGroups stays the empty string. Otherwise trim strips characters up to U+0020
				// at both ends, which includes NUL, so trailing terminators are removed while NULs
				// between group names stay.
				if ( getCBytes() > 0)
					setMszGroups(new String(xdrReadBytes(data, offsetInit),getMszGroupsCharset()).trim());
			}  
		
			catch (Exception e)
			{
				out(e);
			}
		}
	
	public int getCBytes()
	{
		return cBytes;
	}

	public void setCBytes(int cBytes)
	{
		this.cBytes = cBytes;
	}

	public String getMszGroups()
	{
		return mszGroups;
	}

	public void setMszGroups(String mszGroups)
	{
		this.mszGroups = mszGroups;
	}

	public boolean isFmszReadersIsNULL()
	{
		return fmszReadersIsNULL;
	}

	public void setFmszReadersIsNULL(boolean fmszReadersIsNULL)
	{
		this.fmszReadersIsNULL = fmszReadersIsNULL;
	}

	public int getCchReaders()
	{
		return cchReaders;
	}

	public void setCchReaders(int cchReaders)
	{
		this.cchReaders = cchReaders;
	}

	public int getGroupsReferentID() {
		return groupsReferentID;
	}

	public void setGroupsReferentID(int groupsReferentID) {
		this.groupsReferentID = groupsReferentID;
	}

	public String toString()
	{
		return super.toString()+"\r\nCBytes="+getCBytes()+"\r\nMszGroups="+getMszGroups()+"\r\nFmszReadersIsNULL="+isFmszReadersIsNULL()+"\r\nCchReaders="+getCchReaders()+"\r\nGroupsReferentID="+getGroupsReferentID();
	}

}
