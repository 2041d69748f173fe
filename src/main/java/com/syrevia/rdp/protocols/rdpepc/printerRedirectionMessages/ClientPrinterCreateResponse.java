/*
 * Printer create response that, after the inherited information update, sets the first optional
 * flag to false.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceCreateResponse;

public class ClientPrinterCreateResponse extends DeviceCreateResponse
{
	public ClientPrinterCreateResponse(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public void setInformation(int information)
	{
		try
		{
			super.setInformation(information);
			// This runs after the super call, so any value the parent stored there is overwritten.
			getOptionals()[0] = false;
		}
		catch(Exception e)
		{
			out(e);
		}
	}
}
