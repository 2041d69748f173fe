package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceWriteResponse;

/**
 * [MS-RDPEFS] 2.2.1.5.3 Device Write Response (DR_DRIVE_WRITE_RSP)
 *
 * The DR_DRIVE_WRITE_RSP message is sent by the client to complete a write
 * operation on a redirected file system object that is resident on the client.
 */
public class ClientDriveWriteResponse extends DeviceWriteResponse {
    /**
     * Adds nothing to DeviceWriteResponse; drive write replies use the inherited layout.
     */
    public ClientDriveWriteResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
