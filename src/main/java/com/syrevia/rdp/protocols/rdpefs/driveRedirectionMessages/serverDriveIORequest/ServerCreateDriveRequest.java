/*
 * Drive-redirection create request that adds nothing to DeviceCreateRequest; its constructor only
 * passes the session to the parent.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceCreateRequest;

public class ServerCreateDriveRequest extends DeviceCreateRequest {

	public ServerCreateDriveRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

}
