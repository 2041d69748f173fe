package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;
import com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest.DriveCapabilitySet;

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
public class ClientDeviceListAnnounceRequest
        extends DeviceAnnounceHeaderObject {
    String deviceName = "";

    public ClientDeviceListAnnounceRequest(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getDeviceType() {
        // Every announce built from this class reports device type 8 in its header, whatever
        // device name is set.
        return 8;
    }

    @Override
    public void getDeviceData(RDPDataBuffer RDPDataBuffer) {
        try {
            // Device data depends on the capabilities the client already answered with, so the
            // client core capability response must exist before this runs; if it is missing, the
            // failure is caught and nothing is written.
            for (CapabilityMessage capabilityMessage : getRDPSession()
                    .getRDPChannelRDPDR().getClientCoreCapabilityResponse()
                    .getCapabilityMessage()) {
                // The name is written only for a drive capability set of version 2; with no such
                // set, the announce carries no device data.
                if (capabilityMessage instanceof DriveCapabilitySet
                        && ((DriveCapabilitySet) capabilityMessage)
                                .getCapabilityHeader().getVersion() == 2) {
                    // Trimming here shadows the field, so the stored name keeps its surrounding
                    // spaces while only the trimmed form is encoded.
                    String deviceName = getDeviceName().trim();
                    if (!empty(deviceName)) {
                        // The name is encoded as UTF-16LE followed by two terminating zero bytes,
                        // so "AB" becomes six bytes.
                        RDPDataBuffer.write(arraycopy(
                                deviceName.getBytes("UTF-16LE"),
                                BYTES_NULL_TERMINATED_2_16BITS));
                    }
                }
            }
        } catch (Exception e) {
            out(e);
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
