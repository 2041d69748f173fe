/*
 * Decodes a new-presentation message. After the inherited presentation-id header, one 32-bit
 * platform cookie is read with the same counter. toString appends the cookie on a new line after
 * the header text.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class NewPresentationMessage extends SharedMessageHeaderPresentationId
{
	int platformCookie = 0;
	
	public NewPresentationMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x40000000;
	}

	public int getFunctionId() {
		return 0x00000105;
	}

	public void setData(byte[] data, Counter counter)
	{
		super.setData(data, counter);
		try
		{
			// If this read throws, the exception goes to out and the cookie keeps its previous
			// value, 0 for a new message.
			setPlatformCookie(getBytes32(data, counter, true));
		}
		catch (Exception e) {out(e);}
	}

	public String toString()
	{
		return super.toString()
		+ TEXT_LINE_SEPARATOR
		+ "PlatformCookie=" + getPlatformCookie();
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
}
