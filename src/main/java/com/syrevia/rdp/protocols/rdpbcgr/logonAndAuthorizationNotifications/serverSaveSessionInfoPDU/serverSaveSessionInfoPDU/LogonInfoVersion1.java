package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.ServerSaveSessionObject;

/**
 * Logon info version 1: fixed-size UTF-16LE domain and user name slots, each preceded by a 32-bit
 * length, then the session id.
 */
public class LogonInfoVersion1 extends ServerSaveSessionObject
{
    String domain = "";
    String userName = "";
    int sessionId = 0;

    public LogonInfoVersion1(final RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter)
    {
        try
        {
            int len = getBytes32(buffer, counter, true);
            // The 52-byte slot decodes to 26 chars; substring takes len chars, so a len above 26
            // throws and the remaining fields keep their defaults.
            setDomain(new String(copyOfRange(buffer, counter, 52), "UTF-16LE").substring(0, len).trim());
            len = getBytes32(buffer, counter, true);
            // The 512-byte slot holds 256 UTF-16 chars; trim drops the trailing NULs and spaces
            // left inside len.
            setUserName(new String(copyOfRange(buffer, counter, 512), "UTF-16LE").substring(0, len).trim());
            setSessionId(getBytes32(buffer, counter, true));
        }
        catch (Exception s)
        {
            out(s);
        }
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(final String domain)
    {
        this.domain = domain;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(final String userName)
    {
        this.userName = userName;
    }

    public int getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(final int sessionId)
    {
        this.sessionId = sessionId;
    }


}
