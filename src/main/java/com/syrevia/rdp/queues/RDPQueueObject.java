/*
 * Base for the session queues: it passes the session to QueueObject as its resources and casts it
 * back in getRDPSession.
 */
package com.syrevia.rdp.queues;

import com.syrevia.objects.QueueObject;
import com.syrevia.rdp.RDPSession;

public abstract class RDPQueueObject extends QueueObject {    	
	
	public RDPQueueObject(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public RDPSession getRDPSession() {
		return (RDPSession) getResources();
	}

}
