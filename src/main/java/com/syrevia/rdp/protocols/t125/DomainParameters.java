/*
 * Holds the eight integer domain parameters used by ConnectInitial and ConnectResponse and
 * converts them to and from BER. Writing, reading and the named accessors all use the same slot
 * order, so the array must keep exactly eight entries.
 */
package com.syrevia.rdp.protocols.t125;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class DomainParameters extends RDPData {
	// DomainParameters
	int[] parameters = new int[8];

	public DomainParameters(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * The given array is stored only if it has 8 entries. Otherwise the default array of zeros
	 * stays and a warning is logged.
	 */
	public DomainParameters(RDPSession rdpSession, int[] parameters) {
		super(rdpSession);
		setParameters(parameters);
	}

	@Override
	public void getData(RDPDataBuffer o) {
		try {
			// Each slot is written as a BER INTEGER (tag 0x02), in slot order from 0 to 7.
			for (int value : parameters) {
				o.write(createBER(0x02, value));
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] oIn, Counter counter) {
		try {
			// Reads exactly eight values in slot order, using the override below for each one.
			for (int i = 0; i < parameters.length; i++) {
				parameters[i] = getBERIntData(oIn, counter);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getBERIntData(byte[] b, Counter c) {
		int result = 0;
		// DomainParameters
		try {
			int code = getBytes8(b, c);
			int count = getBytes8(b, c);
			switch (code) {
			case 0x02:
			case 0x0a:
				result = getBytes(b, c, false, count);
				break;
			default:
				outw("Type is not found:" + Integer.toString(code, 16));
			}
		} catch (Exception e) {
			out(e);
		}
		return result;
	}

	// GET & SET
	public int getMaxChannelIds() {
		// Each named accessor pair uses one fixed slot, from maxChannelIds at 0 to protocolVersion
		// at 7, matching the order used by getData and setData.
		return parameters[0];
	}

	public void setMaxChannelIds(int maxChannelIds) {
		parameters[0] = maxChannelIds;
	}

	public int getMaxUserIds() {
		return parameters[1];
	}

	public void setMaxUserIds(int maxUserIds) {
		parameters[1] = maxUserIds;
	}

	public int getMaxTokenIds() {
		return parameters[2];
	}

	public void setMaxTokenIds(int maxTokenIds) {
		parameters[2] = maxTokenIds;
	}

	public int getNumPriorities() {
		return parameters[3];
	}

	public void setNumPriorities(int numPriorities) {
		parameters[3] = numPriorities;
	}

	public int getMinThroughput() {
		return parameters[4];
	}

	public void setMinThroughput(int minThroughput) {
		parameters[4] = minThroughput;
	}

	public int getMaxHeight() {
		return parameters[5];
	}

	public void setMaxHeight(int maxHeight) {
		parameters[5] = maxHeight;
	}

	public int getMaxMCSPDUsize() {
		return parameters[6];
	}

	public void setMaxMCSPDUsize(int maxMCSPDUsize) {
		parameters[6] = maxMCSPDUsize;
	}

	public int getProtocolVersion() {
		return parameters[7];
	}

	public void setProtocolVersion(int protocolVersion) {
		parameters[7] = protocolVersion;
	}

	/**
	 * Returns the internal array itself, so changes made through it alter this object.
	 */
	public int[] getParameters() {
		return parameters;
	}

	/**
	 * Stores the caller's array without copying it, so later changes to that array show here. An
	 * array whose length is not 8 is refused and the current one is kept.
	 */
	public void setParameters(int[] parameters) {
		if (parameters.length == 8)
			this.parameters = parameters;
		else
			outw("Count of parameters !=8.");

	}

}
