/*
 * Printer close request whose parsing and fields all come from the generic device close request.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceCloseRequest;

public class ServerPrinterCloseRequest extends DeviceCloseRequest
{
	public ServerPrinterCloseRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
}
