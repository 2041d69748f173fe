/*
 * A USB request that adds a 16-bit type value and a list of named byte-array parameters after the
 * device ids written by RemoteDataUSBDeviceData. getUSBData and setUSBData handle the type first
 * and then the RemoteDataParameters block. setParameters fills that block from a map before the
 * object is written.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.data.RemoteDataParameter;
import com.syrevia.rdp.types.remote.data.RemoteDataParameters;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteDataUSBDeviceDataTypeArrayRequest extends RemoteDataUSBDeviceData {

	int type = 0;
	
	RemoteDataParameters remoteDataParameters = null;
	
	public RemoteDataUSBDeviceDataTypeArrayRequest(Resources resources) {
		super(resources);
	}

	@Override
	public void getUSBData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes16(getType(), true));
			
			getRemoteDataParameters().getData(buffer);
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setUSBData(byte[] buff, Counter counter) {
		try {
			setType(getBytes16(buff, counter, true));
			
			getRemoteDataParameters().setData(buff, counter);			
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getRemoteType() {
		// Fixed code for this message class; the classes in this package each return a different
		// value from 0 through 4.
		return 3;
	}

	/**
	 * Appends one RemoteDataParameter per map key to the existing list without clearing it, so
	 * calling this twice with the same map lists each name twice; the order follows the map's key
	 * set. A null map throws inside the try and is passed to out, leaving the list as it was.
	 */
	public void setParameters(Map<String, byte[]> parameters) {
		try {
			List<RemoteDataParameter> list = getRemoteDataParameters().getList();
			
			RemoteDataParameter rdp = null;
			Set<String> keys = parameters.keySet();
			for(String key : keys) {
				rdp = new RemoteDataParameter(getResources());
				rdp.setName(key);
				rdp.setValue(parameters.get(key));
				
				list.add(rdp);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public RemoteDataParameters getRemoteDataParameters() {
		// Created lazily so setParameters, getUSBData and setUSBData all share one parameters
		// object.
		if(remoteDataParameters==null) remoteDataParameters = new RemoteDataParameters(getResources());
		return remoteDataParameters;
	}
}
