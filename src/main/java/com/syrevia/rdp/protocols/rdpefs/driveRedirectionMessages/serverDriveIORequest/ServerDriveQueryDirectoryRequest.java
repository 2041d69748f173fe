/*
 * Parses a server drive query-directory request and maps its information class to an empty
 * directory-information structure. setData reads a 32-bit class, an initial-query byte, a 32-bit
 * path length and 23 padding bytes, 32 bytes in all, then the path itself. getInformation later
 * turns the stored class into an object through getFileInformationObject, substituting UnknownType
 * with a warning when no class matches.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileBothDirectoryInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileDirectoryInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileFullDirectoryInformation;
import com.syrevia.rdp.protocols.fscc.fileInformationClasses.FileNamesInformation;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

public class ServerDriveQueryDirectoryRequest extends DeviceIORequestObject {

	int fsInformationClass = 0;
	boolean initialQuery = false;
	int pathLength = 0;
	byte[] padding = BYTES_NULL;
	String Path = "";

	public ServerDriveQueryDirectoryRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter cnt) {
		try {
			setFsInformationClass(getBytes32(data, cnt, true));
			setInitialQuery(getBytes8(data, cnt) != 0);
			// The path length counts bytes, not characters: l = 10 yields five UTF-16LE code
			// units. A failing copy or decode is logged and leaves Path as it was.
			int l = getBytes32(data, cnt, true);
			setPathLength(l);
			setPadding(copyOfRange(data, cnt, 23));
			setPath(new String(copyOfRange(data, cnt, l), "UTF-16LE"));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Never returns null: class 3 gives a new FileBothDirectoryInformation, while class 7 gives an
	 * UnknownType plus a warning. The returned object is not parsed here.
	 */
	public RDPData getInformation() {
		RDPData information = null;
		try {
			information = getFileInformationObject(getFsInformationClass());
		} catch (Exception e) {
			out(e);
		}
		if (information == null) {
			information = new UnknownType(getRDPSession());
			outw("File FS System Information (" + getFsInformationClass() + ") not found");
		}
		return information;
	}

	/**
	 * Returns null for any class other than 1, 2, 3 or 12, leaving the fallback to getInformation.
	 */
	public RDPData getFileInformationObject(int f) {
		RDPData fileInformationObject = null;
		try {
			switch (f) {
			case 1:
				fileInformationObject = new FileDirectoryInformation(getRDPSession());
				break;
			case 2:
				fileInformationObject = new FileFullDirectoryInformation(getRDPSession());
				break;
			case 3:
				fileInformationObject = new FileBothDirectoryInformation(getRDPSession());
				break;
			case 12:
				fileInformationObject = new FileNamesInformation(getRDPSession());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			out(e);
		}
		return fileInformationObject;
	}

	// GETTER / SETTER

	public int getFsInformationClass() {
		return fsInformationClass;
	}

	public void setFsInformationClass(int fsInformationClass) {
		this.fsInformationClass = fsInformationClass;
	}

	public boolean isInitialQuery() {
		return initialQuery;
	}

	public void setInitialQuery(boolean initialQuery) {
		this.initialQuery = initialQuery;
	}

	public int getPathLength() {
		return pathLength;
	}

	public void setPathLength(int pathLength) {
		this.pathLength = pathLength;
	}

	public byte[] getPadding() {
		return padding;
	}

	public void setPadding(byte[] padding) {
		this.padding = padding;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

}
