/*
 * Wraps one length-prefixed field of the extended logon info: a 32-bit byte count followed by that
 * many bytes, which an inner RDPData decodes. setFieldData must be called before setData or
 * getData, since both use the inner object. Decoding hands the inner object its own slice with a
 * fresh counter, so it cannot read past the field. Encoding writes the inner data's length and
 * then its bytes.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.logonInfoExtended;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class LogonInfoField extends RDPData {
    RDPData rdpData = null;

    public LogonInfoField(final RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getData(RDPDataBuffer buffer) {
        try{
            // Prefixes the inner object's serialized bytes with their count, the same layout
            // setData expects.
            byte[] buf = getFieldData().getData();
            buffer.write(getBytes32(buf.length, true));
            buffer.write(buf);
        } catch (Exception s){
            out(s);
        }
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter) {
        try{
            int len = getBytes32(buffer, counter, true);
            // Rejects a negative or oversized length before copying. The exception is caught below
            // and logged, so the inner decoder is not called for that field.
            if (len < 0 || len > buffer.length) {
                throw new IllegalArgumentException("Logon info field length " + len + " exceeds buffer size " + buffer.length);
            }
            // read data packet.
            byte[] data = copyOfRange(buffer,counter,len);
            // decode data with set of a rdp data object
            getFieldData().setData(data, createCounter());
        } catch (Exception s){
            out(s);
        }
    }

    public RDPData getFieldData(){
        return rdpData;
    }

    public void setFieldData(RDPData rdpData){
        this.rdpData = rdpData;
    }
}
