/*
 * Encodes and decodes one short-name entry of a clipboard format list: a format id and a name
 * field of fixed width. Both directions use 32 bytes for the name, so every entry has the same
 * size. The counter moves by the id field plus 32 bytes per entry.
 */
package com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.shortFormatNames;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class ShortFormatName extends RDPData {
    
    int formatId = 0;
    byte[] formatName = BYTES_NULL_TERMINATED_32_256BITS;
    
    public ShortFormatName(RDPSession rdpSession) {
        super(rdpSession);
    }
    
    @Override
    public void getData(RDPDataBuffer buffer) {
        try {
            buffer.write(getBytes32(getFormatId(), true));
            // The width 32 here matches the 32 passed to copyOfRange in setData; changing one
            // without the other misaligns every entry that follows in a list.
            buffer.write(getBytesBySyze(getFormatName(), 32));
        }
        catch (Exception e) { out(e); }
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        try {
            setFormatId(getBytes32(buffer, counter, true));
            setFormatName(copyOfRange(buffer, counter, 32));
        }
        catch (Exception e) { out(e); }
    }
    
    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public byte[] getFormatName() {
        return formatName;
    }

    public void setFormatName(byte[] formatName) {
        this.formatName = formatName;
    }

    @Override
    public String toString() {
        return "Format Id="+getFormatId()+", Format Name=\r\n" + byteToNumber(getFormatName());
    }
    
}
