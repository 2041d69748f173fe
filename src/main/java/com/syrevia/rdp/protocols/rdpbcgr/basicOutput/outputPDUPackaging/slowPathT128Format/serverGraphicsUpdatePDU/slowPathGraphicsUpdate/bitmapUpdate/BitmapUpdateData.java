/*
 * Parses a bitmap update: an update type, a rectangle count, then that many rectangles. Each
 * rectangle is decoded by its own BitmapData from the same byte array and counter, so it starts
 * where the previous one stopped.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

import java.util.LinkedList;

public class BitmapUpdateData extends RDPData {

	int updateType = 1; // bitmap update
	LinkedList<BitmapData> bitmapDataList = null;
	
	public BitmapUpdateData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer datafull) {
		
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {
			BitmapData brd = null;
			// The list is created if needed but never cleared, so repeated setData calls append to
			// it.
			LinkedList<BitmapData> rs = getRectangles();
			setUpdateType(getBytes16(datain, counter, true));
			int length = getBytes16(datain, counter, true); // numberRectangles
			// A count of 0 adds nothing, and a count of 3 makes three BitmapData objects parse
			// back to back. BitmapData.setData catches its own exceptions, so a rectangle that
			// fails is still appended and the loop goes on from wherever counter stopped.
			for (int j = 0; j < length; j++) {
				brd = new BitmapData(getRDPSession());
				brd.setData(datain, counter);
				rs.add(brd);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public LinkedList<BitmapData> getRectangles() {
		if (bitmapDataList == null)
			bitmapDataList = new LinkedList<BitmapData>();
		return bitmapDataList;
	}

}
