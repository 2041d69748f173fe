/*
 * Parses a server drive notify-change-directory request from data at cnt. It reads one byte whose
 * nonzero value sets watchTree, a 32-bit completion filter, then 27 padding bytes, 32 bytes in all
 * (1 + 4 + 27). An exception is logged through out, and fields already read stay set.
 */
package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages.serverDriveIORequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.DeviceIORequestObject;

public class ServerDriveNotifyChangeDirectoryRequest extends DeviceIORequestObject {

	boolean watchTree = false;
	int completionFilter = 0;
	byte[] padding = BYTES_NULL;

	public ServerDriveNotifyChangeDirectoryRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] data, Counter cnt) {
		try {
			// Any nonzero byte, not just 1, counts as true.
			setWatchTree(getBytes8(data, cnt) != 0);
			setCompletionFilter(getBytes32(data, cnt, true));
			setPadding(copyOfRange(data, cnt, 27));
		} catch (Exception e) {
			out(e);
		}
	}

	// GETTER / SETTER

	public boolean isWatchTree() {
		return watchTree;
	}

	public void setWatchTree(boolean watchTree) {
		this.watchTree = watchTree;
	}

	public int getCompletionFilter() {
		return completionFilter;
	}

	public void setCompletionFilter(int completionFilter) {
		this.completionFilter = completionFilter;
	}

	public byte[] getPadding() {
		return padding;
	}

	public void setPadding(byte[] padding) {
		this.padding = padding;
	}

}
