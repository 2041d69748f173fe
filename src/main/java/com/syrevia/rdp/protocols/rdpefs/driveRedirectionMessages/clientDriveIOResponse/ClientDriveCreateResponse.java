package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceCreateResponse;

/**
 * [MS-RDPEFS] 2.2.1.5.1 Device Create Response (DR_DRIVE_CREATE_RSP)
 *
 * The DR_DRIVE_CREATE_RSP message is sent by the client to complete a file open
 * or create operation on a redirected file system object that is resident on
 * the client.
 */
public class ClientDriveCreateResponse extends DeviceCreateResponse {
    /**
     * Adds nothing to DeviceCreateResponse; drive create replies are written with the inherited
     * layout.
     */
    public ClientDriveCreateResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
