/*
 * Serialises a platform challenge response: three 16-bit header values, then the challenge as a
 * 16-bit byte count followed by the challenge bytes. getData reads the values through the getters
 * when it runs, so the setters must be called first.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU.clientPlatformChallengeResponse;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class PlatformChallengeResponseData extends RDPData{
	int wVersion = 0;
	int wClientType = 0;
	int wLicenseDetailLevel = 0;
	byte[] pbChallenge = BYTES_NULL;
	
	public PlatformChallengeResponseData(RDPSession session){
		super(session);
	}

	@Override
	public void setData(byte[] data, Counter counter) {}

	@Override
	public void getData(RDPDataBuffer trama) {
		try {
			trama.write(getBytes16(this.getWVersion(),true));
			trama.write(getBytes16(this.getWClientType(),true));
			trama.write(getBytes16(this.getWLicenseDetailLevel(),true));
			byte[] b = this.getPbChallenge();
			// The count is taken from the array itself, so it always matches the bytes written
			// next. A 10-byte challenge gives 2+2+2+2+10 = 18 bytes. A null challenge throws here,
			// after the three header values are already written.
			trama.write(getBytes16(b.length,true));
			trama.write(b);
		} catch (Exception e) {out(e);}
	}
	
	public int getWVersion() {
		return wVersion;
	}

	public void setWVersion(int wVersion) {
		this.wVersion = wVersion;
	}

	public int getWClientType() {
		return wClientType;
	}

	public void setWClientType(int wClientType) {
		this.wClientType = wClientType;
	}

	public int getWLicenseDetailLevel() {
		return wLicenseDetailLevel;
	}

	public void setWLicenseDetailLevel(int wLicenseDetailLevel) {
		this.wLicenseDetailLevel = wLicenseDetailLevel;
	}
	public byte[] getPbChallenge() {
		return pbChallenge;
	}
	public void setPbChallenge(byte[] pbChallenge) {
		this.pbChallenge = pbChallenge;
	}
}
