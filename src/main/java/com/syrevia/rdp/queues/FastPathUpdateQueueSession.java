/*
 * Second stage for fast-path updates. For each queued PDU it walks the parsed update list and
 * passes each update's RDPData to the session.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.ServerFastPathUpdatePDU;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.FastPathUpdate;

public class FastPathUpdateQueueSession extends RDPQueueObject {    

	public FastPathUpdateQueueSession(RDPSession rdpSession) {
	    super(rdpSession);
	}
	
	public void setToSession(ServerFastPathUpdatePDU serverFastPathUpdatePDU) {
		try {
	        add( new Object[]{serverFastPathUpdatePDU} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void set(Object[] q) {
		try {
			RDPData data = null;
			ServerFastPathUpdatePDU serverFastPathUpdatePDU = (ServerFastPathUpdatePDU)q[0];
			// Updates are forwarded in list order, and one whose getFastPath returns null is
			// skipped. An exception stops the remaining updates of that PDU.
			for (FastPathUpdate fastPathUpdate:serverFastPathUpdatePDU.getList()) {
				data = fastPathUpdate.getFastPath();
				if (data != null) {
					getRDPSession().setDataFromRDPServer(data);
				}				
			}	        
		} 
		catch (Exception e) {
			out(e);
		}	    
	}
		
}
