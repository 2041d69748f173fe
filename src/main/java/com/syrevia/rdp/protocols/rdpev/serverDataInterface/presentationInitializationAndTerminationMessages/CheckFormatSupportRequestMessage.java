/*
 * Decodes a check-format-support request. A platform cookie, the no-rollover flags and a media
 * type count are read in that order as 32-bit values, followed by one media type structure, all
 * sharing one counter. Its function id matches the one CheckFormatSupportResponseMessage writes,
 * but its mask is different. toString lists the three numbers and then the media type text on
 * following lines.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpev.TS_AM_MEDIA_TYPEStructure;

public class CheckFormatSupportRequestMessage extends SharedMessageHeaderObject
{
	int platformCookie = 0;
	int noRolloverFlags = 0;
	TS_AM_MEDIA_TYPEStructure pMediaType = null;
	int numMediaType = 0;
	
	public CheckFormatSupportRequestMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x40000000;
	}

	public int getFunctionId() {
		return 0x00000108;
	}
	
	public void setData(byte[] data, Counter counter)
	{
		try
		{
			// The read order here is the wire order, and reordering any two reads would swap the
			// values they receive. If a read throws, the remaining fields keep their previous
			// values, 0 for a new message.
			setPlatformCookie(getBytes32(data, counter, true));
			setNoRolloverFlags(getBytes32(data, counter, true));
			setNumMediaType(getBytes32(data, counter, true));
			// The media type structure continues from wherever the three integer reads left the
			// counter.
			getPMediaType().setData(data, counter);
		}
		catch (Exception e) {out(e);}
	}

	public String toString()
	{
		return "PlatformCookie=" + getPlatformCookie()
		+ ", NoRolloverFlags=" + getNoRolloverFlags()
		+ ", numMediaType=" + getNumMediaType() + TEXT_LINE_SEPARATOR
		+ "Media Type:" + TEXT_LINE_SEPARATOR
		+ getPMediaType();
	}

	/**
	 * @return the platformCookie
	 */
	public int getPlatformCookie() {
		return platformCookie;
	}

	/**
	 * @param platformCookie the platformCookie to set
	 */
	public void setPlatformCookie(int platformCookie) {
		this.platformCookie = platformCookie;
	}

	/**
	 * @return the noRolloverFlags
	 */
	public int getNoRolloverFlags() {
		return noRolloverFlags;
	}

	/**
	 * @param noRolloverFlags the noRolloverFlags to set
	 */
	public void setNoRolloverFlags(int noRolloverFlags) {
		this.noRolloverFlags = noRolloverFlags;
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
		// The structure is built on first use from the session, so toString on a message that was
		// never decoded prints a fresh structure rather than null.
		if(null == this.pMediaType) this.pMediaType = new TS_AM_MEDIA_TYPEStructure(getRDPSession());
		return pMediaType;
	}
}
