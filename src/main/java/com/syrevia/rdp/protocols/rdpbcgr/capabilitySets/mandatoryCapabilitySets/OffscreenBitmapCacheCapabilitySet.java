/*
 * Builds and parses the offscreen bitmap cache capability set, type 17: a support flag sent as a
 * 32-bit value, followed by a 16-bit cache size and a 16-bit entry count. getCapabilitySet and
 * setData walk these fields in the same order, one on an RDPDataBuffer and the other on a byte
 * array at a Counter.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.mandatoryCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

/*
	Offscreen Bitmap Cache Capability Set (TS_OFFSCREEN_CAPABILITYSET)
*/
public class OffscreenBitmapCacheCapabilitySet extends CapabilitySetObject
{
	/**
	 * Kept as a boolean even though the wire carries a 32-bit number, so only the 1 or 0
	 * distinction survives a round trip.
	 */
	boolean offscreenSupportLevel	= false;
	int offscreenCacheSize			= 0;
	int offscreenCacheEntries		= 0;

	public OffscreenBitmapCacheCapabilitySet(RDPSession session)
	{
		super(session);
	}

	@Override
	public void getCapabilitySet(RDPDataBuffer data)
	{
		try
		{
			//build capabilitySet data here
			data.write(getBytes32(isOffscreenSupportLevel()? 1 : 0, true));
			data.write(getBytes16(getOffscreenCacheSize(), true));
			data.write(getBytes16(getOffscreenCacheEntries(), true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	@Override
	public int getCapabilitySetType()
	{
		return 17;
	}

	@Override
	public void setData(byte[] data, Counter counter)
	{
		try
		{
			// Only exactly 1 counts as supported. A received 2 becomes false and would be sent
			// back as 0.
			setOffscreenSupportLevel(getBytes32(data, counter, true) == 1);
			setOffscreenCacheSize(getBytes16(data, counter, true));
			setOffscreenCacheEntries(getBytes16(data, counter, true));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public boolean isOffscreenSupportLevel()
	{
		return offscreenSupportLevel;
	}

	public void setOffscreenSupportLevel(boolean offscreenSupportLevel)
	{
		this.offscreenSupportLevel = offscreenSupportLevel;
	}

	public int getOffscreenCacheSize()
	{
		return offscreenCacheSize;
	}

	public void setOffscreenCacheSize(int offscreenCacheSize)
	{
		this.offscreenCacheSize = offscreenCacheSize;
	}

	public int getOffscreenCacheEntries()
	{
		return offscreenCacheEntries;
	}

	public void setOffscreenCacheEntries(int offscreenCacheEntries)
	{
		this.offscreenCacheEntries = offscreenCacheEntries;
	}

}
