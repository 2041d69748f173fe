/*
 * Carries one monitor's physical size, orientation and two scale factors, and writes them out in a
 * fixed order; it is write-only because setData ignores its input.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.clientMonitorExtendedData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class MonitorAttributes extends RDPData {

	/**
	 * All five values start at 0 and are written as they are. Nothing here checks their ranges, so
	 * callers must supply valid values.
	 */
	int physicalWidth = 0;
	int physicalHeight = 0;
	int orientation = 0;
	int desktopScaleFactor = 0;
	int deviceScaleFactor  = 0;



	public MonitorAttributes(RDPSession rdpSession) {
		super(rdpSession);	
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			// The order is width, height, orientation, desktop scale, device scale. Reordering
			// these writes changes the byte layout that is produced.
			rdpDataBuffer.write(getBytes32(getPhysicalWidth(), true));
			rdpDataBuffer.write(getBytes32(getPhysicalHeight(), true));
			rdpDataBuffer.write(getBytes32(getOrientation(), true));
			rdpDataBuffer.write(getBytes32(getDesktopScaleFactor(), true));
			rdpDataBuffer.write(getBytes32(getDeviceScaleFactor(), true));
		} catch (Exception e) {
			// An exception stops the sequence midway and is only passed to out, so the fields
			// written before it remain in the buffer.
			out(e);
		}
	}

	/**
	 * The empty body consumes no bytes and leaves every field at its previous value.
	 */
	@Override
	public void setData(byte[] data, Counter counter) {
	}

	public int getPhysicalWidth() {
		return physicalWidth;
	}

	public void setPhysicalWidth(int physicalWidth) {
		this.physicalWidth = physicalWidth;
	}

	public int getPhysicalHeight() {
		return physicalHeight;
	}

	public void setPhysicalHeight(int physicalHeight) {
		this.physicalHeight = physicalHeight;		
	}
	
	/**
	 * Specifies the orientation of this client monitor.
	 */
	public int getOrientation() {
		return orientation;
	}
	
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	public int getDesktopScaleFactor() {
		return desktopScaleFactor;
	}
	
	public void setDesktopScaleFactor(int desktopScaleFactor) {
		this.desktopScaleFactor = desktopScaleFactor;
	}
	
	public int getDeviceScaleFactor() {
		return deviceScaleFactor;
	}
	
	public void setDeviceScaleFactor(int deviceScaleFactor) {
		this.deviceScaleFactor = deviceScaleFactor;
	}
}
