/*
 * Describes one alternate setting of a USB interface as eight single-byte fields followed by a
 * list of RemoteEndpointDescriptor objects. getData writes the bytes, then a 16-bit endpoint
 * count, then each endpoint's own record. setData reads the same sequence from a byte array and
 * creates one endpoint object per counted entry, so the shared Counter ends just past the last
 * endpoint. RemoteInterface relies on that to read the next alternate setting from the same array.
 * Errors are passed to the inherited out method rather than thrown.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

import java.util.LinkedList;

/**
 * This class encapsulates an USB InterfaceDescriptor for an specific USB device.
 * 
 * @see com.syrevia.rdp.types.remote.RemoteDataObject
 */
public class RemoteInterfaceDescriptor extends RemoteDataObject {

	byte bAlternateSetting = 0;
	byte bDescriptorType = 0;
	byte bInterfaceClass = 0;
	byte bInterfaceNumber = 0;
	byte bInterfaceProtocol = 0;
	byte bInterfaceSubClass = 0;
	byte bLength = 0;
	byte bNumEndpoints = 0;
	/**
	 * Not part of getData, setData or toString; it changes only through setIInterface.
	 */
	byte iInterface = 0;

	/**
	 * Created lazily by getEndpoint, and getData, setData and toString all go through that getter,
	 * so a null field never reaches them.
	 */
	LinkedList<RemoteEndpointDescriptor> endpoint = null;

	public RemoteInterfaceDescriptor(Resources r) {
		super(r);
	}

	@Override
	public void getData(RDPDataBuffer data){
		try {
			data.write(getByte(getAlternateSetting()));
			data.write(getByte(getDescriptorType()));
			data.write(getByte(getInterfaceClass()));
			data.write(getByte(getInterfaceNumber()));
			data.write(getByte(getInterfaceProtocol()));
			data.write(getByte(getInterfaceSubClass()));
			data.write(getByte(getLength()));
			// NumEndpoints is written as a plain byte and is independent of the list; when
			// reading, the loop uses the 16-bit count below, not this value.
			data.write(getByte(getNumEndpoints()));
			LinkedList<RemoteEndpointDescriptor> list = getEndpoint();
			// For example, with two endpoints, one byte per getByte and two per getBytes16, this
			// record is 8 + 2 + 2 × 9 = 28 bytes.
			data.write(getBytes16(list.size(), true));
			for (RemoteEndpointDescriptor remoteEndpointDescriptor : list) {
				remoteEndpointDescriptor.getData(data);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer,Counter counter) {
		try {
			RemoteEndpointDescriptor remoteEndpointDescriptor = null;
			setAlternateSetting(getByte(buffer, counter));
			setDescriptorType(getByte(buffer, counter));
			setInterfaceClass(getByte(buffer, counter));
			setInterfaceNumber(getByte(buffer, counter));
			setInterfaceProtocol(getByte(buffer, counter));
			setInterfaceSubClass(getByte(buffer, counter));
			setLength(getByte(buffer, counter));
			setNumEndpoints(getByte(buffer, counter));
			// The count decides how many endpoint records follow; a zero count reads none and
			// leaves the list as it was.
			int size = getBytes16(buffer, counter, true);
			// New endpoints are appended to any already in the list, so decoding into a populated
			// object accumulates them.
			LinkedList<RemoteEndpointDescriptor> list = getEndpoint();
			for(int i = 0;i<size;++i){
				remoteEndpointDescriptor = new RemoteEndpointDescriptor(getResources());
				remoteEndpointDescriptor.setData(buffer, counter);
				list.add(remoteEndpointDescriptor);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Add an defined RemoteEndpointDescriptor to this InterfaceDescriptor.
	 *  
	 * @param remoteEndpointDescriptor
	 */
	public void addRemoteEndpointDescriptor(RemoteEndpointDescriptor remoteEndpointDescriptor) {
		try {
			LinkedList<RemoteEndpointDescriptor> list = getEndpoint();
			// Duplicates are judged by equals through List.contains, so a repeated add of an equal
			// descriptor is ignored; each call scans the whole list.
			if(list.contains(remoteEndpointDescriptor) == false)
				list.add(remoteEndpointDescriptor);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		StringBuffer out = new StringBuffer();
		for (RemoteEndpointDescriptor remoteEndpointDescriptor : getEndpoint()) {
			out.append("EndpointDescriptor: "+remoteEndpointDescriptor.toString()+"\r\n");
		}
		// Only the endpoint lines are trimmed, so the header line always ends in a line break,
		// even when there are no endpoints.
		return "AlternateSetting=" + toHex(getAlternateSetting()) + ","
		+ "DescriptorType=" + toHex(getDescriptorType()) + ","
		+ "InterfaceClass=" + toHex(getInterfaceClass()) + ","
		+ "InterfaceNumber=" + toHex(getInterfaceNumber()) + ","
		+ "InterfaceProtocol=" + toHex(getInterfaceProtocol()) + ","
		+ "InterfaceSubClass=" + toHex(getInterfaceSubClass()) + ","
		+ "Length=" + toHex(getLength()) + ","
		+ "NumEndpoints=" + toHex(getNumEndpoints()) + "\r\n"
		+ out.toString().trim();
	}

	public byte getAlternateSetting() {
		return bAlternateSetting;
	}

	public void setAlternateSetting(byte bAlternateSetting) {
		this.bAlternateSetting = bAlternateSetting;
	}

	public byte getDescriptorType() {
		return bDescriptorType;
	}

	public void setDescriptorType(byte bDescriptorType) {
		this.bDescriptorType = bDescriptorType;
	}

	public byte getInterfaceClass() {
		return bInterfaceClass;
	}

	public void setInterfaceClass(byte bInterfaceClass) {
		this.bInterfaceClass = bInterfaceClass;
	}

	public byte getInterfaceNumber() {
		return bInterfaceNumber;
	}

	public void setInterfaceNumber(byte bInterfaceNumber) {
		this.bInterfaceNumber = bInterfaceNumber;
	}

	public byte getInterfaceProtocol() {
		return bInterfaceProtocol;
	}

	public void setInterfaceProtocol(byte bInterfaceProtocol) {
		this.bInterfaceProtocol = bInterfaceProtocol;
	}

	public byte getInterfaceSubClass() {
		return bInterfaceSubClass;
	}

	public void setInterfaceSubClass(byte bInterfaceSubClass) {
		this.bInterfaceSubClass = bInterfaceSubClass;
	}

	public byte getLength() {
		return bLength;
	}

	public void setLength(byte bLength) {
		this.bLength = bLength;
	}

	public byte getNumEndpoints() {
		return bNumEndpoints;
	}

	public void setNumEndpoints(byte bNumEndpoints) {
		this.bNumEndpoints = bNumEndpoints;
	}

	public byte getIInterface() {
		return iInterface;
	}

	public void setIInterface(byte iInterface) {
		this.iInterface = iInterface;
	}

	/**
	 * Returns the live list, so callers that change it change what getData writes next.
	 */
	public LinkedList<RemoteEndpointDescriptor> getEndpoint() {
		if(endpoint==null)
			endpoint = new LinkedList<RemoteEndpointDescriptor>();
		return endpoint;
	}

	public void setEndpoint(LinkedList<RemoteEndpointDescriptor> endpoint) {
		this.endpoint = endpoint;
	}
}
