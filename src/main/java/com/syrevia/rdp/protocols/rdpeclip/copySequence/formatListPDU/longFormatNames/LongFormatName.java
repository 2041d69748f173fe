/*
 * Encodes and decodes one long-name entry of a clipboard format list: a format id, then the name
 * bytes, then a terminator. getData and setData walk the fields in the same order, id then name,
 * so an entry written by one can be read back by the other. setData moves the shared counter past
 * the whole entry, so the next entry starts right after it.
 */
package com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.longFormatNames;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class LongFormatName extends RDPData {
    
    int formatId = 0;
    byte[] wszFormatName = BYTES_NULL;
    
    public LongFormatName(RDPSession rdpSession) {
        super(rdpSession);
    }
    
    @Override
    public void getData(RDPDataBuffer buffer) {
        try {
            buffer.write(getBytes32(getFormatId(), true));
            buffer.write(getWszFormatName());
            // The terminator is appended here rather than kept in wszFormatName, so a name set
            // through setWszFormatName that already ends with it goes out with two terminators.
            buffer.write(BYTES_NULL_TERMINATED_2_16BITS);
        }
        catch (Exception e) { out(e); }
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        try {
            setFormatId(getBytes32(buffer, counter, true));
            setWszFormatName(arraycopy(buffer, counter, BYTES_NULL_TERMINATED_2_16BITS));
        }
        catch (Exception e) { out(e); }
    }
    
    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public byte[] getWszFormatName() {
        return wszFormatName;
    }

    public void setWszFormatName(byte[] wszFormatName) {
        this.wszFormatName = wszFormatName;
    }

    @Override
    public String toString() {
        return "Format Id="+getFormatId()+", Format Name=\r\n" + byteToNumber(getWszFormatName());
    }
    
}
