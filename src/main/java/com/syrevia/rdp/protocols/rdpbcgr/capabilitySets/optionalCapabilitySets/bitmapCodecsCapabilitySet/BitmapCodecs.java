package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.bitmapCodecsCapabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.bitmapCodecsCapabilitySet.bitmapCodecs.BitmapCodec;

import java.util.LinkedList;
import java.util.List;

/*
 * BITMAPCODECS (Bitmap Codecs Capability Set): The Bitmap Codecs Capability Set Advertises the codecs that are available for use in a remote 
 * session. By using this capability set, optional separate bitmap update streams can be used for specific bitmap data.
 *
 * bitmapCodecCount (1 byte): An 8-bit, unsigned integer. The number of TS_BITMAPCODEC structures contained in the bitmapCodecArray field.
 * 
 */
public class BitmapCodecs extends RDPData {
	LinkedList<BitmapCodec> bitmapCodecList = null;

	public BitmapCodecs(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		// Exceptions are passed to out() and not rethrown, so a failed write can leave the buffer
		// holding a partial structure.
		try {
			List<BitmapCodec> list = getBitmapCodecList();
			// The count goes out as a single byte, so it only holds while the list has at most 255
			// codecs.
			buffer.write(getBytes8(list.size()));
			for(BitmapCodec bitmapCodec:list) {
				bitmapCodec.getData(buffer);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] bytes, Counter counter) {
		try {
			BitmapCodec bitmapCodec = null;
			RDPSession rdpSession = getRDPSession();
			// Decoded codecs are appended to the existing list, so calling setData twice on one
			// instance accumulates entries.
			List<BitmapCodec> list = getBitmapCodecList();
			// Each codec consumes its own bytes from the shared counter, so they must be read in
			// order and the count must match the data.
			int count = getBytes8(bytes, counter);
			for(int i=0;i<count;i++) {
				bitmapCodec = new BitmapCodec(rdpSession);
				bitmapCodec.setData(bytes, counter);
				list.add(bitmapCodec);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	//--------------- get, set ---------------
	
	public LinkedList<BitmapCodec> getBitmapCodecList() {
		// Created lazily so getData on a fresh instance writes a zero count rather than failing.
		if(bitmapCodecList==null) bitmapCodecList = new LinkedList<BitmapCodec>();
		return bitmapCodecList;
	}

}
