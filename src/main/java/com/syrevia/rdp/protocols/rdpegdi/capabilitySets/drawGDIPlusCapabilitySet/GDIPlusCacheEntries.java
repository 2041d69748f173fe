/*
 * Stores five GDI+ cache entry counts and converts them between field values and wire bytes.
 * getData appends them to an RDPDataBuffer and setData parses them from a byte array. Both walk
 * the fields in the same fixed order, so adding or reordering a field means changing both methods
 * together.
 */
package com.syrevia.rdp.protocols.rdpegdi.capabilitySets.drawGDIPlusCapabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GDIPlusCacheEntries extends RDPData {

	int gdipGraphicsCacheEntries = 0;
	int gdipBrushCacheEntries = 0;
	int gdipPenCacheEntries = 0;
	int gdipImageCacheEntries = 0;
	int gdipImageAttributesCacheEntries = 0;

	public GDIPlusCacheEntries( RDPSession rdpSession ) {
		super( rdpSession );
	}

	/**
	 * Each count goes through getBytes16 with the flag true, graphics first and image attributes
	 * last. Any exception is handed to out and not rethrown, so a failure leaves a partly written
	 * buffer.
	 */
	public void getData( RDPDataBuffer buffer ) {
		try {
			buffer.write(getBytes16(getGdipGraphicsCacheEntries(), true ));
			buffer.write( getBytes16( getGdipBrushCacheEntries(), true ));
			buffer.write( getBytes16( getGdipPenCacheEntries(), true ));
			buffer.write( getBytes16( getGdipImageCacheEntries(), true ));
			buffer.write( getBytes16( getGdipImageAttributesCacheEntries(), true ));
		} catch (Exception e) {
			out( e );
		}
	}

	/**
	 * Mirrors getData: the same counter is given to each of the five reads, taken in write order.
	 * A thrown exception is only logged through out, and counts after the failing one keep
	 * whatever value they held, which is zero for a new object.
	 */
	public void setData( byte[] data, Counter counter ) {
		try {
			setGdipGraphicsCacheEntries( getBytes16( data, counter, true ) );
			setGdipBrushCacheEntries( getBytes16( data, counter, true ) );
			setGdipPenCacheEntries( getBytes16( data, counter, true ) );
			setGdipImageCacheEntries( getBytes16( data, counter, true ) );
			setGdipImageAttributesCacheEntries( getBytes16( data, counter, true ) );
		} catch (Exception e) {
			out( e );
		}
	}

	public int getGdipGraphicsCacheEntries() {
		return gdipGraphicsCacheEntries;
	}

	public void setGdipGraphicsCacheEntries( int gdipGraphicsCacheEntries ) {
		this.gdipGraphicsCacheEntries = gdipGraphicsCacheEntries;
	}

	public int getGdipBrushCacheEntries() {
		return gdipBrushCacheEntries;
	}

	public void setGdipBrushCacheEntries( int gdipBrushCacheEntries ) {
		this.gdipBrushCacheEntries = gdipBrushCacheEntries;
	}

	public int getGdipPenCacheEntries() {
		return gdipPenCacheEntries;
	}

	public void setGdipPenCacheEntries( int gdipPenCacheEntries ) {
		this.gdipPenCacheEntries = gdipPenCacheEntries;
	}

	public int getGdipImageCacheEntries() {
		return gdipImageCacheEntries;
	}

	public void setGdipImageCacheEntries( int gdipImageCacheEntries ) {
		this.gdipImageCacheEntries = gdipImageCacheEntries;
	}

	public int getGdipImageAttributesCacheEntries() {
		return gdipImageAttributesCacheEntries;
	}

	public void setGdipImageAttributesCacheEntries( int gdipImageAttributesCacheEntries ) {
		this.gdipImageAttributesCacheEntries = gdipImageAttributesCacheEntries;
	}

}
