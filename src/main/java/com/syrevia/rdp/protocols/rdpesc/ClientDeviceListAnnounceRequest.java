package com.syrevia.rdp.protocols.rdpesc;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;

/**
 * Device announce header for a smart card reader.
 */
public class ClientDeviceListAnnounceRequest extends DeviceAnnounceHeaderObject {
	
    /**
     * Announces a smart card device; no device-specific data follows the header.
     */
    public ClientDeviceListAnnounceRequest(RDPSession rdpSession) {
            super(rdpSession);
    }
	
    @Override
    public void getDeviceData(RDPDataBuffer rawData) {}

    /**
     * Smart card device type.
     * @return 0x0020
     */
    @Override
    public int getDeviceType() {
        return 0x0020;   
    }
}
