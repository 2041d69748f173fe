package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;

/**
 * [MS-RDPEFS] Client Drive Query Volume Information Response
 *
 * Sent by the client to complete a volume query operation on a redirected
 * file system object that is resident on the client.
 */
public class ClientDriveQueryVolumeInformationResponse extends
        ClientObjectInformationResponse {
    /**
     * Volume query replies share the length plus information layout.
     */
    public ClientDriveQueryVolumeInformationResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
