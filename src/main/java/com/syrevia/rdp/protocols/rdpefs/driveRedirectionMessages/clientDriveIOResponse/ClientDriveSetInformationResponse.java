package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

/**
 * [MS-RDPEFS] 2.2.1.5.7 Client Drive Set Information Response
 * (DR_DRIVE_SET_INFORMATION_RSP)
 *
 * The DR_DRIVE_SET_INFORMATION_RSP message is sent by the client to complete a
 * file set information operation on a redirected file system object on the
 * client.
 */
public class ClientDriveSetInformationResponse extends DeviceIOResponse {
    int length = 0;
    int padding = 0;

    public ClientDriveSetInformationResponse(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public void getData(RDPDataBuffer RDPDataBuffer) {
        super.getData(RDPDataBuffer);
        try {
            // A four-byte length then a one-byte padding follow the header, so this body is always
            // five bytes.
            RDPDataBuffer.write(getBytes32(getLength(), true));
            // Only the low byte of padding is written, as a single byte.
            RDPDataBuffer.write(getBytes8(getPadding()));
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

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
