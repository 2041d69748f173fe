/*
 * Holds a configuration descriptor with its interface list and converts it to and from the
 * remote-data byte stream. getData writes the seven byte fields, the total length, an interface
 * count and then each RemoteInterface's own data. setData reads the same sequence back in the same
 * order, building new RemoteInterface objects from the shared buffer and counter. The interface
 * list is created lazily by getIface, so every method that goes through it sees a non-null list.
 * Exceptions in these methods are passed to out and not rethrown.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

import java.util.LinkedList;

public class RemoteConfigDescriptor extends RemoteDataObject {

	byte bConfigurationValue = 0x00;
	byte bDescriptorType = 0x00;
	byte bLength = 0x00;
	byte bmAttributes = 0x00;
	byte bMaxPower = 0x00;
	byte bNumInterfaces = 0x00;
	byte iConfiguration = 0x00;
	short wTotalLength = 0;
	
	/**
	 * Created on first use by getIface; setting it to null through setIface makes the next
	 * getIface start a new empty list.
	 */
	LinkedList<RemoteInterface> iface = null;
	
	/**
	 * Becomes true only when setData reaches its end without an exception, so it marks a
	 * descriptor that was fully parsed.
	 */
	boolean settingInData = false;
	
	public RemoteConfigDescriptor(Resources resources) {
		super(resources);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getByte(getConfigurationValue()));
			buffer.write(getByte(getDescriptorType()));
			buffer.write(getByte(getLength()));
			buffer.write(getByte(getBmAttributes()));
			buffer.write(getByte(getMaxPower()));
			buffer.write(getByte(getNumInterfaces()));
			buffer.write(getByte(getIConfiguration()));
			// The total length is a short, so it goes through shortToInt before the 16-bit write
			// and comes back through intToShort in setData.
			buffer.write(getBytes16(shortToInt(getTotalLength()),true));
			
			LinkedList<RemoteInterface> list = getIface();
			// The count written here is the list's real size, not bNumInterfaces, and setData uses
			// only this count to decide how many interfaces to read, so the two can differ.
			buffer.write(getBytes16(list.size(), true));
			
			for(RemoteInterface rin : list) {
				rin.getData(buffer);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buff, Counter counter) {
		try {
			setConfigurationValue(getByte(buff, counter));
			setDescriptorType(getByte(buff, counter));
			setLength(getByte(buff, counter));
			setBmAttributes(getByte(buff, counter));
			setMaxPower(getByte(buff, counter));
			setNumInterfaces(getByte(buff, counter));
			setIConfiguration(getByte(buff, counter));
			setTotalLength(intToShort(getBytes16(buff, counter, true)));
			
			// q decides how many RemoteInterface entries follow; each entry reads its own fields
			// with the same counter, so the next entry continues where the previous one stopped.
			int q = getBytes16(buff, counter, true);
			
			// New interfaces are appended to whatever getIface already holds, so calling setData
			// twice on one object keeps the interfaces from the first call as well.
			LinkedList<RemoteInterface> list = getIface();
			RemoteInterface remoteInterface = null;
			for(int i=0;i<q;i++) {
				remoteInterface = new RemoteInterface(getResources());
				remoteInterface.setData(buff, counter);
				list.add(remoteInterface);
			}
			
			setSettingInData(true);
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Adds the interface only when the list's contains check finds no equal entry, so adding the
	 * same object repeatedly leaves a single copy.
	 */
	public void addRemoteInterface(RemoteInterface remoteInterface) {
		try {
			LinkedList<RemoteInterface> list = getIface();
			if(!list.contains(remoteInterface)) {
				list.add(remoteInterface);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public String toString() {
		
		// Each interface becomes one line; trim drops the last line break of this part, and with
		// no interfaces the result simply ends with the line break after TotalLength.
		StringBuffer sb = new StringBuffer();
		for(RemoteInterface rin : getIface()) {
			sb.append("Interface: " + rin.toString() + "\r\n");
		}
		
		return "ConfigurationValue=" + toHex(getConfigurationValue()) +
				",DescriptorType=" + toHex(getDescriptorType()) + 
				",Length="+ toHex(getLength()) + 
				",BmAttributes=" + toHex(getBmAttributes()) + 
				",MaxPower=" + toHex(getMaxPower()) + 
				",NumInterfaces=" + toHex(getNumInterfaces()) + 
				",IConfiguration=" + toHex(getIConfiguration())  + 
				",TotalLength=" + toHex(getTotalLength()) + 
				"\r\n" + sb.toString().trim();
	}

	public byte getConfigurationValue() {
		return bConfigurationValue;
	}

	public void setConfigurationValue(byte bConfigurationValue) {
		this.bConfigurationValue = bConfigurationValue;
	}

	public byte getDescriptorType() {
		return bDescriptorType;
	}

	public void setDescriptorType(byte bDescriptorType) {
		this.bDescriptorType = bDescriptorType;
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

	public byte getMaxPower() {
		return bMaxPower;
	}

	public void setMaxPower(byte bMaxPower) {
		this.bMaxPower = bMaxPower;
	}

	public byte getNumInterfaces() {
		return bNumInterfaces;
	}

	public void setNumInterfaces(byte bNumInterfaces) {
		this.bNumInterfaces = bNumInterfaces;
	}

	public byte getIConfiguration() {
		return iConfiguration;
	}

	public void setIConfiguration(byte iConfiguration) {
		this.iConfiguration = iConfiguration;
	}

	public short getTotalLength() {
		return wTotalLength;
	}

	public void setTotalLength(short wTotalLength) {
		this.wTotalLength = wTotalLength;
	}

	public LinkedList<RemoteInterface> getIface() {
		if(iface==null) iface = new LinkedList<RemoteInterface>();
		return iface;
	}

	public void setIface(LinkedList<RemoteInterface> iface) {
		this.iface = iface;
	}

	public boolean isSettingInData() {
		return settingInData;
	}

	public void setSettingInData(boolean settingInData) {
		this.settingInData = settingInData;
	}
}
