/*
 * Holds a parsed device-announce response: setData reads the device id and then the result code
 * from the incoming bytes, and the getters expose them afterwards.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

public class ServerDeviceAnnounceResponse extends SharedHeaderObject
{
	int deviceId = 0;
	int resultCode = 0;
	
	@Override
	public int getInitComponent() {
		// Fixed component id; ServerUserLoggedOn returns the same value and differs only in its
		// packet id.
		return 17522;
	}

	@Override
	public int getInitPacketId() {
		return 25714;
	}
	
	public ServerDeviceAnnounceResponse(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public void setData(byte[] bytes, Counter counter) 
	{
		try
		{
			// If a read throws, the exception goes to out, and any field not yet read keeps its
			// earlier value.
			setDeviceId(getBytes32(bytes, counter, true));
			setResultCode(getBytes32(bytes, counter, true));
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	public int getDeviceId() 
	{
		return deviceId;
	}

	public void setDeviceId(int deviceId) 
	{
		this.deviceId = deviceId;
	}

	public int getResultCode() 
	{
		return resultCode;
	}

	public void setResultCode(int resultCode) 
	{
		this.resultCode = resultCode;
	}	
}
