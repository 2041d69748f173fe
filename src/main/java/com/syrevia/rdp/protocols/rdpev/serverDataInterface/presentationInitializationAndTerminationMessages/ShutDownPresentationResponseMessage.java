/*
 * Builds the reply to a shut-down-presentation request, using the same function id with the
 * response mask. After the inherited header, it writes a single 32-bit result code taken from the
 * field. setData ignores its input, so the result sent is always the locally set value, 0 by
 * default.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;

public class ShutDownPresentationResponseMessage extends SharedMessageHeaderObject
{
	int result = 0;
	
	public ShutDownPresentationResponseMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x80000000;
	}

	public int getFunctionId() {
		return 0x00000106;
	}
	
	public void getData(RDPDataBuffer data)
	{
		super.getData(data);
		try
		{
			data.write(getBytes32(getResult(), true));
		}
		catch (Exception e) {out(e);}
	}

	public void setData(byte[] data, Counter counter)
	{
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
