/*
 * Base for a named channel definition: each subclass supplies its default name through
 * getInitName, and the shared code writes or reads an 8-byte name slot followed by an options
 * value.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.clientNetworkData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

abstract public class ChannelDefinitionStructure extends RDPData {

	/**
	 * This initializer runs after the superclass constructor but before subclass field
	 * initializers. A getInitName override therefore must not rely on its own instance fields,
	 * which would still hold their defaults.
	 */
	String name = getInitName();
	int options = 0;

	public ChannelDefinitionStructure(RDPSession rdpSession) {
		super(rdpSession);
	}

	abstract public String getInitName();

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// 7-byte ASCII name followed by a terminating null byte
			rdpDataBuffer.write(getBytesBySyze(getName().getBytes("US-ASCII"), 7));
			rdpDataBuffer.write(BYTES_NULL_TERMINATED_1_8BITS);
			rdpDataBuffer.write(getBytes32(getOptions(),true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Decodes the whole 8-byte slot and then trims it. String.trim strips characters up to
			// space, including NUL, so a slot holding "abc" plus five zero bytes becomes "abc".
			setName(new String(copyOfRange(data, counter, 8),"US-ASCII").trim());
			setOptions(getBytes32(data, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}

}
