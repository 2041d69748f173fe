package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * [MS-RDPEFS] 2.2.3.4.10 Client Drive Query Directory Response
 * (DR_DRIVE_QUERY_DIRECTORY_RSP)
 *
 * The DR_DRIVE_QUERY_DIRECTORY_RSP message is sent by the client to complete a
 * query directory operation on a redirected file system object that is resident
 * on the client.
 */
public class ClientDriveQueryDirectoryResponse extends
        ClientObjectInformationResponse {
    public ClientDriveQueryDirectoryResponse(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public void getData(RDPDataBuffer RDPDataBuffer) {
        // The length field is only set while super.getData runs, so it must be called before the
        // padding check.
        super.getData(RDPDataBuffer);
        try {
            // single padding byte when no information was written
            if (getLength() == 0) {
                RDPDataBuffer.write(getBytes8(0));
            }
        } catch (Exception e) {
            out(e);
        }
    }
}
