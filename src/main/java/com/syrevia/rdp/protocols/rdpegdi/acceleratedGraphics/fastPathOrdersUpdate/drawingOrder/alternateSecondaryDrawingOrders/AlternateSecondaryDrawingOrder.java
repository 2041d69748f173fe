/*
 * Abstract base for alternate secondary orders; apart from passing the session to
 * DrawingOrderObject's constructor, it adds nothing.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.alternateSecondaryDrawingOrders;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.DrawingOrderObject;

public abstract class AlternateSecondaryDrawingOrder extends DrawingOrderObject{

	public AlternateSecondaryDrawingOrder(RDPSession rdpSession) {
		super(rdpSession);
		
	}

}
