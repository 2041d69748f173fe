/*
 * Printer write response with no behaviour of its own, relying entirely on the generic device
 * write response.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceWriteResponse;

public class ClientPrinterWriteResponse extends DeviceWriteResponse
{
	public ClientPrinterWriteResponse(RDPSession rdpSession)
	{
		super(rdpSession);
	}
}
