/*
 * Holds a licensing blob as a 16-bit type and a byte payload, written as type, payload length,
 * then payload, and read back in the same order. The length is not kept as a field: getData takes
 * it from the payload, and setData uses the read value only to size the copy. addBlobData replaces
 * the payload with the result of combining it with new bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class LicensingBinaryBlob
	extends RDPData {

	/**
	 * Set through the overridable getInitWBlobType, so a subclass can change the default type.
	 */
	int wBlobType = getInitWBlobType();
	byte[] blobData = BYTES_NULL;

	public LicensingBinaryBlob(RDPSession session) {
		super(session);
	}

	public int getInitWBlobType() {
		return 1;
	}

	public void getData(RDPDataBuffer pdu) {
		try {
			pdu.write(getBytes16(getWBlobType(), true));
			byte[] data = getBlobData();
			// Unlike CapabilitySet, this length counts only the payload, not the 4 header bytes.
			pdu.write(getBytes16(data.length, true));
			pdu.write(data);
		} catch (Exception ex) {
			out(ex);
		}
	}

	public void setData(byte[] data, Counter c) {
		try {
			setWBlobType(getBytes16(data, c, true));
			// The second 16-bit value is read inline as the number of payload bytes to copy.
			setBlobData(copyOfRange(data, c, getBytes16(data, c, true)));
		} catch (Exception ex) {
			out(ex);
		}
	}

	public void addBlobData(byte[] data) {
		try {
			setBlobData(arraycopy(getBlobData(), data));
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * @return the wBlobType
	 */
	public int getWBlobType() {
		return wBlobType;
	}

	/**
	 * @param wBlobType the wBlobType to set
	 */
	public void setWBlobType(int wBlobType) {
		this.wBlobType = wBlobType;
	}

	/**
	 * @return the blobData
	 */
	public byte[] getBlobData() {
		return blobData;
	}

	/**
	 * @param blobData the blobData to set
	 */
	public void setBlobData(byte[] blobData) {
		this.blobData = blobData;
	}

	public String toString() {
		return "Type = " + getWBlobType() + "\r\n" +
				"Data = " + "\r\n" +
				byteToNumber(getBlobData());
	}
}
