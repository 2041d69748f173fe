/*
 * Carries a USB endpoint descriptor across the remote data format. getData appends seven
 * single-byte fields and then the 16-bit maximum packet size, and setData reads them back in the
 * same order from a byte array at a shared Counter. Errors are passed to the inherited out method
 * and not rethrown.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

/**
 * Encapsulation of a EndpointDescriptor object used for defining an USB device characteristics.
 * 
 * @see com.syrevia.rdp.types.remote.RemoteDataObject
 */
public class RemoteEndpointDescriptor extends RemoteDataObject {

	byte bDescriptorType = 0;
	byte bEndpointAddress = 0;
	byte bInterval = 0;
	byte bLength = 0;
	byte bmAttributes = 0;
	byte bRefresh = 0;
	byte bSynchAddress = 0;
	/**
	 * Signed like every field here, so a packet size of 0x8000 or more is held as a negative
	 * short.
	 */
	short wMaxPacketSize = 0;

	public RemoteEndpointDescriptor(Resources r) {
		super(r);
	}

	@Override
	public void getData(RDPDataBuffer data){
		try {
			data.write(getByte(getDescriptorType()));
			data.write(getByte(getEndpointAddress()));
			data.write(getByte(getInterval()));
			data.write(getByte(getLength()));
			data.write(getByte(getBmAttributes()));
			data.write(getByte(getRefresh()));
			data.write(getByte(getSynchAddress()));
			// The 16-bit value comes last in this class's layout, and setData reads it last as
			// well, so the two orders must stay in step. With one byte per getByte and two per
			// getBytes16, the record is 7 + 2 = 9 bytes.
			data.write(getBytes16(shortToInt(getMaxPacketSize()), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer,Counter counter) {
		try {
			setDescriptorType(getByte(buffer, counter));
			setEndpointAddress(getByte(buffer, counter));
			setInterval(getByte(buffer, counter));
			setLength(getByte(buffer, counter));
			setBmAttributes(getByte(buffer, counter));
			setRefresh(getByte(buffer, counter));
			setSynchAddress(getByte(buffer, counter));
			// An exception here leaves earlier fields updated and later ones unchanged; unlike
			// RemoteDeviceDescriptor, this class has no flag marking a completed read.
			setMaxPacketSize(intToShort(getBytes16(buffer, counter, true)));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		return "DescriptorType=" + toHex(getDescriptorType()) + ","
		+ "EndpointAddress=" + toHex(getEndpointAddress()) + ","
		+ "Interval=" + toHex(getInterval()) + ","
		+ "Length=" + toHex(getLength()) + ","
		+ "BmAttributes=" + toHex(getBmAttributes()) + ","
		+ "Refresh=" + toHex(getRefresh()) + ","
		+ "MaxPacketSize=" + toHex(getMaxPacketSize());
	}

	public byte getDescriptorType() {
		return bDescriptorType;
	}

	public void setDescriptorType(byte bDescriptorType) {
		this.bDescriptorType = bDescriptorType;
	}

	public byte getEndpointAddress() {
		return bEndpointAddress;
	}

	public void setEndpointAddress(byte bEndpointAddress) {
		this.bEndpointAddress = bEndpointAddress;
	}

	public byte getInterval() {
		return bInterval;
	}

	public void setInterval(byte bInterval) {
		this.bInterval = bInterval;
	}

	public byte getLength() {
		return bLength;
	}

	public void setLength(byte bLength) {
		this.bLength = bLength;
	}

	public byte getBmAttributes() {
		return bmAttributes;
	}

	public void setBmAttributes(byte bmAttributes) {
		this.bmAttributes = bmAttributes;
	}

	public byte getRefresh() {
		return bRefresh;
	}

	public void setRefresh(byte bRefresh) {
		this.bRefresh = bRefresh;
	}

	public byte getSynchAddress() {
		return bSynchAddress;
	}

	public void setSynchAddress(byte bSynchAddress) {
		this.bSynchAddress = bSynchAddress;
	}

	public short getMaxPacketSize() {
		return wMaxPacketSize;
	}

	public void setMaxPacketSize(short wMaxPacketSize) {
		this.wMaxPacketSize = wMaxPacketSize;
	}
}
