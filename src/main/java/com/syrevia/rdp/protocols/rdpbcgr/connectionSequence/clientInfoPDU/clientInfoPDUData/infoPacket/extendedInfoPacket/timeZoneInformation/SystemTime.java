/*
 * Holds one date-and-time as eight integers in a fixed order: year, month, day of week, day, hour,
 * minute, second and milliseconds. getData writes each value as a 16-bit field in array order, so
 * the block is always eight fields long. Every value starts at zero until its setter is called,
 * and setData is empty.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.extendedInfoPacket.timeZoneInformation;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class SystemTime extends RDPData {
	
	/**
	 * The array index is the wire order; each getter and setter pair owns one slot, and the
	 * setters do no range checks.
	 */
	int[] systemTime = new int[8];
	
	public SystemTime(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpBuff) {
		try {
			// The loop writes all eight slots, including those still at zero, so the output size
			// never depends on which setters were called.
			for(int value : systemTime)
				rdpBuff.write(getBytes16(value, true));
		}
		catch (Exception e){ out(e); }
		
	}

	@Override
	public void setData(byte[] data, Counter pos) {
	}

	public int getWYear() {
		return systemTime[0];
	}

	public void setWYear(int wYear) {
		systemTime[0] = wYear;
	}

	public int getWMonth() {
		return systemTime[1];
	}

	public void setWMonth(int wMonth) {
		systemTime[1] = wMonth;
	}

	public int getWDayOfWeek() {
		return systemTime[2];
	}

	public void setWDayOfWeek(int wDayOfWeek) {
		systemTime[2] = wDayOfWeek;
	}

	public int getWDay() {
		return systemTime[3];
	}

	public void setWDay(int wDay) {
		systemTime[3] = wDay;
	}

	public int getWHour() {
		return systemTime[4];
	}

	public void setWHour(int wHour) {
		systemTime[4] = wHour;
	}

	public int getWMinute() {
		return systemTime[5];
	}

	public void setWMinute(int wMinute) {
		systemTime[5] = wMinute;
	}

	public int getWSecond() {
		return systemTime[6];
	}

	public void setWSecond(int wSecond) {
		systemTime[6] = wSecond;
	}

	public int getWMilliseconds() {
		return systemTime[7];
	}

	public void setWMilliseconds(int wMilliseconds) {
		systemTime[7] = wMilliseconds;
	}
}
