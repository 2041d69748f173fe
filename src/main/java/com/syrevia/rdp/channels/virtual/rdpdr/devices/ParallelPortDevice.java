/*
 * Announces a parallel port as a redirected client device by reporting device type 2 and otherwise
 * reusing the port announce request it extends.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesp.portRedirectionMessages.ClientDeviceListAnnounceRequest;

public class ParallelPortDevice extends ClientDeviceListAnnounceRequest
{
	public ParallelPortDevice(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getDeviceType()
	{
		// RDPDR_DTYP_PARALLEL
		return 2;
	}
}
