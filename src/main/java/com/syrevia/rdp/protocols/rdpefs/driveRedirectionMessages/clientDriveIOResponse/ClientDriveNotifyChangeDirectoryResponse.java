package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;

/**
 * [MS-RDPEFS] Client Drive Notify Change Directory Response (DR_DRIVE_NOTIFY_CHANGE_DIRECTORY_RSP)
 *
 * The DR_DRIVE_NOTIFY_CHANGE_DIRECTORY_RSP message is sent by the client to complete a file directory change notification operation
 * on a redirected file system object that is resident on the client.
 */
public class ClientDriveNotifyChangeDirectoryResponse extends ClientObjectInformationResponse {
    /**
     * Serialised like other object information responses: a length, then the information bytes.
     */
    public ClientDriveNotifyChangeDirectoryResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
