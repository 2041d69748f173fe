package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;

/**
 * [MS-RDPEFS] 2.2.1.5.5 Client Drive Query Information Response
 * (DR_DRIVE_QUERY_INFORMATION_RSP)
 *
 * The DR_DRIVE_QUERY_INFORMATION_RSP message is sent by the client to complete
 * a file query operation on a redirected file system object that is resident on
 * the client.
 */
public class ClientDriveQueryInformationResponse extends
        ClientObjectInformationResponse {
    /**
     * Uses the inherited length plus information layout with nothing added.
     */
    public ClientDriveQueryInformationResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
