/*
 * Printer variant of the device close response, differing from its parent only in the padding
 * bytes it returns.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceCloseResponse;

public class ClientPrinterCloseResponse extends DeviceCloseResponse
{
	public ClientPrinterCloseResponse(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public byte[] initPadding()
	{
		return BYTES_NULL_TERMINATED_4_32BITS;
	}
}
