/*
 * Reads the server's client id confirmation, which uses the shared component value and the same
 * packet id as ClientAnnounceReply. Its body is 8 bytes: versionMajor, versionMinor and clientId.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

public class ServerClientIDConfirm extends SharedHeaderObject
{
	int versionMajor = 0;
	int versionMinor = 0;
	int clientId = 0;
	public ServerClientIDConfirm(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	@Override
	public int getInitComponent()
	{
		return 17522;//0x4472
	}

	@Override
	public int getInitPacketId()
	{
		return 17219;//0x4343
	}
	/**
	 * The two 16-bit version fields come first, then the 32-bit client id. A read failure is
	 * logged, and the remaining fields keep their previous values.
	 */
	@Override
	public void setData(byte [] data_, Counter byteCount_)
	{
		try
		{
			setVersionMajor(getBytes16(data_, byteCount_,true));
			setVersionMinor(getBytes16(data_, byteCount_,true));
			setClientId(getBytes32(data_, byteCount_,true));
		}catch(Exception ex){out(ex);}

	}
	public int getVersionMajor()
	{
		return versionMajor;
	}
	public void setVersionMajor(int versionMajor)
	{
		this.versionMajor = versionMajor;
	}
	public int getVersionMinor()
	{
		return versionMinor;
	}
	public void setVersionMinor(int versionMinor)
	{
		this.versionMinor = versionMinor;
	}
	public int getClientId()
	{
		return clientId;
	}
	public void setClientId(int clientId)
	{
		this.clientId = clientId;
	}
}
