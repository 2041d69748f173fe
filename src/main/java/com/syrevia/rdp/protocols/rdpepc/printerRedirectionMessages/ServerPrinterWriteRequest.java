/*
 * Printer write request whose parsing and fields all come from the inherited device write request.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceWriteRequest;

public class ServerPrinterWriteRequest extends DeviceWriteRequest
{
	public ServerPrinterWriteRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
}
