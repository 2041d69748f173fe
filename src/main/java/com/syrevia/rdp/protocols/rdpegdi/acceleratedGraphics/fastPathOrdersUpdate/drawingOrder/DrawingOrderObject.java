/*
 * Common base for parsed drawing orders, so that DrawingOrder can store primary and secondary
 * results under a single type.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class DrawingOrderObject extends RDPData{
	
public DrawingOrderObject(RDPSession rdpSession){
		
		super(rdpSession);
		
	}
	
	public void getData(RDPDataBuffer rdpDataBuffer){
		
		
		
	}
	
}
