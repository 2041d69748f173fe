/*
 * Decodes a status-change request within a context. setRecordData reads the timeout, the reader
 * count and a referent value; setBufferData then builds that many reader-state objects from the
 * data that follows. Subclasses choose the concrete reader-state type through
 * createReaderStateObject. The decoded entries collect in a lazily created list, which toString
 * and isThread walk, and isThread combines that list with the device's readers and the timeout.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.SmartCardDevice;
import com.syrevia.rdp.channels.virtual.rdpdr.devices.smartCard.SmartCardReaderObject;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.ReaderStateObject;

import java.util.LinkedList;

public abstract class GetStatusChange_CallObject extends TSServerGeneratedStructureContexObject
{
	int readerStatesReferentID = -1;
	int dwTimeOut = 0;
	int cReaders = 0;
	/**
	 * Null until first asked for; getRgReaderStates creates it, so go through the getter rather
	 * than the field.
	 */
	LinkedList<ReaderStateObject> rgReaderStates = null;

	public GetStatusChange_CallObject(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	abstract public ReaderStateObject createReaderStateObject();
	
	public void setRecordData(byte[] data, Counter offsetInit)
	{
			super.setRecordData(data, offsetInit);
			try
			{
				setDwTimeOut(getBytes32(data, offsetInit, true));
				setCReaders(getBytes32(data, offsetInit, true));
				setReaderStatesReferentID(getBytes32(data, offsetInit, true));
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
			// conformant array max count, not used
			getBytes32(data, offsetInit, true);
			// The list is never cleared, so decoding twice appends a second set of entries.
			LinkedList<ReaderStateObject> rgReaderStates = getRgReaderStates();
			// Rejects negative counts and counts above the input byte length before allocating.
			// The exception is caught below and only passed to out, so no entries are built.
			if (getCReaders() < 0 || data == null || getCReaders() > data.length)
				throw new IllegalArgumentException("Invalid reader count: " + getCReaders());
			ReaderStateObject[] readersStateObjects = new ReaderStateObject[getCReaders()];
			// The first pass reads each entry's fixed record and the second pass reads each
			// entry's buffer. With cReaders = 2 the stream is consumed as record 0, record 1,
			// buffer 0, buffer 1. Each entry joins the list before its record is read, so if a
			// read throws, a partly filled entry stays in the list.
			for(int i= 0; i < readersStateObjects.length;i++)
			{
				ReaderStateObject readerStateObject = createReaderStateObject();
				rgReaderStates.add(readerStateObject);
				readersStateObjects[i] = readerStateObject;
				readerStateObject.setRecordData(data, offsetInit);
			}
			for(int i= 0; i < readersStateObjects.length;i++)
			{
				readersStateObjects[i].setBufferData(data, offsetInit);
			}

		} catch (Exception e)
		{
			out(e);
		}
	}

	public boolean isThread(SmartCardDevice smartDevice)
	{
		try
		{
			// Returns true at the first reader that the device knows and that reports no card, but
			// only while the session still has RDP connections. Names the device does not resolve
			// give null and are skipped.
			for(ReaderStateObject readerStateObject:getRgReaderStates())
			{
				SmartCardReaderObject  reader = smartDevice.getSmartCardReaderObject(readerStateObject.getSzReader());
				if (reader != null && ! reader.isSmartCard()  && getRDPSession().isRDPConnections())
					return true;
			}
		} catch (Exception e)
		{
			out(e);
		}
		// Reached when no reader matched or the loop threw. Any nonzero timeout then gives true,
		// so false needs both no match and a timeout of 0.
		if (getDwTimeOut()!=0) return true;
		return false;
	}
	
 
	public int getDwTimeOut()
	{
		return dwTimeOut;
	}
	
	public void setDwTimeOut(int dwTimeOut)
	{
		this.dwTimeOut = dwTimeOut;
	}
	public int getCReaders()
	{
		return cReaders;
	}
	public void setCReaders(int cReaders)
	{
		this.cReaders = cReaders;
	}
	public LinkedList<ReaderStateObject> getRgReaderStates()
	{
		if (rgReaderStates == null)
			rgReaderStates = new LinkedList<ReaderStateObject>();
		return rgReaderStates;
	}
	public int getReaderStatesReferentID() {
		return readerStatesReferentID;
	}
	public void setReaderStatesReferentID(int readersStateReferentID) {
		this.readerStatesReferentID = readersStateReferentID;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for(ReaderStateObject readerStateObject:getRgReaderStates())
		{
			sb.append(readerStateObject.toString()).append("\r\n");
		}
		// Each reader entry is followed by CRLF, after the base text and the two counters.
		return super.toString()+"\r\nDwTimeOut="+getDwTimeOut()+", CReaders="+getCReaders()+"\r\n RgReaderStates:\r\n"+sb.toString();
	}
}
