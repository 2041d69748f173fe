package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Structures Object for RDPESC
 */
public abstract class StructuresObject extends RDPData {

	public StructuresObject(RDPSession rdpSession) {
		super(rdpSession);
	}

    /**
     * Get the buffer for the required records in a struct.
     *
     * The record and buffer must be sent separately.
     *
     * @param rawData record for the struct
     */
    public abstract void getRecordData(RDPDataBuffer rawData);

    /**
     * Get the buffer for the optional buffer in a struct.
     *
     * @param rawData the buffer for the buffer of an RDPESC struct.
     */
    public abstract void getBufferData(RDPDataBuffer rawData);

    /**
     * Read the record for this object
     * @param rawData the raw byte array data
     * @param counter the offset for the array
     */
    public abstract void setRecordData(byte[] rawData, Counter counter);

    /**
     * Read the buffer for this object
     * @param rawData the raw byte array data
     * @param counter the offset for the array
     */
    public abstract void setBufferData(byte[] rawData, Counter counter);
	
	
	public void xdrWriteBytes(RDPDataBuffer rawData, byte[] value) {
		try {
			// An empty array writes nothing, not even a zero length, so xdrReadBytes will not find
			// a length prefix for it.
			if(value.length > 0) {
				rawData.write(getBytes32(value.length, true));
				rawData.write(value);
			}
		} catch (Exception e) {
			out(e);
		}
	}
	
	// Reads a 32-bit length followed by that many bytes
	public byte[] xdrReadBytes(byte[] rawData, Counter counter) {
		byte[] result = BYTES_NULL;
		try {
			int size = getBytes32(rawData, counter, true);
			// Rejects negative sizes from the signed read and sizes larger than the whole buffer;
			// BYTES_NULL is returned if the check fails.
			if (size < 0 || size > rawData.length) {
				throw new IllegalArgumentException("Invalid length: " + size);
			}
			result = copyOfRange(rawData, counter, size);
		} catch (Exception e) {
			out(e);
		}
		return result;
	}
	
}
