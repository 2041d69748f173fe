/*
 * Collects client input events into one slow-path input PDU and sends it when the queue is reset.
 * set wraps each queued InputEventObject in a SlowPathInputEvent and appends it to a shared
 * ClientInputEventPDUData. setNull first runs the inherited reset. It then sends the collected
 * events over the IO channel if there are any, and clears the batch so the next set starts a new
 * one.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.main.RDPChannelIO;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.ClientInputEventPDUData;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.SlowPathInputEvent;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.InputEventObject;

public class InputDataQueue extends RDPQueueObject {  	
	
	RDPChannelIO rdpChannelIO = null;
	/**
	 * Pending batch, null until the first event after construction or after setNull.
	 */
	ClientInputEventPDUData clientInputEventPDUData = null;
	
	public InputDataQueue(RDPSession rdpSession, RDPChannelIO rdpChannelIO) {
	    super(rdpSession);
	    this.rdpChannelIO = rdpChannelIO;
	}  
    
	public void addInputEvent(InputEventObject inputEventObject) {
	    try {
	        add( new Object[]{inputEventObject} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void set(Object[] q) {
	    try {
	    	RDPSession rdpSession = getRDPSession();
	    	// A null item adds nothing and leaves the batch as it is.
	    	if (q != null) {
	    		if (clientInputEventPDUData == null) {
	    			clientInputEventPDUData = new ClientInputEventPDUData(rdpSession);
	    		}	    		
	    		SlowPathInputEvent slowPathInputEvent = new SlowPathInputEvent(rdpSession);
	        	slowPathInputEvent.setInputEventObject( (InputEventObject)q[0] );	        	
	        	clientInputEventPDUData.getSlowPathInputEvents().add( slowPathInputEvent );
	    	}		    	
	    }
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void setNull() {
		super.setNull();
		try {
			// A missing or empty batch sends nothing. The batch is cleared afterwards unless
			// sendPDU throws, in which case the collected events are kept.
			if (clientInputEventPDUData != null && clientInputEventPDUData.getSlowPathInputEvents().size() > 0) {	        	
				rdpChannelIO.sendPDU(clientInputEventPDUData, rdpChannelIO, rdpChannelIO);
			}	
			clientInputEventPDUData = null;
		} 
		catch (Exception e) {
			out(e);
		}					
	}
}
