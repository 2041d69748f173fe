/*
 * A ping response that echoes a ping string together with its String.hashCode, which lets the
 * receiver check with isCorrect that the ping arrived unchanged.
 */
package com.syrevia.rdp.types.remote.commands.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.commands.RemoteDataCommandObject;
import com.syrevia.utils.UtilsFunc;

public class RemoteDataPingResponse extends RemoteDataCommandObject {

	String ping = "";
	int hash = 0;
	
	
	public RemoteDataPingResponse(Resources resources) {
		super(resources);
	}

	@Override
	public int getRemoteType() {
		return 1;
	}
	
	@Override
	public void getStructureData(RDPDataBuffer buffer) {
		try {
			String p = getPing();
			byte[] data = p.getBytes("UTF-8");
			buffer.write(getBytes16(data.length, true));
			buffer.write(data);
			
			// The hash is recomputed on each write and overwrites any value set earlier, so the
			// hash sent with a ping is derived from that ping.
			int hash = p.hashCode();
			setHash(hash);
			
			buffer.write(getBytes32(hash, true));
			
		} catch (Exception e) {
			out(e);
		}
		
	}

	@Override
	public void setStructureData(byte[] data, Counter counter) {
		try {
			int l = getBytes16(data, counter, true);
			setPing(new String(copyOfRange(data, counter, l), "UTF-8"));
			setHash(getBytes32(data, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * True only for a non-empty ping whose hashCode equals the received hash. For ping "ab",
	 * hashCode is 97*31+98 = 3105, so the hash must be 0xc21.
	 */
	public boolean isCorrect(){
		if (!UtilsFunc.empty(getPing())){
			if (getPing().hashCode() == getHash()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(super.toString()));
		sb.append("Ping=").append(getPing());
		sb.append(", Hash=0x").append(Integer.toHexString(getHash()));
		return sb.toString();
	}
	
	public String getPing() {
		return ping;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}

	public int getHash() {
		return hash;
	}

	public void setHash(int hash) {
		this.hash = hash;
	}
}
