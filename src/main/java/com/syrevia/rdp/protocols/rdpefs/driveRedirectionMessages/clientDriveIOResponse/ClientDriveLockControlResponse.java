package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

/**
 * Response sent by the client to complete a lock control operation on a
 * redirected file system object.
 */
public class ClientDriveLockControlResponse extends DeviceIOResponse {
    /**
     * Writes only the DeviceIOResponse header, since no fields of its own are added.
     */
    public ClientDriveLockControlResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
