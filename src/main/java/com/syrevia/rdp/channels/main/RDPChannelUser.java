/*
 * Main channel named "user" whose data hooks only log. A client PDU is reported as unhandled and
 * gets no security header, and server bytes are dumped with a note that they are not handled.
 */
package com.syrevia.rdp.channels.main;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPMainChannelObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;

public class RDPChannelUser extends RDPMainChannelObject {

    public RDPChannelUser(RDPSession session) {

        super(session);

    }

    @Override
    public String getInitName() {

        return "user";

    }

    @Override
    public SecurityHeader userDataToServer(RDPData dataClient, RDPData dataServer) {

        // Returning null hands sendPDU a null security header for the session.
        outw(dataClient.getClass().getSimpleName() + " is not handled. Channel is " + getClass().getSimpleName());

        return null;

    }

    @Override
    public void userDataFromServer(byte[] bytes, Counter counter, SecurityHeader securityHeader) {

        consol(getClass().getSimpleName() + ", Data  from server is not handled.", bytes);

    }

}
