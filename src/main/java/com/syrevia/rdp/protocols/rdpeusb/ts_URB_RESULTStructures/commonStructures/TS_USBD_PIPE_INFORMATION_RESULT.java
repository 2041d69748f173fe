/*
 * Encodes and decodes one pipe record as seven fields in a fixed order. The order is a 16-bit
 * maximum packet size, two 8-bit fields (endpoint address and interval), then four 32-bit fields
 * (type, handle, maximum transfer size and flags), 20 bytes in all. getData and setData use the
 * same order, so bytes written by one are read back by the other. setData advances the caller's
 * Counter across the record. That lets TS_USBD_INTERFACE_INFORMATION_RESULT read several pipes
 * back to back with one Counter.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TS_USBD_PIPE_INFORMATION_RESULT extends RDPData{
	int maximumPacketSize = 0;
	int endpointAddress = 0;
	int interval = 0;
	int pipeType = 0;
	int pipeHandle = 0;
	int maximumTransferSize = 0;
	int pipeFlags = 0;
	
	public TS_USBD_PIPE_INFORMATION_RESULT(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buff) {
		try {
			buff.write(getBytes16(getMaximumPacketSize(), true));
			buff.write(getBytes8(getEndpointAddress()));
			buff.write(getBytes8(getInterval()));
			buff.write(getBytes32(getPipeType(), true));
			buff.write(getBytes32(getPipeHandle(), true));
			buff.write(getBytes32(getMaximumTransferSize(), true));
			buff.write(getBytes32(getPipeFlags(), true));
		}catch(Exception ex) {
			out(ex);
		}			
	}

	@Override
	public void setData(byte[] b, Counter cu) {
		// The fields are set one after another. If a read fails part-way, the exception is logged
		// and the earlier fields keep their new values.
		try {
			setMaximumPacketSize(getBytes16(b, cu, true));
			setEndpointAddress(getBytes8(b, cu));
			setInterval(getBytes8(b, cu));
			setPipeType(getBytes32(b, cu, true));
			setPipeHandle(getBytes32(b, cu, true));
			setMaximumTransferSize(getBytes32(b, cu, true));
			setPipeFlags(getBytes32(b, cu, true));
		}catch(Exception ex) {
			out(ex);
		}	
	}

	public int getMaximumPacketSize() {
		return maximumPacketSize;
	}

	public void setMaximumPacketSize(int maximumPacketSize) {
		this.maximumPacketSize = maximumPacketSize;
	}

	public int getEndpointAddress() {
		return endpointAddress;
	}

	public void setEndpointAddress(int endpointAddress) {
		this.endpointAddress = endpointAddress;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getPipeType() {
		return pipeType;
	}

	public void setPipeType(int pipeType) {
		this.pipeType = pipeType;
	}

	public int getPipeHandle() {
		return pipeHandle;
	}

	public void setPipeHandle(int pipeHandle) {
		this.pipeHandle = pipeHandle;
	}

	public int getMaximumTransferSize() {
		return maximumTransferSize;
	}

	public void setMaximumTransferSize(int maximumTransferSize) {
		this.maximumTransferSize = maximumTransferSize;
	}

	public int getPipeFlags() {
		return pipeFlags;
	}

	public void setPipeFlags(int pipeFlags) {
		this.pipeFlags = pipeFlags;
	}	
}
