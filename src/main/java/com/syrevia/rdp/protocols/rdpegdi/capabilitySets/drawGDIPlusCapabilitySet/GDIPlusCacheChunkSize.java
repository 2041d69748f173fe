/*
 * Stores four GDI+ cache chunk sizes and moves them to and from wire form: getData appends them to
 * an RDPDataBuffer and setData parses them from a byte array, and both use one fixed field order
 * that the two methods must share.
 */
package com.syrevia.rdp.protocols.rdpegdi.capabilitySets.drawGDIPlusCapabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GDIPlusCacheChunkSize extends RDPData {

	int gdipGraphicsCacheChunkSize = 0;
	int gdipObjectBrushCacheChunkSize = 0;
	int gdipObjectPenCacheChunkSize = 0;
	int gdipObjectImageAttributesCacheChunkSize = 0;

	public GDIPlusCacheChunkSize( RDPSession rdpSession ) {
		super( rdpSession );
	}

	/**
	 * Writes the sizes through getBytes16 with the flag true, in the order graphics, brush, pen,
	 * image attributes. An exception stops the writing and is only passed to out, so the buffer
	 * may hold some of the fields.
	 */
	public void getData( RDPDataBuffer buffer ) {
		try {
			buffer.write( getBytes16(getGdipGraphicsCacheChunkSize(), true ));
			buffer.write( getBytes16( getGdipObjectBrushCacheChunkSize(), true ));
			buffer.write( getBytes16( getGdipObjectPenCacheChunkSize(), true ));
			buffer.write( getBytes16( getGdipObjectImageAttributesCacheChunkSize(), true ));
		} catch (Exception e) {
			out( e );
		}

	}

	/**
	 * Reads the sizes in the order getData writes them, passing the same counter to every
	 * getBytes16 call. If one read throws, the exception goes to out and the fields not yet
	 * reached keep their previous values.
	 */
	public void setData( byte[] data, Counter counter ) {
		try {
			setGdipGraphicsCacheChunkSize( getBytes16( data, counter, true ) );
			setGdipObjectBrushCacheChunkSize( getBytes16( data, counter, true ) );
			setGdipObjectPenCacheChunkSize( getBytes16( data, counter, true ) );
			setGdipObjectImageAttributesCacheChunkSize(getBytes16(data, counter, true ) );
		} catch (Exception e) {
			out( e );
		}		
	}

	public int getGdipGraphicsCacheChunkSize() {
		return gdipGraphicsCacheChunkSize;
	}

	public void setGdipGraphicsCacheChunkSize(int gdipGraphicsCacheChunkSize) {
		this.gdipGraphicsCacheChunkSize = gdipGraphicsCacheChunkSize;
	}

	public int getGdipObjectBrushCacheChunkSize() {
		return gdipObjectBrushCacheChunkSize;
	}

	public void setGdipObjectBrushCacheChunkSize(int gdipObjectBrushCacheChunkSize) {
		this.gdipObjectBrushCacheChunkSize = gdipObjectBrushCacheChunkSize;
	}

	public int getGdipObjectPenCacheChunkSize() {
		return gdipObjectPenCacheChunkSize;
	}

	public void setGdipObjectPenCacheChunkSize(int gdipObjectPenCacheChunkSize) {
		this.gdipObjectPenCacheChunkSize = gdipObjectPenCacheChunkSize;
	}

	public int getGdipObjectImageAttributesCacheChunkSize() {
		return gdipObjectImageAttributesCacheChunkSize;
	}

	public void setGdipObjectImageAttributesCacheChunkSize( int gdipObjectImageAttributesCacheChunkSize ) {
		this.gdipObjectImageAttributesCacheChunkSize = gdipObjectImageAttributesCacheChunkSize;
	}
}
