/*
 * Queues an empty array as a bare signal; set ignores its contents and tells every registered view
 * to switch to its default cursor.
 */
package com.syrevia.rdp.queues.rdpView;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPView;
import com.syrevia.rdp.queues.RDPQueueObject;

public class SetDefaultCursorRDPView extends RDPQueueObject {

	public SetDefaultCursorRDPView(RDPSession aRDPSession) {
		super(aRDPSession);
	}
	
	public void setDefaultCursorRDPView() {
		try {
			add(new Object[] {});			
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void set(Object[] aObjectArray) {
		try {
			// An exception from one view ends the loop, so later views keep their current cursor.
			for (RDPView rdpView : getRDPSession().getRDPBufferedImage().getRDPViewList()) rdpView.setDefaultCursorRDPView();
		} catch (Exception e) {
			out(e);
		}
	}
}
