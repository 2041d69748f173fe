/*
 * Gives a dynamic-channel message that carries a channel id the header command value 4, so its
 * header and id are written the same way as the other channel-id messages.
 */
package com.syrevia.rdp.protocols.rdpedyc;

import com.syrevia.rdp.RDPSession;

public class ClosingDVC extends DVCChannelIdObject {
    public ClosingDVC(RDPSession rdpSession) {
        super(rdpSession);
    }

    public int getCmd() {
        return 0x04;
    }
}
