/*
 * Device-list request with no body of its own: both structure methods read and write nothing, so
 * only getRemoteType's code 1 sets it apart from the other message classes.
 */
package com.syrevia.rdp.types.remote.usb.structure;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.usb.RemoteDataUSBObject;

public class RemoteDataUSBDevicesRequest extends RemoteDataUSBObject {
	
	public RemoteDataUSBDevicesRequest(Resources resources) {
		super(resources);
	}

	@Override
	public void getStructureData(RDPDataBuffer buffer) {
	}

	@Override
	public void setStructureData(byte[] buff, Counter counter) {
	}

	@Override
	public int getRemoteType() {
		return 1;
	}
	
}
