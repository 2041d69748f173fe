/*
 * Represents the monitor-ready message (type 1), which has no body past the clipboard header:
 * getClipboardData writes nothing and setData reads nothing, leaving the counter unchanged.
 */
package com.syrevia.rdp.protocols.rdpeclip.initializationSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeaderObject;

public class ServerMonitorReadyPDU extends ClipboardPDUHeaderObject {
   
    public ServerMonitorReadyPDU(RDPSession rdpSession) {
        super(rdpSession);
    }
    
    @Override
    public int getMsgType() {
        // CB_MONITOR_READY
        return 1;
    }
    
    @Override
    public void getClipboardData(RDPDataBuffer buffer) {
        
    }
    @Override
    public void setData(byte[] buffer, Counter counter) {
        // Clipboard Header
    }
    
}
