/*
 * Wraps one access-mode value and moves it between an RDP buffer and a byte array as a single
 * 32-bit field.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Encodes the access mode supported by the client or accessed from the
 * smart card.
 */
public class AccessModeFlags extends RDPData {

	int accessModeFlag = 0;
	
	public AccessModeFlags(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void getData(RDPDataBuffer rawData) {
		try {
			rawData.write(getBytes32(getAccessModeFlag(), true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] rawData, Counter counter) {
		try {
			// The value is stored as read, without masking; on an exception out receives it and
			// the previous value is kept.
			setAccessModeFlag(getBytes32(rawData, counter, true));
		} catch (Exception e) {
			out(e);
		}
	}

	public int getAccessModeFlag() {
        return accessModeFlag;
    }

    public void setAccessModeFlag(int accessModeFlag) {
        this.accessModeFlag = accessModeFlag;
    }
}
