package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.ServerSaveSessionObject;

/**
 * Logon info version 2: version, size, session id, the byte lengths of domain and user name, 558
 * pad bytes, then the NUL-terminated UTF-16LE domain and user name.
 */
public class LogonInfoVersion2 extends ServerSaveSessionObject
{
    String domain = "";
    String userName = "";
    int sessionId = 0;

    public LogonInfoVersion2(final RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter)
    {
        try
        {
            counter.plusCounter(6); // Version, Size
            setSessionId(getBytes32(buffer, counter, true));
            int cbDomain = getBytes32(buffer, counter, true);
            int cbUserName = getBytes32(buffer, counter, true);
            counter.plusCounter(558);
            setDomain(getString(buffer, counter, cbDomain, "UTF-16LE").replace("\0", ""));
            setUserName(getString(buffer, counter, cbUserName, "UTF-16LE").replace("\0", ""));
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
