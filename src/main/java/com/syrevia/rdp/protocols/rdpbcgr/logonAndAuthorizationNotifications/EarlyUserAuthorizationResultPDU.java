/*
 * Decodes a single 32-bit authorization result from an incoming buffer and keeps it as an int that
 * callers read back through the getter. Encoding writes nothing. A read failure is passed to out,
 * and the value then stays at its default 0.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class EarlyUserAuthorizationResultPDU extends RDPData
{
    int authorizationResult = 0;

    public EarlyUserAuthorizationResultPDU(RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public void getData(RDPDataBuffer buffer)
    {
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter)
    {
        try
        {
            setAuthorizationResult(getBytes32(buffer, counter, true));
        }
        catch (Exception s)
        {
            out(s);
        }
    }

    public int getAuthorizationResult()
    {
        return authorizationResult;
    }

    public void setAuthorizationResult(final int authorizationResult)
    {
        this.authorizationResult = authorizationResult;
    }
}
