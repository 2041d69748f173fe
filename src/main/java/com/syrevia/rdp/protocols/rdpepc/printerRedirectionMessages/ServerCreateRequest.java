/*
 * Printer create request with no behaviour beyond the generic device create request it extends.
 */
package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceCreateRequest;

public class ServerCreateRequest extends DeviceCreateRequest
{
	public ServerCreateRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
}
