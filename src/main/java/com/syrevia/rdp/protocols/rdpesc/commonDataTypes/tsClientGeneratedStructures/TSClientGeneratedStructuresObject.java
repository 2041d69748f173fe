/*
 * Base for replies that are only encoded: its decoding hooks are empty, getRecordData writes the
 * 32-bit return code, and getData runs getRecordData before getBufferData so fixed fields precede
 * deferred data. Subclasses call super.getRecordData first, which puts the return code at the
 * start.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.TSGeneratedStructuresObject;

public abstract class TSClientGeneratedStructuresObject extends TSGeneratedStructuresObject {
    int returnCode = 0;

    public TSClientGeneratedStructuresObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void setRecordData(byte[] buffer, Counter counter) {
    }

    @Override
    public void setBufferData(byte[] buffer, Counter counter){
    }

    @Override
    public void getRecordData(RDPDataBuffer buffer) {
        try {
            buffer.write(getBytes32(getReturnCode(), true));
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void getBufferData(RDPDataBuffer buffer) {
    }

    @Override
    public void getData(RDPDataBuffer buffer) {
        // An exception goes to out and is not rethrown, so a failed write leaves whatever bytes
        // were already in the buffer.
        try {
            getRecordData(buffer);
            getBufferData(buffer);
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void setData(byte[] data, Counter counter) {
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int val) {
        returnCode = val;
    }
}
