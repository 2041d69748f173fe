/*
 * Base class for reader queries within a context. The record adds a referent value for the reader
 * name, and the buffer section holds the name itself. Both reads follow the superclass reads on
 * the same counter.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public abstract class Get_CallObject extends TSServerGeneratedStructureContexObject
{
	/**
	 * -1 until setRecordData reads it.
	 */
	int readerNameReferentID = -1;
	String szReaderName = "";
	public Get_CallObject(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	public void setRecordData(byte[] data, Counter offsetInit)
	{
			super.setRecordData(data, offsetInit);
			try
			{
				setReaderNameReferentID(getBytes32(data, offsetInit, true));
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
			// The bytes are decoded as UTF-16LE without trimming, so any terminating NUL
			// characters stay in szReaderName. If decoding fails, the name stays the empty string.
			setSzReaderName(new String(xdrReadBytes(data, offsetInit), "UTF-16LE"));
		} catch (Exception e)
		{
			out(e);
		}
	}
	
	public String getSzReaderName() {
		return szReaderName;
	}
	public void setSzReaderName(String szReaderName) {
		this.szReaderName = szReaderName;
	}
	public int getReaderNameReferentID() {
		return readerNameReferentID;
	}
	public void setReaderNameReferentID(int readerNameReferentID) {
		this.readerNameReferentID = readerNameReferentID;
	}
}
