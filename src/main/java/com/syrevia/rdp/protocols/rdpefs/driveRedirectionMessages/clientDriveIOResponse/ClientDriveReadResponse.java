package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceReadResponse;

/**
 * [MS-RDPEFS] 2.2.1.5.2 Device Read Response (DR_DRIVE_READ_RSP)
 *
 * The DR_DRIVE_READ_RSP message is sent by the client in response to a read
 * request directed at a redirected file system object that is resident on the
 * client.
 */
public class ClientDriveReadResponse extends DeviceReadResponse {
    /**
     * Adds nothing to DeviceReadResponse; drive read replies use the inherited layout.
     */
    public ClientDriveReadResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
