/*
 * Packs a repaint rectangle into a four-element array for the queue, then in set passes it to
 * every view in the session's buffered-image view list.
 */
package com.syrevia.rdp.queues.rdpView;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPView;
import com.syrevia.rdp.queues.RDPQueueObject;

public class RepaintRDPView extends RDPQueueObject {

	public RepaintRDPView(RDPSession aRDPSession) {
		super(aRDPSession);
	}
	
	public void repaintRDPView(int x, int y, int w, int h) {
		try {
			add(new Object[] {Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(w), Integer.valueOf(h)});			
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void set(Object[] aObjectArray) {
		try {
			// The casts follow the x, y, w, h order built in repaintRDPView. An exception from one
			// view ends the loop, so later views miss this repaint.
			for (RDPView rdpView : getRDPSession().getRDPBufferedImage().getRDPViewList())	rdpView.repaintRDPView((Integer)aObjectArray[0], (Integer)aObjectArray[1], (Integer)aObjectArray[2], (Integer)aObjectArray[3]);
		} catch (Exception e) {
			out(e);
		}
	}
}
