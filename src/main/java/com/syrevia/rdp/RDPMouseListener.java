package com.syrevia.rdp;

import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.clientInputEventPDU.clientInputEventPDUData.slowPathInputEvent.MouseEvent;

public class RDPMouseListener extends RDPInputListener {

	boolean horizontalMouseWheel = false;
	
	public RDPMouseListener(RDPSession rdpSession) {
		super(rdpSession);
		setRDPChannelIO(rdpSession.getRDPChannelIO());
	}

	int correctRotation(int rotation) {
		// Rotations under 120 are raised to 120, so a wheel event always moves. Values above 0xFF
		// are capped at 0xFF, for example 600 becomes 255.
		if (rotation < 120) {
			rotation = 120;
		}
		if (rotation > 0xFF) {
			rotation = 0xFF;
		}
		// rotation occupies the low 8 bits of the pointer flags; 0x100 is the negative flag
		return rotation & 0xFF;
	}

	/**
	 * Mouse move event
	 * 
	 * @param x
	 * @param y
	 */
	public void rdpMouseMoved(int x, int y) {
		try {
			// All mouse methods drop events while the panels are hidden.
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x, 
					y,
					0x0800 // move
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle mouse dragging event
	 */
	public void rdpMouseDragged(int x, int y) {
		try {
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x, 
					y,
					0x0800 // move
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle left button mouse pressed event
	 */
	public void rdpMousePressedLeftButton(int x, int y) {
		try {
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x,
					y,
					0x9000 // down | button 1
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle middle button mouse pressed event
	 */
	public void rdpMousePressedMiddleButton(int x, int y) {
		try {
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x,
					y, 
					0xC000 // down | button 3
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle right button mouse released event
	 */
	public void rdpMouseReleasedRightButton(int x, int y) {
		try {
			// 0x2000 is the button-2 bit without the down flag 0x8000, so it is sent as a release.
			// Pressing the same button sends 0xA000.
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x,
					y, 
					0x2000 // button 2
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle left button mouse released event
	 */
	public void rdpMouseReleasedLeftButton(int x, int y) {
		try {
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x,
					y, 
					0x1000 // button 1
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle middle button mouse released event
	 */
	public void rdpMouseReleasedMiddleButton(int x, int y) {
		try {
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x,
					y,
					0x4000 // button 3
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle right button mouse pressed event
	 */
	public void rdpMousePressedRightButton(int x, int y) {
		try {
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), x,
					y,
					0xA000 // down | button 2
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle mouse wheel event
	 */
	public void rdpMouseWheel(int x, int y, int rotation) {
		try {
			if (getRDPSession().isShowPanels()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x, 
					y,
					0x200 | correctRotation(rotation) // wheel
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle negative mouse wheel event
	 */
	public void rdpMouseNegativeWheel(int x, int y, int rotation) {
		try {
			if (getRDPSession().isShowPanels()) {
				// 0x100 marks a negative rotation. For example, a rotation of 120 gives 0x300 |
				// 120 = 0x378.
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x, 
					y,
					0x300 | correctRotation(rotation) // wheel | negative
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle horizontal mouse wheel event
	 */
	public void rdpMouseHorizontalWheel(int x, int y, int rotation) {
		try {
			// Horizontal wheel events are sent only after setHorizontalMouseWheel(true); otherwise
			// they are dropped.
			if (getRDPSession().isShowPanels() && isHorizontalMouseWheel()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x, 
					y,
					0x400 | correctRotation(rotation) // horizontal wheel
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Handle negative horizontal mouse wheel event
	 */
	public void rdpMouseNegativeHorizontalWheel(int x, int y, int rotation) {
		try {
			if (getRDPSession().isShowPanels() && isHorizontalMouseWheel()) {
				getRDPChannelIO().addInputEvent(new MouseEvent(
					getRDPSession(), 
					x, 
					y,
					0x500 | correctRotation(rotation) // horizontal wheel | negative
				));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public boolean isHorizontalMouseWheel() {
		return horizontalMouseWheel;
	}

	public void setHorizontalMouseWheel(boolean horizontalMouseWheel) {
		this.horizontalMouseWheel = horizontalMouseWheel;
	}

}
