/*
 * Shared base for the variable-length number decoders below, whose setData stores each decoded
 * number in value; getData writes nothing, so these objects are only read.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class EncodingObject extends RDPData {
	int value = 0;

	public EncodingObject(RDPSession rdpSession) {
		super(rdpSession);
		
	}

	@Override
	public void getData(RDPDataBuffer rdpData) {
		

	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	
}
