/*
 * Builds the reply to a format support check. After the inherited header, getData appends three
 * 32-bit values: the supported flag, the platform cookie and a result code. Callers fill the
 * fields through the setters before writing. setData reads nothing, so the fields keep their
 * defaults or set values.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;

public class CheckFormatSupportResponseMessage extends SharedMessageHeaderObject
{
	boolean formatSupported = false;
	int platformCookie = 0;
	int result = 0;
	
	public CheckFormatSupportResponseMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	/**
	 * Each response class here uses 0x80000000, and each request class uses 0x40000000.
	 */
	public int getMask() {
		return 0x80000000;
	}

	public int getFunctionId() {
		return 0x00000108;
	}
	
	public void getData(RDPDataBuffer data)
	{
		super.getData(data);
		try
		{
			// The boolean travels as a 32-bit integer: 1 for true and 0 for false.
			data.write(getBytes32((isFormatSupported()) ? 1 : 0, true));
			data.write(getBytes32(getPlatformCookie(), true));
			data.write(getBytes32(getResult(), true));
		}
		catch (Exception e) {out(e);}
	}

	public void setData(byte[] data, Counter counter)
	{
	}

	/**
	 * @return the formatSupported
	 */
	public boolean isFormatSupported() {
		return formatSupported;
	}

	/**
	 * @param formatSupported the formatSupported to set
	 */
	public void setFormatSupported(boolean formatSupported) {
		this.formatSupported = formatSupported;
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
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}
}
