/*
 * Carries a provider name string plus a RemoteDataParameters block as the structure part of a
 * remote USB message. getStructureData writes the name as a length-prefixed UTF-8 byte run
 * followed by the parameters, and setStructureData reads them back in that order from the shared
 * counter. The parameters object is created lazily, so both directions can use it without setup.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.data.RemoteDataParameters;
import com.syrevia.rdp.types.remote.usb.RemoteDataUSBObject;

public class RemoteDataSetUSBProvider extends RemoteDataUSBObject {
	
	String usbProvider = "";
	
	RemoteDataParameters remoteDataParameters = null;
	
	public RemoteDataSetUSBProvider(Resources resources) {
		super(resources);
	}
	
	@Override
	public void getStructureData(RDPDataBuffer buffer) {
		try {
			// The prefix counts UTF-8 bytes, not characters: "ab" gives 2, and "é" also gives 2
			// because that one character encodes as two bytes.
			byte[] bts = getUsbProvider().getBytes("UTF-8");
			buffer.write(getBytes8(bts.length));
			buffer.write(bts);
			
			getRemoteDataParameters().getData(buffer);
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setStructureData(byte[] buff, Counter counter) {
		try {
			// The length read here says how many bytes copyOfRange takes for the name before the
			// parameters block starts.
			int q = getBytes8(buff, counter);
			setUsbProvider(new String(copyOfRange(buff, counter, q), "UTF-8"));
			
			getRemoteDataParameters().setData(buff, counter);
			
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getRemoteType() {
		return 0;
	}

	public String getUsbProvider() {
		return usbProvider;
	}

	public void setUsbProvider(String usbProvider) {
		this.usbProvider = usbProvider;
	}

	public RemoteDataParameters getRemoteDataParameters() {
		if(remoteDataParameters==null) 
			remoteDataParameters = new RemoteDataParameters(getResources());
		return remoteDataParameters;
	}
}
