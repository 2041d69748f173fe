/*
 * Shared body for the two announce messages. After the header written by the superclass come
 * versionMajor and versionMinor as 16-bit values and clientId as a 32-bit value, 8 bytes in all.
 * Subclasses supply only the packet id, while the component value is fixed here.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

public abstract class Announce extends SharedHeaderObject
{
	int versionMajor = 0;
	int versionMinor = 0;
	int clientId = 0;
	
	public Announce(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public int getInitComponent()
	{
		return 17522;//0x4472
	}
	/**
	 * The header must be written first so that the body follows it in the buffer.
	 */
	@Override
	public void getData(RDPDataBuffer ack_)
	{
		super.getData(ack_);
		try
		{	try
			{
				ack_.write(getBytes16(getVersionMajor(),true));
				ack_.write(getBytes16(getVersionMinor(),true));
				ack_.write(getBytes32(getClientId(), true));
			}catch(Exception ex){out(ex);}
		}catch(Exception ex){out(ex);}
	}
	/**
	 * Reads only the 8-byte body, starting at the counter's current position; the header is not
	 * read here.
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
	
	@Override
	public String toString()
	{
		return "\r\nVersion Major="+getVersionMajor()+", Version Minor="+getVersionMinor()+", Client Id="+getClientId();
	}
}
