/*
 * Narrows the inherited object-information request to volume queries. File-system information
 * classes 1, 3, 4, 5 and 7 map to new volume, size, device, attribute and full-size structures,
 * and any other class gives null. The inherited buffer accessors use queryVolumeBuffer.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsAttributeInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsDeviceInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsFullSizeInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsSizeInformation;
import com.syrevia.rdp.protocols.fscc.fileSystemInformationClasses.FileFsVolumeInformation;

public class ServerDriveQueryVolumeInformationRequest extends ServerObjectInformationRequest {

	byte[] queryVolumeBuffer = BYTES_NULL;
	
	public ServerDriveQueryVolumeInformationRequest(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	/**
	 * Class numbers are read per request type: 4 yields FileFsDeviceInformation here but
	 * FileBasicInformation in ServerDriveQueryInformationRequest, so a value must go to the
	 * matching subclass. The returned structure is new and unparsed.
	 */
	@Override
	public RDPData getFileInformationObject(int f) {
		RDPData fileSystemInformationObject = null;
		try {
			switch (f) {
			case 1:
				fileSystemInformationObject = new FileFsVolumeInformation(getRDPSession());
				break;
			case 3:
				fileSystemInformationObject = new FileFsSizeInformation(getRDPSession());
				break;
			case 4:
				fileSystemInformationObject = new FileFsDeviceInformation(getRDPSession());
				break;
			case 5:
				fileSystemInformationObject = new FileFsAttributeInformation(getRDPSession());
				break;
			case 7:
				fileSystemInformationObject = new FileFsFullSizeInformation(getRDPSession());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			out(e);
		}
		return fileSystemInformationObject;
	}
	
	/**
	 * Both buffer overrides point at queryVolumeBuffer, so whatever setBuffer stores is what
	 * getBuffer returns.
	 */
	@Override
	public void setBuffer(byte[] buffer) {
		setQueryVolumeBuffer(buffer);
	}
	
	@Override
	public byte[] getBuffer() {
		return getQueryVolumeBuffer();
	}
	
	// GETTER / SETTER

	public byte[] getQueryVolumeBuffer() {
		return queryVolumeBuffer;
	}

	public void setQueryVolumeBuffer(byte[] queryVolumeBuffer) {
		this.queryVolumeBuffer = queryVolumeBuffer;
	}

}
