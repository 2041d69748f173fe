/*
 * Base for negotiation structures laid out as a one-byte type, a one-byte flags field and a 16-bit
 * length. Subclasses choose the starting values by overriding the three getInit methods. The field
 * initializers call those methods before any subclass field is set, so overrides should return
 * constants.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class RDPNegotiationObject extends RDPData {
	int type = getInitType();
	int flags = getInitFlags();
	int length = getInitLength();
	
	public RDPNegotiationObject(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	
	
	public int getInitType() {
		return 0;
	}
	
	public int getInitFlags() {
		return 0;
	}
	
	public int getInitLength() {
		return 0;
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes8(getType()));
			buffer.write(getBytes8(getFlags()));
			buffer.write(getBytes16(getLength(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Reads the three fields in the same order getData writes them. If parsing fails partway, the
	 * fields not yet read keep their earlier values.
	 */
	@Override
	public void setData(byte[] bytes, Counter counter) {
		try {
			setType(getBytes8(bytes, counter));
			setFlags(getBytes8(bytes, counter));
			setLength(getBytes16(bytes, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	//--------------- get, set ---------------
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getFlags() {
		return flags;
	}
	
	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public int getLength() {
		return length;
	}
	
	public void setLength(int length) {
		this.length = length;
	}

	@Override
	public String toString() {		
		return "Type="+getType()+", Flags="+getFlags()+", Length="+getLength();
	}
}
