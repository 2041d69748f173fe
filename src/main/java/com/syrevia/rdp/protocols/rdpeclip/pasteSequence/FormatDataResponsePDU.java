/*
 * Carries a format data response (type 5), whose body is the raw data for a requested format, kept
 * and sent as one byte array.
 */
package com.syrevia.rdp.protocols.rdpeclip.pasteSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeaderObject;

public class FormatDataResponsePDU extends ClipboardPDUHeaderObject {
    
    byte[] requestedFormatData = BYTES_NULL;
    
    public FormatDataResponsePDU(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getMsgType() {
        // CB_FORMAT_DATA_RESPONSE
        return 5;
    }
    
    @Override
    public void getClipboardData(RDPDataBuffer buffer) {
        try {
            // The bytes go out as they are, with no length prefix or terminator added here.
            buffer.write(getRequestedFormatData());
        }
        catch (Exception e) { out(e); }
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        try {
            // No length is read here, so how many bytes are taken is left to copyOfRange and the
            // buffer handed in.
            setRequestedFormatData(copyOfRange(buffer, counter));
        }
        catch (Exception e) { out(e); }
    }
    
    public byte[] getRequestedFormatData() {
        return requestedFormatData;
    }
    public void setRequestedFormatData(byte[] requestedFormatData) {
        this.requestedFormatData = requestedFormatData;
    }
    
}
