/*
 * Decodes an add-stream message. The inherited stream-id header is parsed first, and then a 32-bit
 * media type count and one media type structure are read from the same buffer and counter. The
 * media type object is created on first access and reused afterwards, so decoding and toString
 * work on the same instance.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderStreamId;
import com.syrevia.rdp.protocols.rdpev.TS_AM_MEDIA_TYPEStructure;

public class AddStreamMessage extends SharedMessageHeaderStreamId
{
	int numMediaType = 0;
	TS_AM_MEDIA_TYPEStructure pMediaType = null;
	
	public AddStreamMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x40000000;
	}

	public int getFunctionId() {
		return 0x00000102;
	}
	
	public void setData(byte[] data, Counter counter)
	{
		super.setData(data, counter);
		try
		{
			// numMediaType is stored exactly as read, and only one media type structure is decoded
			// after it, whatever its value.
			setNumMediaType(getBytes32(data, counter, true));
			getPMediaType().setData(data, counter);
		}
		catch (Exception e) {out(e);}
	}

	public String toString()
	{
		return super.toString()
		+ ", numMediaType=" + getNumMediaType() + TEXT_LINE_SEPARATOR
		+ "Media Type:" + TEXT_LINE_SEPARATOR
		+ getPMediaType();
	}

	/**
	 * @return the numMediaType
	 */
	public int getNumMediaType() {
		return numMediaType;
	}

	/**
	 * @param numMediaType the numMediaType to set
	 */
	public void setNumMediaType(int numMediaType) {
		this.numMediaType = numMediaType;
	}

	/**
	 * @return the pMediaType
	 */
	public TS_AM_MEDIA_TYPEStructure getPMediaType() 
	{
		if(null == this.pMediaType) this.pMediaType = new TS_AM_MEDIA_TYPEStructure(getRDPSession());
		return pMediaType;
	}
}
