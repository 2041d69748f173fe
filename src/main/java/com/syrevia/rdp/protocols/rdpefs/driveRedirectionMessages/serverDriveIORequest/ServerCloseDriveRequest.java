/*
 * Drive-redirection close request that adds nothing to DeviceCloseRequest; its constructor only
 * passes the session to the parent.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIORequest.DeviceCloseRequest;

public class ServerCloseDriveRequest extends DeviceCloseRequest {

	public ServerCloseDriveRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

}
