/*
 * Builds the client's device list message: the shared header, a 32-bit device count and then each
 * device's own record, taken from the session's RDPDR channel at send time. Incoming data is
 * ignored.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

import java.util.Map;

public class ClientDeviceListAnnounceRequest extends SharedHeaderObject
{
	
	public ClientDeviceListAnnounceRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	@Override
	public int getInitComponent()
	{
		return 17522;//0x4472
	}

	@Override
	public int getInitPacketId()
	{
		return 17473;//0x4441
	}

	@Override
	public void getData(RDPDataBuffer ack_)
	{
		super.getData(ack_);
		try
		{
			// Devices are written in the returned map's iteration order, so the order on the wire
			// follows that map. For example, two devices give a count of 2 followed by two
			// records.
			Map<Integer, DeviceAnnounceHeaderObject> deviceList_ = getRDPSession().getRDPChannelRDPDR().getDevices();
			ack_.write(getBytes32(deviceList_.size(),true));//struct DeviceCount
			for(DeviceAnnounceHeaderObject deviceAnnounceHeaderObject : deviceList_.values())
			{
				deviceAnnounceHeaderObject.getData(ack_);//struct DeviceList
			}
		}catch(Exception ex){out(ex);}
	}
	@Override
	public void setData(byte [] data_, Counter byteCount_)
	{
		
	}
}
