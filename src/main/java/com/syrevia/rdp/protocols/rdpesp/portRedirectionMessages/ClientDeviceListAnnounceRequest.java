/*
 * Abstract port-redirection device announce that keeps DeviceAnnounceHeaderObject's header
 * handling but adds nothing to the buffer for device data; subclasses supply the rest.
 */
package com.syrevia.rdp.protocols.rdpesp.portRedirectionMessages;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;

public abstract class ClientDeviceListAnnounceRequest extends DeviceAnnounceHeaderObject {

	public ClientDeviceListAnnounceRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getDeviceData(RDPDataBuffer data) {
// has no optional Device Data
	}


}
