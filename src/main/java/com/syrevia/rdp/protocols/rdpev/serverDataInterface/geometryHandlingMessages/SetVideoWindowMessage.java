/*
 * Carries two long values, a video window id and a parent handle, after the presentation-id
 * header. getData writes the header through the superclass and then both values with getBytes64;
 * setData parses the header and reads them back in the same order. Exceptions in either direction
 * go to out, and toString appends both values to the header text.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.geometryHandlingMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class SetVideoWindowMessage extends SharedMessageHeaderPresentationId {

	long videoWindowId = 0;
	long hwndParent = 0;

	public SetVideoWindowMessage(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInterfaceValue() {
		return 0;
	}

	@Override
	public int getMask() {
		return 1073741824;
	}

	@Override
	public int getFunctionId() {
		return 260;
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		super.getData(buffer);

		try {
			// The window id must come before the parent handle here and in setData, or a round
			// trip swaps the two.
			buffer.write(getBytes64(getVideoWindowId(), true));
			buffer.write(getBytes64(getHwndParent(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos); // parse SharedMessageHeader members

		try {
			// If the first read throws, the handle is not read and keeps its earlier value.
			setVideoWindowId(getBytes64(data, pos, true));
			setHwndParent(getBytes64(data, pos, true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		String nl = TEXT_LINE_SEPARATOR;
		return super.toString() + nl + "VideoWindowId=" + getVideoWindowId()
				+ ", HwndParent=" + getHwndParent();
	}

	public long getVideoWindowId() {
		return videoWindowId;
	}

	public void setVideoWindowId(long videoWindowId) {
		this.videoWindowId = videoWindowId;
	}

	public long getHwndParent() {
		return hwndParent;
	}

	public void setHwndParent(long hWndParent) {
		this.hwndParent = hWndParent;
	}

}
