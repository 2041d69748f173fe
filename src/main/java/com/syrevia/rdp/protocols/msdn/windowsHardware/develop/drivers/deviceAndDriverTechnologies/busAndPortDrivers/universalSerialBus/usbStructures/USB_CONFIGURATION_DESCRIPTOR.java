/*
 * Reads and writes a USB configuration descriptor whose first byte, bLength, decides how many of
 * the later fields take part. getData and setData both count the bytes left after bLength. They
 * handle each later field, in the same fixed order, only while that count is positive, with
 * wTotalLength taking two bytes and each other field one. Fields skipped on read keep their
 * previous values.
 */
package com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Class which implementing next structures:
 * USB_CONFIGURATION_DESCRIPTOR 
 */
public class USB_CONFIGURATION_DESCRIPTOR extends RDPData {
	int bLength             = 0;              // size of this descriptor
	int bDescriptorType     = 0;              // descriptor type
	int wTotalLength        = 0;              // size of all data returned
	int bNumInterfaces      = 0;              // number of interfaces in this conf
	int bConfigurationValue = 0;              // place in array of confs this config corresponds to
	int iConfiguration      = 0;              // index of string descriptor
	int bmAttributes        = 0;              // attributes of this config
    int maxPower            = 0;              // max power consumption

	public USB_CONFIGURATION_DESCRIPTOR(RDPSession rdpSession) {
		super(rdpSession);
	}

	/* (non-Javadoc)
	 * @see com.syrevia.rdp.RDPData#getData(com.syrevia.rdp.RDPDataBuffer)
	 */
	@Override
	public void getData(RDPDataBuffer dataBuffer) {
		try {
			
			int l;
			dataBuffer.write(getBytes8(getBLength()));
			// remaining bytes of the descriptor after bLength
			l = getBLength()-1;
			// With bLength 9, l starts at 8 and drops to 7, 5, 4, 3, 2, 1 and 0 across the seven
			// fields, so all nine bytes are written. With bLength 0 or 1 only bLength is written.
			if (l>0){
				dataBuffer.write(getBytes8(getBDescriptorType()));
				l--;
			}
			// With bLength 4, l is 2 here, so wTotalLength is written and l reaches 0, which
			// leaves out the last five fields.
			if (l>0){
				dataBuffer.write(getBytes16(getWTotalLength(),true));
				l--;
				l--;
			}
			if (l>0){
				dataBuffer.write(getBytes8(getBNumInterfaces()));
				l--;
			}
			if (l>0){
				dataBuffer.write(getBytes8(getBConfigurationValue()));
				l--;
			}
			if (l>0){
				dataBuffer.write(getBytes8(getIConfiguration()));
				l--;
			}
			if (l>0){
				dataBuffer.write(getBytes8(getBmAttributes()));
				l--;
			}
			if (l>0){
				dataBuffer.write(getBytes8(getMaxPower()));
				l--;
			}
		}
        catch (Exception e) {
			out(e);
		}

	}

	/* (non-Javadoc)
	 * @see com.syrevia.rdp.RDPData#setData(byte[], com.syrevia.client.interfaces.Counter)
	 */
	@Override
	public void setData(byte[] bytes, Counter cnt) {
		try {
			
			int l;
			setBLength(getBytes8(bytes, cnt));
			// A short bLength leaves the later fields untouched rather than zeroed. Bytes past the
			// ninth are not consumed here, so the Counter stops after maxPower even when bLength
			// is larger.
			l = getBLength() - 1;
			if (l>0){
				setBDescriptorType(getBytes8(bytes, cnt));
				l--;
			}
			if (l>0){
				setWTotalLength(getBytes16(bytes, cnt, true));
				l--;
				l--;
			}
			if (l>0){
				setBNumInterfaces(getBytes8(bytes, cnt));
				l--;
			}
			if (l>0){
				setBConfigurationValue(getBytes8(bytes, cnt));
				l--;
			}
			if (l>0){
				setIConfiguration(getBytes8(bytes, cnt));
				l--;
			}
			if (l>0){
				setBmAttributes(getBytes8(bytes, cnt));
				l--;
			}
			if (l>0){
				setMaxPower(getBytes8(bytes, cnt));
				l--;
			}
			
		}
        catch (Exception e) {
			// A failed read is only logged; fields decoded before it keep their new values.
			out(e);
		}

	}

	@Override
	public String toString() {
		// Lists every field whatever bLength is, so fields skipped by setData show their old or
		// default values.
		return   
				"BLength=" + getBLength() 
				+ ", BDescriptorType=" + getBDescriptorType() 
				+ ", WTotalLength=" + getWTotalLength() 
				+ ", BNumInterfaces=" + getBNumInterfaces() 
				+ ", BConfigurationValue=" + getBConfigurationValue() 
				+ ", IConfiguration=" + getIConfiguration() 
				+ ", BmAttributes=" + getBmAttributes() 
				+ ", MaxPower=" + getMaxPower() 
				;

	}

	// *************************************************
	//Getter and Setter methods

	public int getBLength() {
		return bLength;
	}

	public void setBLength(int bLength) {
		this.bLength = bLength;
	}

	public int getBDescriptorType() {
		return bDescriptorType;
	}

	public void setBDescriptorType(int bDescriptorType) {
		this.bDescriptorType = bDescriptorType;
	}

	public int getWTotalLength() {
		return wTotalLength;
	}

	public void setWTotalLength(int wTotalLength) {
		this.wTotalLength = wTotalLength;
	}

	public int getBNumInterfaces() {
		return bNumInterfaces;
	}

	public void setBNumInterfaces(int bNumInterfaces) {
		this.bNumInterfaces = bNumInterfaces;
	}

	public int getBConfigurationValue() {
		return bConfigurationValue;
	}

	public void setBConfigurationValue(int bConfigurationValue) {
		this.bConfigurationValue = bConfigurationValue;
	}

	public int getIConfiguration() {
		return iConfiguration;
	}

	public void setIConfiguration(int iConfiguration) {
		this.iConfiguration = iConfiguration;
	}

	public int getBmAttributes() {
		return bmAttributes;
	}

	public void setBmAttributes(int bmAttributes) {
		this.bmAttributes = bmAttributes;
	}

	public int getMaxPower() {
		return maxPower;
	}

	public void setMaxPower(int maxPower) {
		this.maxPower = maxPower;
	}


}
