package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceCloseResponse;

/**
 * [MS-RDPEFS] 2.2.1.5.4 Device Close Response (DR_DRIVE_CLOSE_RSP)
 *
 * The DR_DRIVE_CLOSE_RSP message is sent by the client to complete a file
 * close operation on a redirected file system object that is resident on the
 * client.
 */
public class ClientDriveCloseResponse extends DeviceCloseResponse {
    /**
     * Inherits its wire layout from DeviceCloseResponse unchanged; the subclass only fixes the
     * drive message type.
     */
    public ClientDriveCloseResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
