/*
 * Carries one monitor rectangle and its flags, and encodes it as five 32-bit values. The getData
 * and setData methods use the same field order, so a written definition reads back equal. The
 * equals and hashCode methods use the same five fields, so equal definitions hash alike and can be
 * used in sets or as map keys.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.clientMonitorData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/*
 *[MS-RDPBCGR] Monitor Definition (TS_MONITOR_DEF) 
 * */
public class MonitorDefinition extends RDPData {

	int left = 0;
	int top = 0;
	int right = 0;
	int bottom = 0;
	int flags = 0;

	public MonitorDefinition(RDPSession rdpSession) {
		super(rdpSession);	
	}

	/**
	 * Writes left, top, right, bottom (signed, inclusive) and flags, 20 bytes in all; flag 0x1
	 * marks the primary monitor.
	 */
	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// Coordinates are written signed, so a monitor placed left of or above the primary can
			// carry negative values, such as left -1920. Because the edges are inclusive, a 1920
			// by 1080 monitor at the origin has right 1919 and bottom 1079.
			rdpDataBuffer.write(getSignBytes32(getLeft(), true));
			rdpDataBuffer.write(getSignBytes32(getTop(), true));
			rdpDataBuffer.write(getSignBytes32(getRight(), true));
			rdpDataBuffer.write(getSignBytes32(getBottom(), true));
			// Flags use the unsigned 32-bit form, while the four edges use the signed one.
			rdpDataBuffer.write(getBytes32(getFlags(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		// Reads the same 20 bytes in the same order as getData. If an exception occurs, fields
		// read earlier keep their new values.
		try {
			setLeft(getSignBytes32(data, counter, true));
			setTop(getSignBytes32(data, counter, true));
			setRight(getSignBytes32(data, counter, true));
			setBottom(getSignBytes32(data, counter, true));
			setFlags(getBytes32(data, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument fails the instanceof test, so it returns false without a cast.
		if (!(obj instanceof MonitorDefinition)) return false;
		MonitorDefinition def = (MonitorDefinition) obj;
		return def.getLeft() == getLeft() && def.getTop() == getTop() && def.getRight() == getRight()
				&& def.getBottom() == getBottom() && def.getFlags() == getFlags();
	}

	@Override
	public int hashCode() {
		// Builds the hash from the same five values equals compares, which keeps the two methods
		// consistent.
		return java.util.Arrays.hashCode(new int[] {getLeft(), getTop(), getRight(), getBottom(), getFlags()});
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public String toString() {
		return "Left="+getLeft()+", Top="+getTop()+", Right="+getRight()+", Bottom="+getBottom()+", Flags="+getFlags();
	}
}
