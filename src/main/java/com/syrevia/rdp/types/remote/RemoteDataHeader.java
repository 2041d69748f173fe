/*
 * Frame header of the remote-data channel: one protocol byte, which defaults to the channel
 * protocol, then a 32-bit length that counts header and body together. setData reads the fields in
 * the same order getData writes them.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;

public class RemoteDataHeader extends RemoteDataObject {

	int protocol = REMOTE_PACKET_PROTOCOL;
	int length = 0;
	
	public RemoteDataHeader(Resources resources) {
		super(resources);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes8(getProtocol()));
			buffer.write(getBytes32(getLength(), true));
		} catch(Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] b, Counter bPos) {
		try {
			setProtocol(getBytes8(b, bPos));
			setLength(getBytes32(b, bPos, true));
		} catch(Exception ex) {
			out(ex);
		}
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
	
}
