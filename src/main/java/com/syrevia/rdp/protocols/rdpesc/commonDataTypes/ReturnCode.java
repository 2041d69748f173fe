/*
 * Holds one return value and moves it between an RDP buffer and a byte array as a single 32-bit
 * field.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Encodes a smart card I/O API return value.
 */
public class ReturnCode extends RDPData {
	public ReturnCode(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	int returnCode = 0;
	
	@Override
	public void getData(RDPDataBuffer rawData) {
		try {
			rawData.write(getBytes32(getReturnCode(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] rawData, Counter counter) {
		try {
			// The read value is stored unchanged; if reading throws, out receives the exception
			// and the earlier code, zero on a new object, remains.
			setReturnCode(getBytes32(rawData, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
