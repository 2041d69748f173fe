/*
 * Defines a set-channel-parameters message whose only body field is handled by
 * SharedMessageHeaderStreamId, so this class only supplies the header values.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.channelSetupMessages;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderStreamId;

//SHARED_MSG_HEADER + StreamId (4 bytes):  An unsigned 32-bit integer. ID for the stream.
public class SetChannelParametersMessage extends SharedMessageHeaderStreamId {

    public SetChannelParametersMessage(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getInterfaceValue() {
        return 0;
    }

    /**
     * Shares interface 0 and mask 0x40000000 with ExchangeCapabilitiesRequestMessage, differing
     * only in its function id.
     */
    @Override
    public int getMask() {
        return 0x40000000;
    }

    @Override
    public int getFunctionId() {
        return 0x00000101;
    }
}
