/*
 * Queues byte arrays of dynamic-channel data and later hands each one to the bound channel's
 * userDataFromServer, together with a fresh counter from the session.
 */
package com.syrevia.rdp.queues.rdpView;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;
import com.syrevia.rdp.queues.RDPQueueObject;

public class DVCChannelQueue extends RDPQueueObject {

	RDPDynamicChannelObject channel = null;
	
	public DVCChannelQueue(RDPSession aRDPSession,RDPDynamicChannelObject aChannel) {
		super(aRDPSession);
		setChannel(aChannel);
	}
	
	public void addDVCData(byte[] aDVCData) {
		try {
			// The payload is wrapped as a one-element array that set reads back at index 0, so the
			// two must keep the same layout.
			add(new Object[] {aDVCData});			
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void set(Object[] aObjectArray) {
		try {
			// A null channel or a non-byte[] element throws here and is passed to out rather than
			// propagated.
			getChannel().userDataFromServer((byte[])aObjectArray[0],getRDPSession().createCounter());
		} catch (Exception e) {
			out(e);
		}		
	}

	public RDPDynamicChannelObject getChannel() {
		return channel;
	}

	public void setChannel(RDPDynamicChannelObject channel) {
		this.channel = channel;
	}
}
