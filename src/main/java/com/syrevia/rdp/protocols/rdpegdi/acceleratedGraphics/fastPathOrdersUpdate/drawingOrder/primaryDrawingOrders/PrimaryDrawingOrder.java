/*
 * Decodes a primary order body after DrawingOrder has read its control byte. It updates the
 * session's current order type when flagged, reads a variable-width field-presence mask, and may
 * update the session's bounding rectangle. The session's current order object then reads only the
 * fields that are present. The object returned by getPrimaryObject is stored with the bounds flag
 * and a copyRectangle result.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.data.Rectangle;

public class PrimaryDrawingOrder extends RDPData{
	
	int controlFlags = 0x00;
	PrimaryDrawingOrderObject primaryDrawingOrderObject = null;
	
	public PrimaryDrawingOrder(RDPSession rdpSession, int controlFlags){
		
		super(rdpSession);
		
		setControlFlags(controlFlags);
		
	}
	
	public void getData(RDPDataBuffer rdpDataBuffer){
		
		
		
	}
	
	public void setData(byte[] array, Counter counter){
		
		try{
			
			RDPSession rdpSession = getRDPSession();
			Rectangle rectangle = rdpSession.getRectangle();
			int cf = getControlFlags();
			
			// order type changed: read the new type byte
			if(isFlag(cf, 0x08))
				rdpSession.setPrimaryDrawingOrderObjectType(getBytes8(array, counter));
			
			PrimaryDrawingOrderObject primary = rdpSession.getPrimaryDrawingOrderObject();
			
			// leading zero field bytes are omitted from the stream
			int numberOfBytes = primary.getNumberOfFieldEncodingBytes();
			// Example: with three field bytes and 0x80 set, one byte is read; with both 0x40 and
			// 0x80 set, none is read, so flags is 0 and no field is parsed.
			numberOfBytes -= (isFlag(cf, 0x40) ? 1:0) + 
					 	     (isFlag(cf, 0x80) ? 2:0 ); 
			
			int flags = getBytes(array, counter, true, numberOfBytes); 
			
			// Bounds bytes follow the field flags only when bounds are in use and 0x20 is clear;
			// with 0x20 set, the session rectangle from an earlier order is used unchanged.
			if(isFlag(cf, 0x04) && !isFlag(cf, 0x20))
				setRectangleData(rectangle, getBytes8(array, counter), array, counter);
			
			primary.setTrackObject(getTrackObject());
			
			primary.setData(flags, cf, array, counter);
			
			PrimaryDrawingOrderObject primaryCopy = primary.getPrimaryObject();
			
			primaryCopy.setTrackObject(getTrackObject());
			
			primaryCopy.setBound(isFlag(cf, 0x04));
			
			// The session rectangle is changed in place by later orders, so the stored object gets
			// copyRectangle's result instead of the shared instance.
			primaryCopy.setRectangle(rectangle.copyRectangle());
			
			setPrimaryDrawingOrderObject(primaryCopy);
			
		}catch(Exception _e){
			
			out(_e);
			
		}
		
	}
	
	public void setRectangleData(Rectangle rectangle, int cf,byte[] array, Counter counter){
		       
		try{
			
			// low nibble: absolute 16-bit values, high nibble: signed 8-bit deltas
			if(isFlag(cf, 0x01))
				rectangle.setLeft(getBytes16(array, counter, true));
			
			// An edge can have both its absolute bit and its delta bit set, and the delta is then
			// added to the new absolute value; for example, left 100 with delta byte -3 gives 97.
			if(isFlag(cf, 0x10))
				rectangle.setLeft(rectangle.getLeft() + getSignBytes8(array, counter));
			
			if(isFlag(cf, 0x02))
				rectangle.setTop(getBytes16(array, counter, true));
			
			if(isFlag(cf, 0x20))
				rectangle.setTop(rectangle.getTop() + getSignBytes8(array, counter));
			
			if(isFlag(cf, 0x04))
				rectangle.setRight(getBytes16(array, counter, true));
			
			if(isFlag(cf, 0x40))
				rectangle.setRight(rectangle.getRight() + getSignBytes8(array, counter));
			
			if(isFlag(cf, 0x08))
				rectangle.setBottom(getBytes16(array, counter, true));
			
			if(isFlag(cf, 0x80))
				rectangle.setBottom(rectangle.getBottom() + getSignBytes8(array, counter));
			
		}catch(Exception _e){
		   
			out(_e);
			
		}
				
	}
	
	public int getControlFlags(){
		
		return this.controlFlags;
		
	}
	
	public void setControlFlags(int controlFlags){
		
		this.controlFlags = controlFlags;
		
	}
	
	public PrimaryDrawingOrderObject getPrimaryDrawingOrderObject(){
		
		return this.primaryDrawingOrderObject;
		
	}
	
	public void setPrimaryDrawingOrderObject(PrimaryDrawingOrderObject primaryDrawingOrderObject){
		
		this.primaryDrawingOrderObject = primaryDrawingOrderObject;
		
	}
	
	
}
