/*
 * Drive-redirection read request that adds nothing to DeviceReadRequest; its constructor only
 * hands the session to the parent.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceReadRequest;

public class ServerDriveReadRequest extends DeviceReadRequest {
	
	public ServerDriveReadRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

}
