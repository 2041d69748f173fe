/*
 * Builds the outgoing conference create request by adding a length-prefixed request PDU after the
 * object header that the parent class writes. The PDU is the fixed createRequest prefix, then a
 * PER length, then the encoded user data objects joined in list order. Callers must fill the list
 * through getUserDataObjectList before asking for data.
 */
package com.syrevia.rdp.protocols.t124;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

import java.util.LinkedList;

public class GCCConferenceCreateRequest extends GCCConferenceObject {

	byte[] createRequest = { 0x00, 0x08, 0x00,
			0x10,
			0x00, 0x01, intToByte(0xc0),
			// h.221 non-standard identifier,
			// 'Duca' - the chosen value of the client key
			0x00, 0x44, 0x75, 0x63, 0x61 };

	LinkedList<UserDataObject> userDataObjectList = null;

	public GCCConferenceCreateRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer o) {
		super.getData(o);
		try {
			// The PDU is built first so that its full size is known for the PER length written
			// ahead of it. This length comes right after the object header and is the one
			// GCCConferenceObject.setData reads past.
			byte[] b = getGCCConferenceCreateRequestPDU();
			o.write(getPERLenght(b.length));
			o.write(b);
		} catch (Exception e) {
			out(e);
		}
	}

	public byte[] getGCCConferenceCreateRequestPDU() {
		byte[] result = BYTES_NULL;
		try {
			RDPDataBuffer o = createDataBuffer();
			o.write(getCreateRequest());
			byte[] buffer = getUserData();
			o.write(getPERLenght(buffer.length));
			o.write(buffer);
			result = o.toByteArray();
			o.close();
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	protected byte[] getUserData() {
		byte[] result = BYTES_NULL;
		try {
			RDPDataBuffer o = new RDPDataBuffer();
			// Each object appends its own encoding to the shared buffer. An empty list yields zero
			// bytes, so the PDU then carries a PER length of 0.
			for (UserDataObject value : getUserDataObjectList()) {
				value.getData(o);
			}
			result = o.toByteArray();
			o.close();
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	public byte[] getCreateRequest() {
		return createRequest;
	}

	/**
	 * Replaces the fixed prefix written before the user data length.
	 */
	public void setCreateRequest(byte[] createRequest) {
		this.createRequest = createRequest;
	}

	public LinkedList<UserDataObject> getUserDataObjectList() {
		if (userDataObjectList == null)
			userDataObjectList = new LinkedList<UserDataObject>();
		return userDataObjectList;
	}

}
