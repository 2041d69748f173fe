/*
 * Groups smart-card sign-in values for a session: a PIN string, a nested TSCspDataDetail with card
 * details, and optional user and domain hint strings. The accessors store and return references
 * unchanged, so a TSCspDataDetail passed to setCspData stays shared with the caller.
 */
package com.syrevia.rdp.protocols.cssp.tsRequest.tsCredentials;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.cssp.tsRequest.tsCredentials.tsSmartCardCreds.TSCspDataDetail;

public class TSSmartCardCreds extends RDPData
{
	public TSSmartCardCreds(final RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	/**
	 * Only the PIN starts non-null (empty); cspData and both hints start null until they are set.
	 */
	String pin = "";
	TSCspDataDetail cspData = null;
	String userHint = null; 
	String domainHint = null; 
	
	
	@Override
	public void getData(RDPDataBuffer buffer)
	{
	}
	
	@Override
	public void setData(byte[] data, Counter counter)
	{
	}
	
	public String getPin()
	{
		return pin;
	}
	
	public void setPin(String pin)
	{
		this.pin = pin;
	}
	
	public TSCspDataDetail getCspData()
	{
		return cspData;
	}
	
	public void setCspData(TSCspDataDetail cspData)
	{
		this.cspData = cspData;
	}
	
	public String getUserHint()
	{
		return userHint;
	}
	
	public void setUserHint(String userHint)
	{
		this.userHint = userHint;
	}
	
	public String getDomainHint()
	{
		return domainHint;
	}
	
	public void setDomainHint(String domainHint)
	{
		this.domainHint = domainHint;
	}


}
