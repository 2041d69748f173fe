/*
 * Parses one drawing order from a byte array at the counter's position. The first byte holds
 * control flags whose low two bits choose the order kind: primary orders go to
 * PrimaryDrawingOrder, and secondary orders have their header read before getSecondaryDrawingOrder
 * picks a parser from the header's order type. The parsed result is kept in drawingOrderObject for
 * the caller to fetch. The counter is shared by every reader and advances as bytes are consumed,
 * so reads must follow stream order.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.DrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.primaryDrawingOrders.PrimaryDrawingOrder;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBitmapRevision1;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBitmapRevision2;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBitmapRevision3;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheBrush;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheColorTable;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheGlyphRevision1;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.CacheGlyphRevision2;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.SecondaryDrawingOrderObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.secondaryDrawingOrders.commonDataTypes.SecondaryDrawingOrderHeader;

public class DrawingOrder extends RDPData{
	
	/**
	 * Stays null after an alternate secondary order, an unhandled secondary type or a failed
	 * parse; setData never clears it, so a reused instance keeps its earlier result in those
	 * cases.
	 */
	DrawingOrderObject drawingOrderObject = null;
	/**
	 * Whole control byte of the current order; only its low two bits are tested here, and the full
	 * byte is passed on to PrimaryDrawingOrder.
	 */
	int controlFlags = 0x00;
	
