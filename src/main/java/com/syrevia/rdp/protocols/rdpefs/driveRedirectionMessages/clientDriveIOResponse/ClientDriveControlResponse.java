package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.clientDriveIOResponse;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.deviceIOResponse.DeviceControlResponse;

/**
 * <li>[MS-RDPEFS] 2.2.1.5.3 Device Control Response (DR_CONTROL_RSP)</li>
 *
 * The DR_CONTROL_RSP message is sent by the client after processing a device
 * I/O request for a file system operation on a generic device.
 */
public class ClientDriveControlResponse extends DeviceControlResponse {
    /**
     * Uses the DeviceControlResponse layout unchanged; it exists so drive control replies have a
     * type of their own.
     */
    public ClientDriveControlResponse(RDPSession RDPSession) {
        super(RDPSession);
    }
}
