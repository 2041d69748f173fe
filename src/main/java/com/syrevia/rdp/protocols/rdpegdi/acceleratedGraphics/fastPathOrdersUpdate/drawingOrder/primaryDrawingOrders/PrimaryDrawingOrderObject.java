/*
 * Base for concrete primary orders. Subclasses report their field count and field-flag byte count
 * and decode a single field, while setData walks the presence mask and calls setField for each set
 * bit. Each object also holds the bounding rectangle and bounds flag that PrimaryDrawingOrder
 * assigns after parsing.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.DrawingOrderObject;
import com.syrevia.rdp.types.data.Rectangle;

public abstract class PrimaryDrawingOrderObject extends DrawingOrderObject{
	
	Rectangle rectangle = null;
	boolean bound = false;
	
	public PrimaryDrawingOrderObject(RDPSession rdpSession){
		
		super(rdpSession);
		
	}

	public abstract int getEncodingOrderNumber();
	
	public abstract int getNumberOfFields();

	public abstract int getNumberOfFieldEncodingBytes();

	public abstract void setField(int index, int cf, boolean b, byte[] array, Counter counter);

	public void setData(byte[] array, Counter counter){
		
	

	}

	public abstract PrimaryDrawingOrderObject getPrimaryObject();
	
	public void setData(int flags, int cf, byte[] array, Counter counter){
		
		try{
			
			// delta coordinates flag
			boolean b = isFlag(cf, 0x10); 
			int numberOfFields = getNumberOfFields();
			
			// Bit i selects field i, so flags 0x05 reads only fields 0 and 2, in ascending order
			// to match the stream; fields whose bit is clear are not written.
			for(int index = 0; index < numberOfFields; index++)
				if(isFlag(flags, 0x01 << index))
				   setField(index, cf, b, array, counter);
			
		}catch(Exception _e){
			
			out(_e);
			
		}	
	
	}
	
	public Rectangle getRectangle(){
		
		return this.rectangle;
		
	}
	
	public void setRectangle(Rectangle rectangle){
		
		this.rectangle = rectangle;
		
	}
	
	public boolean isBound(){
		
		return this.bound;
		
	}
	
	public void setBound(boolean bound){
		
		this.bound = bound;
		
	}
	
}
