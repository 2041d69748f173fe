/*
 * Base for input listeners that takes the session's channel IO once at construction; later session
 * changes are not seen unless setRDPChannelIO is called.
 */
package com.syrevia.rdp;

import com.syrevia.rdp.channels.main.RDPChannelIO;

public class RDPInputListener extends RDPSessionObject{
    RDPChannelIO rdpChannelIO = null;

    public RDPInputListener(RDPSession rdpSession) {
        super(rdpSession);
        setRDPChannelIO(rdpSession.getRDPChannelIO());
    }

    public RDPChannelIO getRDPChannelIO() {
        return rdpChannelIO;
    }

    public void setRDPChannelIO(RDPChannelIO rdpChannelIO) {
        this.rdpChannelIO = rdpChannelIO;
    }
}
