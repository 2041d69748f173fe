/*
 * Holds a 16-bit state and a 16-bit count for a reader, serialized state first and count second;
 * setData reads them back in the same order from the counter's position.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * SCARD_READERSTATE is used to defined a structure
 * that communicates the current state and the
 * answer to state change of a smart card reader.
 */

public class ReaderState extends RDPData {
	public ReaderState(RDPSession rdpSession) {
		super(rdpSession);
	}
	
    int count = 0;
    int state = 0;
	
    @Override
    public void getData(RDPDataBuffer rawData) {
        try {
            // State must come before count here to match setData; toString lists them the other
            // way round, which has no effect on the wire.
            rawData.write(getBytes16(getState(), true));
            rawData.write(getBytes16(getCount(), true));
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setData(byte[] rawData, Counter counter) {
        try {
            // A throw on the first read leaves both fields unchanged; a throw on the second
            // updates only state.
            setState(getBytes16(rawData, counter, true));
            setCount(getBytes16(rawData, counter, true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
    
    @Override
    public String toString() {
        return "Count=" + getCount() + " , State=" + getState();
    }
}
