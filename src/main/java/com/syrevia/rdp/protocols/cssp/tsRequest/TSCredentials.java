/*
 * Holds a credential type number and a credentials string for a session-bound object, with
 * accessors that store and return both values unchanged.
 */
package com.syrevia.rdp.protocols.cssp.tsRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TSCredentials extends RDPData
{
	public TSCredentials(final RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	/**
	 * credentials starts empty, so getCredentials returns null only after setCredentials(null);
	 * credType starts at 0.
	 */
	int credType = 0;
	String credentials = ""; 

	@Override
	public void getData(RDPDataBuffer buffer)
	{
	}

	@Override
	public void setData(byte[] data, Counter counter)
	{
	}

	public int getCredType()
	{
		return credType;
	}

	public void setCredType(int credType)
	{
		this.credType = credType;
	}

	public String getCredentials()
	{
		return credentials;
	}

	public void setCredentials(String credentials)
	{
		this.credentials = credentials;
	}


}
