/*
 * Carries three GDI+ image cache properties (a chunk size, a total size and a max size) and
 * serializes them: getData writes them to an RDPDataBuffer and setData reads them back from a byte
 * array in the same order.
 */
package com.syrevia.rdp.protocols.rdpegdi.capabilitySets.drawGDIPlusCapabilitySet;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GDIPlusImageCacheProperties extends RDPData {

	int gdipObjectImageCacheChunkSize = 0;
	int gdipObjectImageCacheTotalSize = 0;
	int gdipObjectImageCacheMaxSize = 0;

	public GDIPlusImageCacheProperties( RDPSession rdpSession ) {
		super( rdpSession );
	}

	/**
	 * Writes the chunk size, then the total size, then the max size, each through getBytes16 with
	 * the flag true. Exceptions are only passed to out.
	 */
	public void getData( RDPDataBuffer buffer ) {
		try {
			buffer.write( getBytes16( getGdipObjectImageCacheChunkSize(), true ));
			buffer.write( getBytes16( getGdipObjectImageCacheTotalSize(), true ));
			buffer.write( getBytes16( getGdipObjectImageCacheMaxSize(), true));
		} catch (Exception e) {
			out( e );
		}
	}

	/**
	 * Reads the three values in write order with one shared counter. If a read throws, the
	 * remaining properties are left unchanged and the exception goes to out.
	 */
	public void setData( byte[] data, Counter counter ) {
		try {
			setGdipObjectImageCacheChunkSize( getBytes16( data, counter, true ) );
			setGdipObjectImageCacheTotalSize( getBytes16( data, counter, true ) );
			setGdipObjectImageCacheMaxSize( getBytes16( data, counter, true ) );
		} catch (Exception e) {
			out( e );
		}
	}

	public int getGdipObjectImageCacheChunkSize() {
		return gdipObjectImageCacheChunkSize;
	}

	public void setGdipObjectImageCacheChunkSize( int gdipObjectImageCacheChunkSize ) {
		this.gdipObjectImageCacheChunkSize = gdipObjectImageCacheChunkSize;
	}

	public int getGdipObjectImageCacheTotalSize() {
		return gdipObjectImageCacheTotalSize;
	}

	public void setGdipObjectImageCacheTotalSize( int gdipObjectImageCacheTotalSize ) {
		this.gdipObjectImageCacheTotalSize = gdipObjectImageCacheTotalSize;
	}

	public int getGdipObjectImageCacheMaxSize() {
		return gdipObjectImageCacheMaxSize;
	}

	public void setGdipObjectImageCacheMaxSize( int gdipObjectImageCacheMaxSize ) {
		this.gdipObjectImageCacheMaxSize = gdipObjectImageCacheMaxSize;
	}

}
