package com.syrevia.rdp.protocols.ntlm;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Eight-byte version block: major and minor as single bytes, a little-endian 16-bit build, then a
 * 32-bit field.
 */
public class OSVersionStructure extends RDPData {
	int majorVersionNumber = 0; //8-bit
	int minorVersionNumber = 0; //8-bit
	int buildNumber = 0; //16-bit
	/**
	 * This default is written unless it is overwritten.
	 */
	int unknown = 0x0000000F; //32-bit

	public OSVersionStructure(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer dataBuffer) {
		try {
			dataBuffer.write(getBytes8(getMajorVersionNumber()));
			dataBuffer.write(getBytes8(getMinorVersionNumber()));
			dataBuffer.write(getBytes16(getBuildNumber(), true));
			// Unlike the other fields, this one is written big-endian, and setData reads it back
			// the same way. Both sides must stay matched.
			dataBuffer.write(getBytes32(getUnknown(), false));
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setData(byte[] dataBuffer, Counter p) {
		try {
			setMajorVersionNumber(getBytes8(dataBuffer, p));
			setMinorVersionNumber(getBytes8(dataBuffer, p));
			setBuildNumber(getBytes16(dataBuffer, p, true));
			setUnknown(getBytes32(dataBuffer, p, false));
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	/**
	* Getter for property 'majorVersionNumber'.
	*
	* @return Value for property 'majorVersionNumber'.
	*/
	public int getMajorVersionNumber() {
		return majorVersionNumber;
	}

	/**
	* Setter for property 'majorVersionNumber'.
	*
	* @param majorVersionNumber Value to set for property 'majorVersionNumber'.
	*/
	public void setMajorVersionNumber(int majorVersionNumber) {
		this.majorVersionNumber = majorVersionNumber;
	}

	/**
	* Getter for property 'minorVersionNumber'.
	*
	* @return Value for property 'minorVersionNumber'.
	*/
	public int getMinorVersionNumber() {
		return minorVersionNumber;
	}

	/**
	* Setter for property 'minorVersionNumber'.
	*
	* @param minorVersionNumber Value to set for property 'minorVersionNumber'.
	*/
	public void setMinorVersionNumber(int minorVersionNumber) {
		this.minorVersionNumber = minorVersionNumber;
	}

	/**
	* Getter for property 'buildNumber'.
	*
	* @return Value for property 'buildNumber'.
	*/
	public int getBuildNumber() {
		return buildNumber;
	}

	/**
	* Setter for property 'buildNumber'.
	*
	* @param buildNumber Value to set for property 'buildNumber'.
	*/
	public void setBuildNumber(int buildNumber) {
		this.buildNumber = buildNumber;
	}

	/**
	* Getter for property 'unknown'.
	*
	* @return Value for property 'unknown'.
	*/
	public int getUnknown() {
		return unknown;
	}

	/**
	* Setter for property 'unknown'.
	*
	* @param unknown Value to set for property 'unknown'.
	*/
	public void setUnknown(int unknown) {
		this.unknown = unknown;
	}
}
