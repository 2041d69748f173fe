/*
 * A list of named parameters, sent as a getBytes16 count followed by each parameter's own
 * encoding. Received parameters can be turned into a name-to-value map.
 */
package com.syrevia.rdp.types.remote.data;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.types.remote.RemoteDataObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteDataParameters extends RemoteDataObject {
	List<RemoteDataParameter> list = null;

	public RemoteDataParameters(Resources resources) {
		super(resources);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			List<RemoteDataParameter> l = getList();
			buffer.write(getBytes16(l.size(), true));
			for (RemoteDataParameter rp : l) {
				rp.getData(buffer);
			}
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			RemoteDataParameter rp = null;
			List<RemoteDataParameter> l = getList();
			int leg = getBytes16(data, counter, true);
			int i = 0;
			// Parsed entries are appended to whatever the list already holds, because the list is
			// not cleared first.
			while (i < leg) {
				rp = new RemoteDataParameter(getResources());
				rp.setData(data, counter);
				l.add(rp);
				i++;
			}
		} catch (Exception e) {
			out(e);
		}
	}

	public Map<String, byte[]> getPameters() {
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		try {
			// A HashMap keeps one value per name, so when names are duplicated the later entry in
			// the list wins.
			for (RemoteDataParameter rp : getList()) {
				map.put(rp.getName(), rp.getValue());
			}
		} catch (Exception e) {
			out(e);
		}
		return map;
	}

	public List<RemoteDataParameter> getList() {
		if (list == null) {
			// The list is created on first use. CopyOnWriteArrayList iterates over a snapshot, so
			// adding entries during getData or getPameters does not throw
			// ConcurrentModificationException.
			list = new CopyOnWriteArrayList<RemoteDataParameter>();
		}
		return list;
	}

}
