package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages;

import com.syrevia.rdp.RDPSession;

/**
 * [MS-RDPEFS] 2.2.3.1 Device Announce (DEVICE_ANNOUNCE)
 *
 * The DEVICE_ANNOUNCE packet is used to notify the server of the device that
 * has just been attached to the client, which is being redirected. After an
 * Initialization Exchange, with the Client Device List Announce Reply packet
 * sent by the server, the client MUST send this packet to notify the server of
 * each device that is already attached to the client and is being redirected.
 *
 * The format of the message differs from one type of device to another.
 */
public class ClientDeviceListAnnounce
        extends com.syrevia.rdp.protocols.rdpefs.initializationMessages.ClientDeviceListAnnounceRequest {
    /**
     * Adds no fields or behaviour of its own; the device type, the name field and the device data
     * all come from the initialization-message ClientDeviceListAnnounceRequest it extends.
     */
    public ClientDeviceListAnnounce(RDPSession RDPSession) {
        super(RDPSession);
    }
}
