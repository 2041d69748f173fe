/*
 * Lets a bitmap report whether it is compressed and whether it has no header. It also builds a
 * CompressedDataHeader, gives its length, and takes its data bytes.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate.CompressedDataHeader;

public interface BitmapCompressHeaderHandler {
	
	boolean isBCHCompressed();
	
	boolean isBCHNoHdr();
	
	CompressedDataHeader createBCHHdr();
	
	int getBCHLength();
	
	void setBCHData(byte[] bytes);

}
