/*
 * Carries four int allocator properties after the stream-id header and converts them both ways.
 * getData writes the header through the superclass and then each field with getBytes32; setData
 * parses the header and then reads the fields back in the same order. Both directions catch any
 * exception and pass it to out instead of throwing, so a failed write or read leaves a partial
 * result.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.dataStreamingMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderStreamId;

public class SetAllocatorPropertiesMessage extends SharedMessageHeaderStreamId {

	int cBuffers = 0;
	int cbBuffer = 0;
	int cbAlign = 0;
	int cbPrefix = 0;

	public SetAllocatorPropertiesMessage(RDPSession rdpSession) {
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
		return 274;
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		super.getData(buffer);

		try {
			// Written in the order setData reads them, cBuffers, cbBuffer, cbAlign, cbPrefix;
			// changing one order without the other would swap values on a round trip.
			buffer.write(getBytes32(getCBuffers(), true));
			buffer.write(getBytes32(getCbBuffer(), true));
			buffer.write(getBytes32(getCbAlign(), true));
			buffer.write(getBytes32(getCbPrefix(), true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter pos) {
		super.setData(data, pos); // parse SharedMessageHeader members

		try {
			// A throw stops parsing at that field and goes to out, so the fields after it keep
			// their earlier values, 0 on a fresh instance.
			setCBuffers(getBytes32(data, pos, true));
			setCbBuffer(getBytes32(data, pos, true));
			setCbAlign(getBytes32(data, pos, true));
			setCbPrefix(getBytes32(data, pos, true));
		} catch (Exception ex) {
			out(ex);
		}
	}

	public int getCBuffers() {
		return cBuffers;
	}

	public void setCBuffers(int cBuffers) {
		this.cBuffers = cBuffers;
	}

	public int getCbBuffer() {
		return cbBuffer;
	}

	public void setCbBuffer(int cbBuffer) {
		this.cbBuffer = cbBuffer;
	}

	public int getCbAlign() {
		return cbAlign;
	}

	public void setCbAlign(int cbAlign) {
		this.cbAlign = cbAlign;
	}

	public int getCbPrefix() {
		return cbPrefix;
	}

	public void setCbPrefix(int cbPrefix) {
		this.cbPrefix = cbPrefix;
	}

}
