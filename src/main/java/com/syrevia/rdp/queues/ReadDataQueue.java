/*
 * Queues raw bytes received for the session and passes each buffer, unchanged, to the session's
 * readData.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.RDPSession;

public class ReadDataQueue extends RDPQueueObject {    
    
	public ReadDataQueue(RDPSession rdpSession) {
	    super(rdpSession);
	}    
	
	public void readData(byte[] data) {
	    try {
	        add( new Object[]{data} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
		
	public void set(Object[] q) {
	    try {
	        getRDPSession().readData((byte[])q[0]);	        
	    }
	    catch (Exception e) {
	        out(e);
	    }
	}	    
	    
}
