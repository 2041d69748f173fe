/*
 * Carries a format data request (type 4): its body is a single 32-bit format id naming the listed
 * clipboard format whose data the sender wants.
 */
package com.syrevia.rdp.protocols.rdpeclip.pasteSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeaderObject;

public class FormatDataRequestPDU extends ClipboardPDUHeaderObject {
    
    int requestedFormatId = 0;
    
    public FormatDataRequestPDU(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getMsgType() {
        // CB_FORMAT_DATA_REQUEST
        return 4;
    }
    
    @Override
    public void getClipboardData(RDPDataBuffer buffer) {
        try {
            // The same flag is passed on write and on read, so a requested id comes back unchanged
            // after a round trip through getClipboardData and setData.
            buffer.write(getBytes32(getRequestedFormatId(), true));
        }
        catch (Exception e) { out(e); }
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        try {
            setRequestedFormatId(getBytes32(buffer, counter, true));
        }
        catch (Exception e) { out(e); }
    }
    
    public int getRequestedFormatId() {
        return requestedFormatId;
    }
    public void setRequestedFormatId(int requestedFormatId) {
        this.requestedFormatId = requestedFormatId;
    }
    
}
