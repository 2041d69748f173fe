/*
 * A named byte value. The name is written as UTF-8 with a getBytes8 length prefix, then the value
 * with a getBytes16 length prefix, and setData reads both back in the same order.
 */
package com.syrevia.rdp.types.remote.data;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

public class RemoteDataParameter extends RemoteDataObject {
	String name = "";
	byte[] value = BYTES_NULL;
	
	public RemoteDataParameter(Resources resources) {
		super(resources);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			byte[] bytes = getName().getBytes("UTF-8");
			buffer.write(getBytes8(bytes.length));
			buffer.write(bytes);
			bytes = getValue();
			buffer.write(getBytes16(bytes.length, true));
			buffer.write(bytes);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Each length is read from the counter as an argument, before copyOfRange runs, so
			// every length is read just before the bytes it sizes.
			setName(new String(copyOfRange(data, counter, getBytes8(data, counter)), "UTF-8"));
			setValue(copyOfRange(data, counter, getBytes16(data, counter, true)));
		} catch (Exception e) {
			out(e);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

}
