/*
 * Server drive write request whose parsing and serialization come entirely from
 * DeviceWriteRequest; it adds only a session constructor.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceWriteRequest;

public class ServerDriveWriteRequest extends DeviceWriteRequest
{
	public ServerDriveWriteRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
}
