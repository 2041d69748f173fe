/*
 * Answer to the device-list request, made of a 16-bit result followed by a counted list of
 * RemoteDataUSBDevice entries that each write and read their own vendor and product ids.
 * setStructureData rebuilds the list from the count it reads and appends new device objects to the
 * list that getList creates on first use.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.usb.RemoteDataUSBObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteDataUSBDevicesResponse extends RemoteDataUSBObject {

	/**
	 * getList creates a CopyOnWriteArrayList, so iterating the list while another thread adds
	 * devices does not throw ConcurrentModificationException.
	 */
	List<RemoteDataUSBDevice> list = null;
	
	int result = 0;
	
	public RemoteDataUSBDevicesResponse(Resources resources) {
		super(resources);
	}
	
	@Override
	public void getStructureData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes16(getResult(), true));
			
			List<RemoteDataUSBDevice> list = getList();
			// The count written is the list's size at this moment, and setStructureData reads
			// exactly that many entries back.
			buffer.write(getBytes16(list.size(), true));
			
			for(RemoteDataUSBDevice rdu : list) {
				rdu.getData(buffer);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setStructureData(byte[] buff, Counter counter) {
		try {
			setResult(getBytes16(buff, counter, true));
			
			RemoteDataUSBDevice rdv = null;
			List<RemoteDataUSBDevice> list = getList();
			// Entries are appended to any already in the list; the count q alone decides how many
			// devices are read, for example q=2 reads two vendor and product id pairs.
			int q = getBytes16(buff, counter, true);
			for(int i=0;i<q;i++) {
				rdv = new RemoteDataUSBDevice(getResources());
				rdv.setData(buff, counter);
				list.add(rdv);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getRemoteType() {
		return 2;
	}

	public List<RemoteDataUSBDevice> getList() {
		if(list==null) list = new CopyOnWriteArrayList<RemoteDataUSBDevice>();
		return list;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
