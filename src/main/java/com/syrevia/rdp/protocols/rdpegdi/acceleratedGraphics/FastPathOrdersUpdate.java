/*
 * Parses an orders update. setData reads an order count, then builds one DrawingOrder per order.
 * Each order reads on from the same bytes and counter and shares this update's track object, and
 * its resulting DrawingOrderObject is appended to a lazily created list.
 */
package com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.serverFastPathUpdatePDU.fastPathUpdate.FastPathUpdateObject;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.DrawingOrder;
import com.syrevia.rdp.protocols.rdpegdi.acceleratedGraphics.fastPathOrdersUpdate.drawingOrder.DrawingOrderObject;

import java.util.LinkedList;

public class FastPathOrdersUpdate extends FastPathUpdateObject
{
	LinkedList<DrawingOrderObject> drawingOrderObjectList = null;

	public FastPathOrdersUpdate(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	@Override
	public void setData(byte[] btArrData, Counter counter) 
	{
		try
		{
			DrawingOrder drawingOrderTemp = null;			
			RDPSession rdpSession = getRDPSession();
			// Appends to the existing list, so a second setData call keeps the earlier orders. A
			// count of 0 adds none, and an exception part-way leaves the orders parsed so far in
			// place.
			LinkedList<DrawingOrderObject> orderData = getOrderData();
			int numberOrders = getBytes16(btArrData, counter, true);
			
			for(int orderCtrk = 0; orderCtrk < numberOrders; orderCtrk++)
			{
				drawingOrderTemp = new DrawingOrder(rdpSession);
				drawingOrderTemp.setTrackObject(getTrackObject());
				drawingOrderTemp.setData(btArrData, counter);
				orderData.add(drawingOrderTemp.getDrawingOrderObject());
			}
		}
		catch(Exception e)
		{
			out(e);
		}
	}
	
	/**
	 * Creates the list on first call, so it never returns null.
	 */
	public LinkedList<DrawingOrderObject> getOrderData() 
	{
		if(drawingOrderObjectList == null)
			drawingOrderObjectList = new LinkedList<DrawingOrderObject>();
		
		return drawingOrderObjectList;
	}
}
