/*
 * Queues notifications for the session's server data listeners, tagging each with a type code. The
 * codes are 0 for data with a list and message, 1 for a single object, 2 for clipboard data, 3 to
 * show the panel, and 4 when the server closes the connection. set decodes the code and calls the
 * matching method on every listener.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.ServerDataListener;

public class ServerDataListenersQueue extends RDPQueueObject {    
    
	public ServerDataListenersQueue(RDPSession rdpSession) {
	    super(rdpSession);
	}   
	
	public void setDataFromRDPServer(RDPData rdpData, Object[] list, String msg) {
	    try {
	        add( new Object[]{0, rdpData, list, msg} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	/**
	 * Queued as code 1, which reaches the listeners' one-argument setDataFromRDPServer.
	 */
	public void setServerDataListener(Object data) {
	    try {
	        add( new Object[]{1, data} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void setClipboardData(int formatImageBitmap, Object data) {
	    try {
	        add( new Object[]{2, formatImageBitmap, data} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void showRDPPanel() {
	    try {
	        add( new Object[]{3} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void serverCloseRDPConnection() {
	    try {
	        add( new Object[]{4} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
		
	public void set(Object[] q) {
	    try {
	    	// Every listener receives the same item. Because the try encloses the loop, a listener
	    	// that throws stops delivery to the rest for this item, and an unknown code calls
	    	// nothing.
	    	int type = (Integer)q[0];
	    	for (ServerDataListener view:getRDPSession().getServerDataListeners()) {	    		
	    		if (type == 0) {
	    			view.setDataFromRDPServer((RDPData)q[1], (Object[])q[2], (String)q[3]);
	    		}
	    		else if (type == 1) {
	    			view.setDataFromRDPServer(q[1]);
	    		}
	    		else if (type == 2) {
	    			view.setClipboardData((Integer)q[1], q[2]);
	    		}
	    		else if (type == 3) {
	    			view.showRDPPanel();
	    		}
	    		else if (type == 4) {
	    			view.serverCloseRDPConnection();
	    		}
	    	}	        
	    }
	    catch (Exception e) {
	        out(e);
	    }
	}	    
}
