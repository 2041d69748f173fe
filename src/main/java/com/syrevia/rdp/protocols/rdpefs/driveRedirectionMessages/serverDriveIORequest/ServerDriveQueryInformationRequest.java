/*
 * Narrows the inherited object-information request to the query-information case. It maps file
 * information classes 4, 5 and 35 to new basic, standard and attribute-tag structures and returns
 * null for any other class. It also routes the inherited getBuffer and setBuffer to its own
 * queryBuffer field.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileAttributeTagInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileBasicInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileStandardInformation;

public class ServerDriveQueryInformationRequest extends ServerObjectInformationRequest {

	byte[] queryBuffer = BYTES_NULL;

	public ServerDriveQueryInformationRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public RDPData getFileInformationObject(int f) {
		RDPData fileInformationObject = null;
		try {
			switch (f) {
			case 4:
				fileInformationObject = new FileBasicInformation(getRDPSession());
				break;
			case 5:
				fileInformationObject = new FileStandardInformation(getRDPSession());
				break;
			case 35:
				fileInformationObject = new FileAttributeTagInformation(getRDPSession());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			out(e);
		}
		return fileInformationObject;
	}

	/**
	 * Overriding both accessors keeps the buffer that setBuffer stores and the one getBuffer
	 * returns in the same field.
	 */
	@Override
	public void setBuffer(byte[] buffer) {
		setQueryBuffer(buffer);
	}

	@Override
	public byte[] getBuffer() {
		return getQueryBuffer();
	}

	// GETTER / SETTER
	
	public byte[] getQueryBuffer() {
		return queryBuffer;
	}

	public void setQueryBuffer(byte[] queryBuffer) {
		this.queryBuffer = queryBuffer;
	}

}
