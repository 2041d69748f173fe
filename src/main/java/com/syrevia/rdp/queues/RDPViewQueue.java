/*
 * Stands in for an RDPView by turning each view call into a queued array whose first element is a
 * type code: 0 clip, 1 repaint, 2 cursor, 3 default cursor. set replays the call on every view
 * registered with the session's buffered image.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPView;

public class RDPViewQueue extends RDPQueueObject implements RDPView {    
   
	public RDPViewQueue(RDPSession rdpSession) {
	    super(rdpSession);
	}    
	
	public void setClipRDPView(int x, int y, int dx, int dy) {
	    try {
	        add( new Object[]{0, x, y, dx, dy} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
	
	public void repaintRDPView(int x, int y, int dx, int dy) {
	    try {	    	
	        add( new Object[]{1, x, y, dx, dy} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}

	public void setCursorRDPView(int x, int y, int w, int h, int[] rgb) {
	    try {
	    	add( new Object[]{2, x, y, w, h, rgb} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}

	public void setDefaultCursorRDPView() {
	    try {
	        add( new Object[]{3} );
	    } 
	    catch (Exception e) {
	        out(e);
	    }
	}
		
	public void set(Object[] q) {
	    try {
	    	// For example, repaintRDPView(10, 20, 30, 40) queues {1, 10, 20, 30, 40}, and here
	    	// each view gets repaintRDPView(10, 20, 30, 40). An unknown code calls nothing.
	    	int type = (Integer)q[0];
	    	// The try wraps the whole loop, so an exception from one view skips the views after it
	    	// for this item.
	    	for (RDPView view:getRDPSession().getRDPBufferedImage().getRDPViewList()) {	    		
	    		if (type == 0) {
	    			view.setClipRDPView((Integer)q[1], (Integer)q[2], (Integer)q[3], (Integer)q[4]);
	    		}
	    		else if (type == 1) {
	    			view.repaintRDPView((Integer)q[1], (Integer)q[2], (Integer)q[3], (Integer)q[4]);
	    		}
	    		else if (type == 2) {
	    			view.setCursorRDPView((Integer)q[1], (Integer)q[2], (Integer)q[3], (Integer)q[4], (int[])q[5]);
	    		}
	    		else if (type == 3) {
	    			view.setDefaultCursorRDPView();
	    		}
	    	}
	    }
	    catch (Exception e) {
	        out(e);
	    }
	}	    
	   
}
