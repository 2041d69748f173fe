package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

/**
 * [MS-RDPEFS] Client Drive Set Volume Information Response
 *
 * Sent by the client to complete a set volume information operation on a
 * redirected file system object that is resident on the client.
 */
public class ClientDriveSetVolumeInformationResponse extends DeviceIOResponse {
    int length = 0;

    public ClientDriveSetVolumeInformationResponse(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public void getData(RDPDataBuffer RDPDataBuffer) {
        // The body after the header is only the four-byte length.
        super.getData(RDPDataBuffer);
        try {
            RDPDataBuffer.write(getBytes32(getLength(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
