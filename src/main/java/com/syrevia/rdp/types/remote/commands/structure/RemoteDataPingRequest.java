/*
 * A ping request whose only field, the ping string, is serialized as a getBytes16 length followed
 * by its UTF-8 bytes.
 */
package com.syrevia.rdp.types.remote.commands.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.commands.RemoteDataCommandObject;
import com.syrevia.utils.UtilsFunc;

public class RemoteDataPingRequest extends RemoteDataCommandObject {

	String ping = "";
	
	public RemoteDataPingRequest(Resources resources) {
		super(resources);
	}


	@Override
	public int getRemoteType() {
		return 0;
	}

	@Override
	public void getStructureData(RDPDataBuffer buffer) {
		try {
			byte[] data = getPing().getBytes("UTF-8");
			buffer.write(getBytes16(data.length, true));
			buffer.write(data);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setStructureData(byte[] data, Counter counter) {
		try {
			int leg = getBytes16(data, counter, true);
			setPing(new String(copyOfRange(data, counter, leg), "UTF-8"));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(super.toString()));
		sb.append("Ping=").append(getPing());
		return sb.toString();
	}
	
	/**
	 * When UtilsFunc.empty reports the ping empty, a generated ID replaces it on this read. This
	 * includes reads from getStructureData and toString, and it also applies to an empty ping that
	 * was received. The ID is stored, so later calls return the same value.
	 */
	public String getPing() {
		if (UtilsFunc.empty(ping)){
			ping = UtilsFunc.generateID();
		}
		return ping;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}
}
