/*
 * Groups the alternate settings of one USB interface as a list of RemoteInterfaceDescriptor
 * objects. It serializes them as a 16-bit count followed by each descriptor's own record. setData
 * builds new descriptors from the byte array, and each one advances the shared Counter past its
 * nested endpoints before the next is read.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

import java.util.LinkedList;

/**
 * Encapsulation of USB device interface definition.
 * 
 * @see com.syrevia.rdp.types.remote.RemoteDataObject
 */
public class RemoteInterface extends RemoteDataObject {

	LinkedList<RemoteInterfaceDescriptor> altsetting = null;

	public RemoteInterface(Resources r) {
		super(r);
	}
	@Override
	public void getData(RDPDataBuffer data){
		try {
			LinkedList<RemoteInterfaceDescriptor> list = getAltsetting();
			// The count tells setData how many nested records to read, so it must be written
			// before them.
			data.write(getBytes16(list.size(), true));
			for (RemoteInterfaceDescriptor remoteInterfaceDescriptor : list) {
				remoteInterfaceDescriptor.getData(data);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] buffer,Counter counter) {
		try {			
			RemoteInterfaceDescriptor remoteInterfaceDescriptor = null;
			int size = getBytes16(buffer,counter,true);			
			// Decoded descriptors are appended to whatever the list already holds, so calling
			// setData on a populated object accumulates entries.
			LinkedList<RemoteInterfaceDescriptor> list = getAltsetting();
			for(int i = 0;i<size;++i){
				remoteInterfaceDescriptor = new RemoteInterfaceDescriptor(getResources());
				remoteInterfaceDescriptor.setData(buffer, counter);
				list.add(remoteInterfaceDescriptor);
			}					
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * Add an defined RemoteInterfaceDescriptor for this Interface.
	 * 
	 * @param remoteInterfaceDescriptor
	 */
	public void addRemoteInterfaceDescriptor(RemoteInterfaceDescriptor remoteInterfaceDescriptor) {
		try {
			LinkedList<RemoteInterfaceDescriptor> list = getAltsetting();
			if(list.contains(remoteInterfaceDescriptor) == false)
				list.add(remoteInterfaceDescriptor);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public String toString() {
		StringBuffer out = new StringBuffer();
		for (RemoteInterfaceDescriptor remoteInterfaceDescriptor : getAltsetting()) {
			out.append("InterfaceDescriptor: "+remoteInterfaceDescriptor.toString()+"\r\n");
		}
		// trim drops the final line break, and an empty list yields an empty string.
		return out.toString().trim();
	}

	/**
	 * Returns the live list, so changes made through it show up in later getData calls; after
	 * setAltsetting(null), a fresh empty list is created here.
	 */
	public LinkedList<RemoteInterfaceDescriptor> getAltsetting() {
		if(altsetting == null)
			altsetting = new LinkedList<RemoteInterfaceDescriptor>();
		return altsetting;
	}

	public void setAltsetting(LinkedList<RemoteInterfaceDescriptor> altsetting) {
		this.altsetting = altsetting;
	}
}
