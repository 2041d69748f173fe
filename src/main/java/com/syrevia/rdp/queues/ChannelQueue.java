/*
 * Buffers server data for one channel, pairing each buffer with its security header. Each item is
 * delivered to that channel together with a counter taken from the session.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ChannelQueue extends RDPQueueObject {    
    
	Object lock = new Object();
	ConcurrentLinkedQueue<Object[]> queue = new ConcurrentLinkedQueue<Object[]>();
	RDPChannelObject channel = null;
	
	public ChannelQueue(RDPSession rdpSession, RDPChannelObject channel) {
	    super(rdpSession);
	    this.channel = channel;
	}   
    	
	public void userDataFromServer(byte[] buffer,  SecurityHeader securityHeader) {
	    try {	    	
	        add( new Object[]{buffer, securityHeader} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
		
	public void set(Object[] q) {
	    try {
	        // A fresh counter is created from the session for every delivered item, at delivery
	        // time rather than when the buffer was queued.
	        channel.userDataFromServer((byte[])q[0], getRDPSession().createCounter(), (SecurityHeader)q[1]);	        
	    }
	    catch (Exception e) {
	        out(e);
	    }
	}	    
	    
}
