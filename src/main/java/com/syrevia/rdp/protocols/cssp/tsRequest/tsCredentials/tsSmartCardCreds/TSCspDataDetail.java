/*
 * Carries an integer key spec and four name strings (card, reader, container, csp), each kept as
 * plain state behind getters and setters that store and return values unchanged. TSSmartCardCreds
 * holds one of these through setCspData.
 */
package com.syrevia.rdp.protocols.cssp.tsRequest.tsCredentials.tsSmartCardCreds;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TSCspDataDetail extends RDPData
{
	public TSCspDataDetail(final RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	/**
	 * keySpec starts at 0, but every name string starts null, so code reading a fresh instance
	 * must handle null from all four name getters.
	 */
	int keySpec = 0;
	String cardName = null; 
	String readerName = null; 
	String containerName = null; 
	String cspName = null; 

	@Override
	public void getData(RDPDataBuffer buffer)
	{
	}

	@Override
	public void setData(byte[] data, Counter counter)
	{
	}

	public int getKeySpec()
	{
		return keySpec;
	}

	public void setKeySpec(int keySpec)
	{
		this.keySpec = keySpec;
	}

	public String getCardName()
	{
		return cardName;
	}

	public void setCardName(String cardName)
	{
		this.cardName = cardName;
	}

	public String getReaderName()
	{
		return readerName;
	}

	public void setReaderName(String readerName)
	{
		this.readerName = readerName;
	}

	public String getContainerName()
	{
		return containerName;
	}

	public void setContainerName(String containerName)
	{
		this.containerName = containerName;
	}

	public String getCspName()
	{
		return cspName;
	}

	public void setCspName(String cspName)
	{
		this.cspName = cspName;
	}

}
