/*
 * Base class for one dynamic virtual channel carried over the DRDYNVC channel, holding that parent
 * channel, its channel id and a name from getInitName. Subclasses decode server data and fill
 * replies in userDataToServer. sendDVC calls that fill step before forwarding through the parent.
 * Incoming bytes go to a DVCChannelQueue that is created on first use.
 */
package com.syrevia.rdp.channels.virtual.drdynvc;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.queues.rdpView.DVCChannelQueue;

public abstract class RDPDynamicChannelObject extends RDPData implements DVCDataHandler {
	RDPChannelDRDYNVC rdpChannelDRDYNVC = null;
	/**
	 * getInitName runs here while the base is being constructed, before any subclass field
	 * initializers, so it must not rely on subclass fields.
	 */
	String name = getInitName();
	int channelId = 0;
	DVCChannelQueue dvcChannelQueue = null;

	public RDPDynamicChannelObject(RDPSession rdpSession, RDPChannelDRDYNVC rdpChannelDRDYNVC, int channelId) {
		super(rdpSession);
		setRDPChannelDRDYNVC(rdpChannelDRDYNVC);
		setChannelId(channelId);
	}
	
	public abstract void userDataFromServer(byte[] data, Counter position);
	public abstract String getInitName();
	public abstract int openingDVC();
	public abstract void closingDVC();

	/**
	 * The channel object itself carries no wire data, so parsing and serialising do nothing.
	 */
	@Override
	public void setData(byte[] data, Counter position) {
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	/**
	 * The handler fills data from data2 before the parent channel sends it under this channel; if
	 * filling throws, the exception is logged and nothing is sent.
	 */
	public void sendDVC(RDPData data, DVCDataHandler iDVCData, RDPData data2) {
		try {
			iDVCData.userDataToServer(data, data2);
			getRDPChannelDRDYNVC().sendDVC(data, this);
		} catch (Exception e) {
			out(e);
		}
	}
	
	public void setChannelData(byte[] data) {
		try {
			getDVCChannelQueue().addDVCData(data);
		} catch (Exception e) {
			out(e);
		}
	}

	public void dataWasSent(RDPData data, byte[] compressedTpktMessage){
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public RDPChannelDRDYNVC getRDPChannelDRDYNVC() {
		return rdpChannelDRDYNVC;
	}

	public void setRDPChannelDRDYNVC(RDPChannelDRDYNVC rdpChannelDRDYNVC) {
		this.rdpChannelDRDYNVC = rdpChannelDRDYNVC;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	/**
	 * Created on first use, then reused for every later call.
	 */
	public DVCChannelQueue getDVCChannelQueue() {
		if (dvcChannelQueue == null) {
			dvcChannelQueue = new DVCChannelQueue(getRDPSession(), this);
		}
		return dvcChannelQueue;
	}
}
