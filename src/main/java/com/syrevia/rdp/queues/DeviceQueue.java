/*
 * Queues server requests for one announced device. Each request is passed, with its data, counter
 * and IO request, to that device along with the session's RDPDR channel.
 */
package com.syrevia.rdp.queues;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelRDPDR;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceAnnounceHeaderObject;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequest;

public class DeviceQueue extends RDPQueueObject {    
   
	RDPChannelRDPDR channel = null;
	DeviceAnnounceHeaderObject device = null;
	
	public DeviceQueue(RDPSession rdpSession, DeviceAnnounceHeaderObject device) {
	    super(rdpSession);
	    this.device = device;
	}    
	
	public void userDataFromServer(byte[] data, Counter count, DeviceIORequest deviceIORequest) {
	    try {	    	
	        add( new Object[]{data, count, deviceIORequest} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	/**
	 * Resolved from the session on first use and then cached. If the session returns null, the
	 * field stays null and the lookup is repeated on the next call.
	 */
	public RDPChannelRDPDR getChannel() {
		if (channel == null) {
			channel =  getRDPSession().getRDPChannelRDPDR();
		}		
		return channel;
	}    
		
	public void set(Object[] q) {
	    try {
	    	// The array slots follow the order built in userDataFromServer: data, then counter,
	    	// then request.
	    	device.userDataFromServer((byte[])q[0], (Counter)q[1], (DeviceIORequest)q[2], getChannel());	
	    }
	    catch (Exception e) {
	        out(e);
	    }
	}	
	    
}
