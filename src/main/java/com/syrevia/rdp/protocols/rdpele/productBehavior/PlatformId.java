/*
 * Holds a platform identifier as two 32-bit parts, which getData combines with bitwise OR and
 * writes as a single 32-bit value.
 */
package com.syrevia.rdp.protocols.rdpele.productBehavior;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class PlatformId extends RDPData{
	int versionOS = 0x04000000;//NT_platform = 0x04000000 Windows NT operating system family.
	int isv = 0x00010000;
	public PlatformId(RDPSession session) {
		super(session);
	}
	@Override
	public void setData(byte[] data, Counter counter) {}
	@Override
	public void getData(RDPDataBuffer trama) {
		try{
			// With the defaults, 0x04000000 | 0x00010000 gives 0x04010000. Bits set in both parts
			// merge into one.
			trama.write(getBytes32(this.getVersionOS() | this.getISV(),true));
		}catch(Exception e){out(e);}
	}
	/**
	 * Copies both parts from another PlatformId. A null argument throws, and the exception goes to
	 * out.
	 */
	public void setData(PlatformId pid) {
		try{
			this.setVersionOS(pid.getVersionOS());
			this.setISV(pid.getISV());
		}catch(Exception e){out(e);}
	}


	public int getVersionOS() {
		return versionOS;
	}
	public void setVersionOS(int versionOS) {
		this.versionOS = versionOS;
	}
	public int getISV() {
		return isv;
	}
	public void setISV(int isv) {
		this.isv = isv;
	}
}
