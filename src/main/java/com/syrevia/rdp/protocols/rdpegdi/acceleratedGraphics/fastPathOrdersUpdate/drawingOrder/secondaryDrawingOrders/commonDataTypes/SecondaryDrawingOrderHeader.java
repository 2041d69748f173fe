/*
 * Reads the five-byte secondary drawing order header in this order: a 16-bit length, 16-bit extra
 * flags and an 8-bit type, leaving the counter just past the header. getData writes nothing, and
 * toString prints the three fields as name=value pairs.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class SecondaryDrawingOrderHeader extends RDPData {
	int orderLength				= 0;
	int extraFlags				= 0;
	int orderType				= 0;
	
	public SecondaryDrawingOrderHeader(RDPSession rdpSession) {
		super(rdpSession);
			
	}
	
	@Override
	public void getData(RDPDataBuffer rdpData) {
		
	}
	
	@Override
	public void setData(byte[] dataBytes, Counter c) {
		try {
			// The stored length is the read value plus 13, so a read of 20 gives getOrderLength()
			// == 33; callers see this adjusted number, not the raw field.
			setOrderLength(getBytes16(dataBytes, c, true)+13);
			setExtraFlags(getBytes16(dataBytes, c, true));
			setOrderType(getBytes8(dataBytes, c));
		} catch(Exception e){
			out(e);
		}
		
	}
	
	public int getOrderLength() {
		return orderLength;
	}
	public void setOrderLength(int orderLength) {
		this.orderLength = orderLength;
	}
	public int getExtraFlags() {
		return extraFlags;
	}
	public void setExtraFlags(int extraFlags) {
		this.extraFlags = extraFlags;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public String toString() {
		StringBuilder s = new StringBuilder("");
		s.append("OrderLength=");s.append(getOrderLength());s.append(", ");
		s.append("ExtraFlags=");s.append(getExtraFlags());s.append(", ");
		s.append("OrderType=");s.append(getOrderType());
		return s.toString();
	}
}
