/*
 * Carries one int, the new rate, after the presentation-id header; getData and setData pass the
 * header to the superclass and then write or read this value with getBytes32, sending any
 * exception to out.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.playbackStateMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

public class OnPlaybackRateChangedMessage extends
		SharedMessageHeaderPresentationId {

	int newRate = 0;

	public OnPlaybackRateChangedMessage(RDPSession rdpSession) {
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
		return 269;
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		super.getData(buffer);

		try {
			// Written after the header so its position matches the read in setData.
			buffer.write(getBytes32(getNewRate(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos); // parse SharedMessageHeader members

		try {
			setNewRate(getBytes32(data, pos, true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	public int getNewRate() {
		return newRate;
	}

	public void setNewRate(int newRate) {
		this.newRate = newRate;
	}

}
