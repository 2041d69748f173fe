/*
 * Extends the presentation-id message with a 32-bit stream id that follows the presentation id.
 * Both getData and setData run the parent first, so the id is written and read after those 16
 * bytes. toString appends the id below the parent's text.
 */
package com.syrevia.rdp.protocols.rdpev;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class SharedMessageHeaderStreamId extends SharedMessageHeaderPresentationId {

	int streamId = 0;

	public SharedMessageHeaderStreamId(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		super.getData(rdpDataBuffer);
		try {
			rdpDataBuffer.write(getBytes32(getStreamId(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer, Counter pointer) {
		super.setData(buffer, pointer);
		try {
			setStreamId(getBytes32(buffer, pointer, true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		return super.toString() + TEXT_LINE_SEPARATOR + "StreamId=" + getStreamId();
	}

	public int getStreamId() {
		return streamId;
	}

	public void setStreamId(int streamId) {
		this.streamId = streamId;
	}

}
