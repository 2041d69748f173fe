/*
 * Writes a client time-zone block into an RDP buffer, in this order: a bias, a standard-time name,
 * a standard-time SystemTime and a standard bias, then the daylight name, SystemTime and bias.
 * Callers fill the values through the setters before getData runs. The two SystemTime members are
 * created lazily by their getters, so serialization never meets a null date. setData is empty, so
 * the class only writes and never parses. Any exception while writing goes to out, and whatever
 * was already written stays in the buffer.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.extendedInfoPacket;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.extendedInfoPacket.timeZoneInformation.SystemTime;

public class TimeZoneInformation extends RDPData {

	/**
	 * Bias values are written as 32-bit values through getBytes32 with no range check here.
	 */
	int bias = 0;
	String standardName = "";
	SystemTime standardDate = null;
	int standardBias = 0;
	String daylightName = "";
	SystemTime daylightDate = null;
	int daylightBias = 0;

	public TimeZoneInformation(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpBuff) {
		try {
			rdpBuff.write(getBytes32(getBias(), true));
			// UTF-16LE uses two bytes per code unit, so the 64-byte size passed to getBytesBySyze
			// fits 32 code units; an empty name still yields a field of that size.
			rdpBuff.write(getBytesBySyze(getStandardName().getBytes("UTF-16LE"), 64));
			// This goes through the getter rather than the field, so a date that was never touched
			// is still written, as a SystemTime whose eight values are all zero.
			getStandardDate().getData(rdpBuff);
			rdpBuff.write(getBytes32(getStandardBias(), true));
			rdpBuff.write(getBytesBySyze(getDaylightName().getBytes("UTF-16LE"), 64));
			getDaylightDate().getData(rdpBuff);
			rdpBuff.write(getBytes32(getDaylightBias(), true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void setData(byte[] data, Counter pos) {
	}

	public int getBias() {
		return bias;
	}

	public void setBias(int bias) {
		this.bias = bias;
	}

	public String getStandardName() {
		return standardName;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	/**
	 * Created on first access and then reused, so setters called on the returned object change
	 * what getData later writes.
	 */
	public SystemTime getStandardDate() {
		if( standardDate == null )
			standardDate = new SystemTime(getRDPSession());
		return standardDate;
	}

	public int getStandardBias() {
		return standardBias;
	}

	public void setStandardBias(int standardBias) {
		this.standardBias = standardBias;
	}

	public String getDaylightName() {
		return daylightName;
	}

	public void setDaylightName(String daylightName) {
		this.daylightName = daylightName;
	}

	public SystemTime getDaylightDate() {
		if( daylightDate == null )
			daylightDate = new SystemTime(getRDPSession());
		return daylightDate;
	}

	public int getDaylightBias() {
		return daylightBias;
	}

	public void setDaylightBias(int daylightBias) {
		this.daylightBias = daylightBias;
	}	
	
}
