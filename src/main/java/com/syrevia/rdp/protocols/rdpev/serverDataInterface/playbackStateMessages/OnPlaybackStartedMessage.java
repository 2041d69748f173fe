/*
 * Parses a message that carries a long start offset and a seek flag after the presentation-id
 * header. setData reads the offset with getBytes64 and then an int with getBytes32 that becomes
 * the flag; any exception goes to out. toString appends both values.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.playbackStateMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class OnPlaybackStartedMessage extends SharedMessageHeaderPresentationId {

	long playbackStartOffset = 0;
	boolean isSeek = false;

	public OnPlaybackStartedMessage(RDPSession rdpSession) {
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
		return 265;
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos); // parse SharedMessageHeader members

		try {
			setPlaybackStartOffset(getBytes64(data, pos, true));
			// Any nonzero value counts as a seek: 1 or 5 sets isSeek true and only 0 sets it
			// false; if the offset read throws, this read is skipped and the flag keeps its
			// earlier value.
			setSeek(getBytes32(data, pos, true) != 0);
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public String toString() {
		String nl = TEXT_LINE_SEPARATOR;
		return super.toString() + nl + "PlaybackStartOffset="
				+ getPlaybackStartOffset() + ", isSeek=" + isSeek();
	}

	public long getPlaybackStartOffset() {
		return playbackStartOffset;
	}

	public void setPlaybackStartOffset(long playbackStartOffset) {
		this.playbackStartOffset = playbackStartOffset;
	}

	public boolean isSeek() {
		return isSeek;
	}

	public void setSeek(boolean isSeek) {
		this.isSeek = isSeek;
	}

}
