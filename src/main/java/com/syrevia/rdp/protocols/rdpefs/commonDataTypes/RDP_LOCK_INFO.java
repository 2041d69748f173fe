package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * (MS-RDPEFS) Region and offset specification for FileLockInformation
 * lock commands (RDP_LOCK_INFO)
 * 
 * @see RDPData
 */
public class RDP_LOCK_INFO extends RDPData {
	/**
	 * The byte range length (in bytes).
	 */
	long length = 0; // (8 bytes): A 64-bit integer, little-endian
	/**
	 * The byte range offset (in bytes).
	 */
	long offset = 0; // (8 bytes): A 64-bit integer, little-endian

	public RDP_LOCK_INFO(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		// Length is written before offset; setData reads them in the same order, 16 bytes in all.
		try { 
			buff.write(getBytes64(getLength(), true));
			buff.write(getBytes64(getOffset(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		try {
			// Each field is a 64-bit little-endian value held in a signed long, so values at or
			// above 2^63 read as negative.
			setLength(getBytes64(data, pos, true));
			setOffset(getBytes64(data, pos, true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * The byte range length (in bytes).
	 * 
	 * @return the length
	 */
	public long getLength() {
		return length;
	}

	/**
	 * The byte range length (in bytes).
	 * 
	 * @param length
	 *            the length to set
	 */
	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * The byte range offset (in bytes).
	 * 
	 * @return the offset
	 */
	public long getOffset() {
		return offset;
	}

	/**
	 * The byte range offset (in bytes).
	 * 
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

}