public DrawingOrder(RDPSession rdpSession){
		
		super(rdpSession);
		
	}
	
	public void getData(RDPDataBuffer rdpDataBuffer){
		
		
		
	}
	
	public void setData(byte[] array, Counter counter){
		
		try{
			
			// Read first because every branch depends on it; if the low two bits are 00, none of
			// the branches runs and only this byte is consumed.
			setControlFlags(getBytes8(array, counter));
			
			if(isPrimaryDrawingOrder())
				setPrimaryDrawingOrderData(array, counter);
			else if(isSecondaryDrawingOrder())
				setSecondaryDrawingOrderData(array, counter);
			else if(isAlternateSecondaryDrawingOrder())
				setAlternateSecondaryDrawingOrderData(array, counter);
			
		}catch(Exception _e){
			
			// Exceptions are logged and not rethrown, so a failed parse shows up to the caller
			// only through drawingOrderObject.
			out(_e);
			
		}
		
	}
	
	void setPrimaryDrawingOrderData(byte[] array, Counter counter){
		
		try{
			
			// The control flags go along because the primary parser tests further bits in them:
			// order type change, bounds, and omitted field bytes.
			PrimaryDrawingOrder primaryDrawingOrder = new PrimaryDrawingOrder(getRDPSession(), getControlFlags());
			
			primaryDrawingOrder.setTrackObject(getTrackObject());
			
			primaryDrawingOrder.setData(array, counter);
			
			setDrawingOrderObject(primaryDrawingOrder.getPrimaryDrawingOrderObject());
			
		}catch(Exception _e){
			
			out(_e);
			
		}
		
	}
	
	void setSecondaryDrawingOrderData(byte[] array, Counter counter){
		
		try{
			
			SecondaryDrawingOrderHeader secondaryDrawingOrderHeader = new SecondaryDrawingOrderHeader(getRDPSession());
			
			// Read before any parser is chosen, because the order type and extra flags that select
			// it are in this header.
			secondaryDrawingOrderHeader.setData(array, counter);
			
			RDPData rdpData = getSecondaryDrawingOrder(secondaryDrawingOrderHeader);
			
			// Only secondary order objects are parsed further; an unknown type is skipped by its
			// length, which counts from the control flags, 6 bytes before the counter.
			if(rdpData instanceof SecondaryDrawingOrderObject){
				
				rdpData.setData(array, counter);
				
				setDrawingOrderObject((DrawingOrderObject) rdpData);
				
			}else{
				// Example: with an order length of 20, 14 more bytes are skipped, so the counter
				// lands on the next order.
				counter.plusCounter(secondaryDrawingOrderHeader.getOrderLength() - 6);
				consol("Secondary Drawing Order (" + secondaryDrawingOrderHeader.getOrderType() + ") is not handled" , 
					   array
					  );
			}
			
		}catch(Exception _e){
			
			out(_e);
			
		}
		
	}
	
	void setAlternateSecondaryDrawingOrderData(byte[] array, Counter counter){
		
		try{
			
			System.out.println("Alternate Secondary Drawing Order");	
			
		}catch(Exception _e){
			
			out(_e);
			
		}
		
	}
	
	public RDPData getSecondaryDrawingOrder(SecondaryDrawingOrderHeader header){
		
		RDPData rdpData = null;
		
		try{
			
			// Types 0 and 2 map to bitmap cache revision 1, 4 and 5 to revision 2, and 8 to
			// revision 3; type 6 and any value above 8 fall to the default.
			switch(header.getOrderType()){
			
				case 0:{
					
					rdpData = new CacheBitmapRevision1(getRDPSession());
					
				}break;
				
				case 1:{
					
					rdpData = new CacheColorTable(getRDPSession());
					
				}break;
				
				case 2:{
					
					rdpData = new CacheBitmapRevision1(getRDPSession());
					
				}break;
				
				case 3:{
					
					// the upper nibble of the extra flags selects the glyph cache revision
					if(isFlag((header.getExtraFlags() & 0xF0) >> 4, 2))
						rdpData = new CacheGlyphRevision2(getRDPSession());
					else
						rdpData = new CacheGlyphRevision1(getRDPSession());
					
				}break;
				
				case 4:{
					
					rdpData = new CacheBitmapRevision2(getRDPSession());
					
				}break;
				
				case 5:{
					
					rdpData = new CacheBitmapRevision2(getRDPSession());
					
				}break;
				
				case 7:{
					
					rdpData = new CacheBrush(getRDPSession());
					
				}break;
				
				case 8:{
					
					rdpData = new CacheBitmapRevision3(getRDPSession());
					
				}break;
				
				default:{
					
					rdpData = new UnknownType(getRDPSession());
					outw("Secondary Drawing Order type (" + header.getOrderType() + ") not found.");
					
				}
				
			}
			
			// The header bytes are already consumed from the stream, so the order object receives
			// the parsed header here instead of reading it again.
			if(rdpData instanceof SecondaryDrawingOrderObject)
				((SecondaryDrawingOrderObject) rdpData).setSecondaryDrawingOrderHeader(header);
			
		}catch(Exception _e){
			
			out(_e);
			
		}
		
		// Keeps the result non-null: if construction threw first, an UnknownType is returned
		// without a track object, and the caller skips it by length.
		if(rdpData == null){
			
			rdpData = new UnknownType(getRDPSession());
			outw("Secondary Drawing Order type (" + header.getOrderType() + ") not found.");
			
		}else
			rdpData.setTrackObject(getTrackObject());
		
		return rdpData;
		
	}
	
	public DrawingOrderObject getDrawingOrderObject(){
		
		return this.drawingOrderObject;
		
	}
	
	public void setDrawingOrderObject(DrawingOrderObject drawingOrderObject){
		
		this.drawingOrderObject = drawingOrderObject;
		
	}
	
	public int getControlFlags(){
		
		return this.controlFlags;
		
	}
	
	public void setControlFlags(int controlFlags){
		
		this.controlFlags = controlFlags;
		
	}
	
	/**
	 * The three kind checks are exclusive: low bits 01 mean primary, 11 secondary, 10 alternate
	 * secondary, and 00 matches none of them.
	 */
	public boolean isPrimaryDrawingOrder(){
		
		if((getControlFlags() & 0x03) ==  0x01)
			return true;
		else return false;
		
	}
	
	public boolean isSecondaryDrawingOrder(){
		
		if((getControlFlags() & 0x03) ==  0x03)
			return true;
		else return false;
		
	}
	
	public boolean isAlternateSecondaryDrawingOrder(){
		
		if((getControlFlags() & 0x03) ==  0x02)
			return true;
		else return false;
		
	}
	
}
