package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIOResponse;

/**
 * [MS-RDPEFS] 2.2.1.5.5 Client Drive Query Information Response
 * (DR_DRIVE_QUERY_INFORMATION_RSP)
 *
 * The DR_DRIVE_QUERY_INFORMATION_RSP message is sent by the client to complete
 * a file query operation on a redirected file system object that is resident on
 * the client.
 */
public class ClientObjectInformationResponse extends DeviceIOResponse {
    RDPData information = null;
    /**
     * 32-bit, unsigned integer. The length in bytes of the information data,
     * updated each time the data is written.
     */
    int length = 0;

    public ClientObjectInformationResponse(RDPSession RDPSession) {
        super(RDPSession);
    }

    /**
     * [MS-RDPEFS] 2.2.3.4.7 Client Drive Query Information Response
     * (DR_DRIVE_QUERY_INFORMATION_RSP)
     */
    @Override
    public void getData(RDPDataBuffer RDPDataBuffer) {
        super.getData(RDPDataBuffer);
        try {
            // With no information set, BYTES_NULL is sent, and the length written is that array's
            // size.
            byte[] data = BYTES_NULL;
            RDPData information = getInformation();
            if (information != null) {
                data = information.getData();
            }
            // The length is recorded during serialisation, so getLength reads zero until getData
            // has run.
            setLength(data.length);
            // The length prefix is always the exact byte count written next, so a 24-byte payload
            // is preceded by 24.
            RDPDataBuffer.write(getBytes32(data.length, true));
            RDPDataBuffer.write(data);
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public String toString() {
        RDPData information = getInformation();
        // With no information set, "null" is printed after the header text.
        return super.toString() + "\r\n"
                + (information != null
                        ? (information.getClass().getSimpleName() + ":" + "\r\n" + information.toString())
                        : "null");
    }

    public RDPData getInformation() {
        return information;
    }

    public void setInformation(RDPData information) {
        this.information = information;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
