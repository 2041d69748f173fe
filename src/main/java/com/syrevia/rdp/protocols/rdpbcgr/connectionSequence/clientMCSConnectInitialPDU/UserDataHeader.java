/*
 * Holds a user-data header made of a type and a length; getData writes them with getBytes16 and
 * setData reads them back in the same order, so the two methods mirror each other.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class UserDataHeader extends RDPData {
	
	int type=0;
	int length=0;
	
	public UserDataHeader(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
		try {
			rdpDataBuffer.write(getBytes16(getType(),true));
			rdpDataBuffer.write(getBytes16(getLength(),true));
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// Both reads use the caller's counter, so the length is taken from wherever the type
			// read left it. If a read fails, the error goes to out and any field not yet read
			// keeps its earlier value.
			setType(getBytes16(data,counter,true));
			setLength(getBytes16(data,counter,true));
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
	
	public int getLength() {
		return length;
	}
	
	public void setLength(int length) {
		this.length = length;
	}
	

}
