/*
 * Common base for the save-session payload decoders: it binds each one to a session and gives it
 * an empty encoder, so subclasses supply decoding through setData.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class ServerSaveSessionObject extends RDPData
{
    public ServerSaveSessionObject(final RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public void getData(RDPDataBuffer buffer)
    {
    }
}
