/*
 * Queues a cursor image as its position, size and pixel array, then in set passes them to every
 * view in the session's buffered-image view list.
 */
package com.syrevia.rdp.queues.rdpView;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPView;
import com.syrevia.rdp.queues.RDPQueueObject;

public class SetCursorRDPView extends RDPQueueObject {

	public SetCursorRDPView(RDPSession aRDPSession) {
		super(aRDPSession);
	}
	
	public void setCursorRDPView(int x, int y, int w, int h, int[] pixels) {
		try {
			add(new Object[] {Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(w), Integer.valueOf(h), pixels});			
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void set(Object[] aObjectArray) {
		try {
			// Indices 0 to 3 are the Integer bounds and index 4 is the int[] pixels, as built in
			// setCursorRDPView. One failing view stops the remaining ones.
			for (RDPView rdpView : getRDPSession().getRDPBufferedImage().getRDPViewList()) rdpView.setCursorRDPView((Integer)aObjectArray[0], (Integer)aObjectArray[1], (Integer)aObjectArray[2], (Integer)aObjectArray[3], (int[])aObjectArray[4]);
		} catch (Exception e) {
			out(e);
		}
	}
}
