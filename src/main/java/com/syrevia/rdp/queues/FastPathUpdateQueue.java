/*
 * First stage of a two-stage pipeline for fast-path update PDUs. set parses each PDU's update
 * data, then enqueues the PDU on a lazily created FastPathUpdateQueueSession, which forwards the
 * results to the session.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.ServerFastPathUpdatePDU;

public class FastPathUpdateQueue extends RDPQueueObject {    

	FastPathUpdateQueueSession fastPathUpdateQueueSession = null;
	
	public FastPathUpdateQueue(RDPSession rdpSession) {
	    super(rdpSession);
	}    

	public void setFastPathUpdate(ServerFastPathUpdatePDU serverFastPathUpdatePDU) {
	    try {
	        add( new Object[]{serverFastPathUpdatePDU} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void set(Object[] q) {
	    try {
	    	ServerFastPathUpdatePDU serverFastPathUpdatePDU = (ServerFastPathUpdatePDU)q[0];
	    	// Parsing must run before the handoff, because the second stage reads the parsed
	    	// update list.
	    	serverFastPathUpdatePDU.parsingFastPathUpdateData();
	        getFastPathUpdateQueueSession().setToSession( serverFastPathUpdatePDU );
	    }
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	/**
	 * Created once on first use and reused, so every parsed PDU passes through the same
	 * second-stage queue.
	 */
	public FastPathUpdateQueueSession getFastPathUpdateQueueSession() {
		if (fastPathUpdateQueueSession == null) {
			fastPathUpdateQueueSession = new FastPathUpdateQueueSession(getRDPSession());
		}		
		return fastPathUpdateQueueSession;
	}
	
	
}
