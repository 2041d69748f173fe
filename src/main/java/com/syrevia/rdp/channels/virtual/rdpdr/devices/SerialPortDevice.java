/*
 * Announces a serial port as a redirected client device by reporting device type 1 and otherwise
 * reusing the port announce request it extends.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesp.portRedirectionMessages.ClientDeviceListAnnounceRequest;

public class SerialPortDevice extends ClientDeviceListAnnounceRequest
{
	public SerialPortDevice(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getDeviceType()
	{
		// RDPDR_DTYP_SERIAL
		return 1;
	}
}
