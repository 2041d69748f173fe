/*
 * Holds the four size fields of a bitmap compression header and converts them both ways. setData
 * reads them from a byte array at the counter position, and getData writes them to an
 * RDPDataBuffer in the same order with the same getBytes16 flag. BitmapData keeps one instance of
 * this type and hands it out through createBCHHdr.
 */
package com.syrevia.rdp.protocols.rdpbcgr.basicOutput.outputPDUPackaging.slowPathT128Format.serverGraphicsUpdatePDU.slowPathGraphicsUpdate.bitmapUpdate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class CompressedDataHeader extends RDPData {

	int cbCompFirstRowSize = 0;
	int cbCompMainBodySize = 0;
	int cbScanWidth = 0;
	int cbUncompressedSize = 0;

	public CompressedDataHeader(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer bufferout) {
		try {
			// All four writes share one try block. If one throws, the fields already written stay
			// in bufferout, the rest are skipped, and the exception goes to out.
			bufferout.write(getBytes16(getCbCompFirstRowSize(), true));
			bufferout.write(getBytes16(getCbCompMainBodySize(), true));
			bufferout.write(getBytes16(getCbScanWidth(), true));
			bufferout.write(getBytes16(getCbUncompressedSize(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte datain[], Counter counter) {
		try {
			// The read order must match getData's write order. On a failed read, fields already
			// read keep their new values and the rest keep their old ones.
			setCbCompFirstRowSize(getBytes16(datain, counter, true));
			setCbCompMainBodySize(getBytes16(datain, counter, true));
			setCbScanWidth(getBytes16(datain, counter, true));
			setCbUncompressedSize(getBytes16(datain, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	public int getCbCompFirstRowSize() {
		return cbCompFirstRowSize;
	}

	public void setCbCompFirstRowSize(int cbCompFirstRowSize) {
		this.cbCompFirstRowSize = cbCompFirstRowSize;
	}

	public int getCbCompMainBodySize() {
		return cbCompMainBodySize;
	}

	public void setCbCompMainBodySize(int cbCompMainBodySize) {
		this.cbCompMainBodySize = cbCompMainBodySize;
	}

	public int getCbScanWidth() {
		return cbScanWidth;
	}

	public void setCbScanWidth(int cbScanWidth) {
		this.cbScanWidth = cbScanWidth;
	}

	public int getCbUncompressedSize() {
		return cbUncompressedSize;
	}

	public void setCbUncompressedSize(int cbUncompressedSize) {
		this.cbUncompressedSize = cbUncompressedSize;
	}
		
		
}
