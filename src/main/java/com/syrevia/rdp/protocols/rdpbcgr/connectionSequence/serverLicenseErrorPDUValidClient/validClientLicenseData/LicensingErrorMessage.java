/*
 * Represents a licensing error message of type 255: a 32-bit error code and a 32-bit state
 * transition, then an error-info blob. getData writes these three parts, and setData reads them in
 * the same order. When the whole read succeeds, setData turns the two values into text and reports
 * it to the session through addErrors. getBbErrorInfo creates the blob on first use, and reading,
 * writing and toString all share it.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.LicensingMessage;

public class LicensingErrorMessage
	extends LicensingMessage {

	int dwErrorCode = 0;
	int dwStateTransition = 0;
	LicensingBinaryBlob licensingBinaryBlob = null;

	public LicensingErrorMessage(RDPSession session) {
		super(session);
	}

	public int getMessageType() {
		return 255;
	}

	public void getData(RDPDataBuffer pdu) {
		try {
			pdu.write(getBytes32(getDwErrorCode(), true));
			pdu.write(getBytes32(getDwStateTransition(), true));
			// The blob writes its own type and length after the two 32-bit fields.
			getBbErrorInfo().getData(pdu);
		} catch (Exception ex) {
			out(ex);
		}
	}

	public void setData(byte[] data, Counter c) {
		try {
			setDwErrorCode(getBytes32(data, c, true));
			setDwStateTransition(getBytes32(data, c, true));
			// The blob continues from the same Counter, just after the 8 bytes read above.
			getBbErrorInfo().setData(data, c);
			// Each value is labelled through its own lookup table, one for codes and one for state
			// transitions.
			String error = "License error: " + getDescription("Code", getDwErrorCode(), licensingErrorMessageCode) + ", " +
					getDescription("State Transition", getDwStateTransition(), licensingErrorMessageStateTransition);
			// Reached only after all fields are read; an exception earlier skips the report.
			getRDPSession().addErrors(this, error);
		} catch (Exception ex) {
			out(ex);
		}
	}

	/**
	 * @return the dwErrorCode
	 */
	public int getDwErrorCode() {
		return dwErrorCode;
	}

	/**
	 * @param dwErrorCode the dwErrorCode to set
	 */
	public void setDwErrorCode(int dwErrorCode) {
		this.dwErrorCode = dwErrorCode;
	}

	/**
	 * @return the dwStateTransition
	 */
	public int getDwStateTransition() {
		return dwStateTransition;
	}

	/**
	 * @param dwStateTransition the dwStateTransition to set
	 */
	public void setDwStateTransition(int dwStateTransition) {
		this.dwStateTransition = dwStateTransition;
	}

	/**
	 * @return the bbErrorInfo
	 */
	public LicensingBinaryBlob getBbErrorInfo() {
		// Created on first use, so a message read before any blob is set still has one to fill.
		if (this.licensingBinaryBlob==null) this.licensingBinaryBlob = new LicensingBinaryBlob(getRDPSession());
		return licensingBinaryBlob;
	}
	public String toString() {
		// The blob's own toString supplies the type and payload lines.
		return "Error Code=" + getDwErrorCode() + " ,State Transition=" + getDwStateTransition() + ", Message=" +
				 "\r\n" + getBbErrorInfo();
	}
}
