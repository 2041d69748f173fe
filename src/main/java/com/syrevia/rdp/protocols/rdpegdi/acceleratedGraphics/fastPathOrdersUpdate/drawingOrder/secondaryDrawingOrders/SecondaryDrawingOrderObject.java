package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.DrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes.SecondaryDrawingOrderHeader;

/**
 * 
 * The SECONDARY_ORDER_DATA structure is a variable-length field that specifies
 * the encoded drawing order. The type of this order is defined in the
 * orderType field of the essential fields.
 *
 */
public abstract class SecondaryDrawingOrderObject extends DrawingOrderObject {

	/**
	 * Stays null until a caller sets it; subclasses that read extra flags from it need it set
	 * before setData.
	 */
	SecondaryDrawingOrderHeader secondaryDrawingOrderHeader = null;

	public SecondaryDrawingOrderObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	public SecondaryDrawingOrderHeader getSecondaryDrawingOrderHeader() {
		return secondaryDrawingOrderHeader;
	}

	public void setSecondaryDrawingOrderHeader(SecondaryDrawingOrderHeader secondaryDrawingOrderHeader) {
		this.secondaryDrawingOrderHeader = secondaryDrawingOrderHeader;
	}
}
