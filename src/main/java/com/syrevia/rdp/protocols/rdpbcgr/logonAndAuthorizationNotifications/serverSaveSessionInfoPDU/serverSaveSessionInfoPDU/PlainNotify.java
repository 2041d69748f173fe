/*
 * Decodes the plain-notify payload, which carries only padding: it copies the next 576 bytes so
 * the shared counter moves past them. On a read failure the error goes to out and the pad keeps
 * its initial BYTES_NULL.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.ServerSaveSessionObject;

public class PlainNotify extends ServerSaveSessionObject
{
    /**
     * Kept only to account for the consumed bytes; nothing else in this class reads it.
     */
    byte[] pad = BYTES_NULL;

    public PlainNotify(final RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter)
    {
        try
        {
            setPad(copyOfRange(buffer, counter,576));
        }
        catch (Exception s)
        {
            out(s);
        }
    }

    public byte[] getPad()
    {
        return pad;
    }

    public void setPad(final byte[] pad)
    {
        this.pad = pad;
    }


}
