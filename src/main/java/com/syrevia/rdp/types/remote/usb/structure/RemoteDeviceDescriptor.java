/*
 * Holds the fields of a USB device descriptor and moves them to and from the remote data format
 * inherited from RemoteDataObject. getData appends the fields to an RDPDataBuffer, and setData
 * reads them back from a byte array at the position held by a shared Counter. Both use the same
 * fixed order, so the two methods must be changed together. A setData that completes also raises
 * the settingInData flag. Failures in either direction are handed to the inherited out method
 * instead of being thrown.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

/**
 * Encapsulation of a DeviceDescriptor object used for defining an USB device characteristics.
 * 
 * @see com.syrevia.rdp.types.remote.RemoteDataObject
 */
public class RemoteDeviceDescriptor extends RemoteDataObject {

	/**
	 * The 16-bit fields are Java shorts, which are signed, so a wire value such as 0x8001 is held
	 * as -32767; the byte fields likewise hold 0x80 to 0xFF as negative numbers.
	 */
	short bcdDevice = 0;
	short bcdUSB = 0;
	byte bDescriptorType = 0;
	byte bDeviceClass = 0;
	byte bDeviceProtocol = 0;
	byte bDeviceSubClass = 0;
	byte bLength = 0;
	byte bMaxPacketSize0 = 0;
	byte bNumConfigurations = 0;
	short idProduct = 0;
	short idVendor = 0;
	byte iManufacturer = 0;
	byte iProduct = 0;
	byte iSerialNumber = 0;
	
	/**
	 * False on construction and set true only as the last step of setData, so it stays false if
	 * reading throws partway; getData and toString do not consult it.
	 */
	boolean settingInData = false;

	public RemoteDeviceDescriptor(Resources r) {
		super(r);
	}

	@Override
	public void getData(RDPDataBuffer data){
		try {
			// The write order here is the record layout: two 16-bit values, seven single bytes,
			// two more 16-bit values, then three bytes. If getBytes16 emits two bytes and getByte
			// one, each record is 2+2+7+2+2+3 = 18 bytes. Any reordering must be mirrored in
			// setData.
			data.write(getBytes16(shortToInt(getBcdDevice()), true));
			data.write(getBytes16(shortToInt(getBcdUSB()), true));
			data.write(getByte(getDescriptorType()));
			data.write(getByte(getDeviceClass()));
			data.write(getByte(getDeviceProtocol()));
			data.write(getByte(getDeviceSubClass()));
			data.write(getByte(getLength()));
			data.write(getByte(getMaxPacketSize0()));
			data.write(getByte(getNumConfigurations()));
			data.write(getBytes16(shortToInt(getIdProduct()), true));
			data.write(getBytes16(shortToInt(getIdVendor()), true));
			data.write(getByte(getIManufacturer()));
			data.write(getByte(getIProduct()));
			data.write(getByte(getISerialNumber()));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer,Counter counter) {
		try {
			// Each read consumes from buffer at counter, so these calls must follow exactly the
			// order of getData; the shared counter is what lets a caller read several records back
			// to back from one array.
			setBcdDevice(intToShort(getBytes16(buffer, counter, true)));
			setBcdUSB(intToShort(getBytes16(buffer, counter, true)));
			setDescriptorType(getByte(buffer, counter));
			setDeviceClass(getByte(buffer, counter));
			setDeviceProtocol(getByte(buffer, counter));
			setDeviceSubClass(getByte(buffer, counter));
			setLength(getByte(buffer, counter));
			setMaxPacketSize0(getByte(buffer, counter));
			setNumConfigurations(getByte(buffer, counter));
			setIdProduct(intToShort(getBytes16(buffer, counter, true)));
			setIdVendor(intToShort(getBytes16(buffer, counter, true)));
			setIManufacturer(getByte(buffer, counter));
			setIProduct(getByte(buffer, counter));
			setISerialNumber(getByte(buffer, counter));
			// Reached only if every read above succeeded.
			setSettingInData(true);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		// Reports the fields in serialization order; settingInData is not included.
		return "BcdDevice=" + toHex(getBcdDevice()) + ","
			+ "BcdUSB=" + toHex(getBcdUSB()) + ","
			+ "DescriptorType=" + toHex(getDescriptorType()) + ","
			+ "DeviceClass=" + toHex(getDeviceClass())+ ","
			+ "DeviceProtocol=" + toHex(getDeviceProtocol())+ ","
			+ "DeviceSubClass=" + toHex(getDeviceSubClass())+ ","
			+ "Length=" + toHex(getLength())+ ","
			+ "MaxPacketSize0=" + toHex(getMaxPacketSize0())+ ","
			+ "NumConfigurations=" + toHex(getNumConfigurations())+ ","
			+ "IdProduct=" + toHex(getIdProduct())+ ","
			+ "IdVendor=" + toHex(getIdVendor())+ ","
			+ "IManufacturer=" + toHex(getIManufacturer())+ ","
			+ "IProduct=" + toHex(getIProduct())+ ","
			+ "ISerialNumber=" + toHex(getISerialNumber());
		
	}

	public short getBcdDevice() {
		return bcdDevice;
	}

	public void setBcdDevice(short bcdDevice) {
		this.bcdDevice = bcdDevice;
	}

	public short getBcdUSB() {
		return bcdUSB;
	}

	public void setBcdUSB(short bcdUSB) {
		this.bcdUSB = bcdUSB;
	}

	public byte getDescriptorType() {
		return bDescriptorType;
	}

	public void setDescriptorType(byte bDescriptorType) {
		this.bDescriptorType = bDescriptorType;
	}

	public byte getDeviceClass() {
		return bDeviceClass;
	}

	public void setDeviceClass(byte bDeviceClass) {
		this.bDeviceClass = bDeviceClass;
	}

	public byte getDeviceProtocol() {
		return bDeviceProtocol;
	}

	public void setDeviceProtocol(byte bDeviceProtocol) {
		this.bDeviceProtocol = bDeviceProtocol;
	}

	public byte getDeviceSubClass() {
		return bDeviceSubClass;
	}

	public void setDeviceSubClass(byte bDeviceSubClass) {
		this.bDeviceSubClass = bDeviceSubClass;
	}

	public byte getLength() {
		return bLength;
	}

	public void setLength(byte bLength) {
		this.bLength = bLength;
	}

	public byte getMaxPacketSize0() {
		return bMaxPacketSize0;
	}

	public void setMaxPacketSize0(byte bMaxPacketSize0) {
		this.bMaxPacketSize0 = bMaxPacketSize0;
	}

	public byte getNumConfigurations() {
		return bNumConfigurations;
	}

	public void setNumConfigurations(byte bNumConfigurations) {
		this.bNumConfigurations = bNumConfigurations;
	}

	public short getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(short idProduct) {
		this.idProduct = idProduct;
	}

	public short getIdVendor() {
		return idVendor;
	}

	public void setIdVendor(short idVendor) {
		this.idVendor = idVendor;
	}

	public byte getIManufacturer() {
		return iManufacturer;
	}

	public void setIManufacturer(byte iManufacturer) {
		this.iManufacturer = iManufacturer;
	}

	public byte getIProduct() {
		return iProduct;
	}

	public void setIProduct(byte iProduct) {
		this.iProduct = iProduct;
	}

	public byte getISerialNumber() {
		return iSerialNumber;
	}

	public void setISerialNumber(byte iSerialNumber) {
		this.iSerialNumber = iSerialNumber;
	}

	public boolean isSettingInData() {
		return settingInData;
	}

	public void setSettingInData(boolean settingInData) {
		this.settingInData = settingInData;
	}
}
