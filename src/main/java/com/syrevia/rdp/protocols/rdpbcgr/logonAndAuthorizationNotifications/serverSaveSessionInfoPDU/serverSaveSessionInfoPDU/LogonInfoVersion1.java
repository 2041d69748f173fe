/*
 * Decodes the version 1 logon info payload: a length-prefixed domain in a fixed 52-byte slot, a
 * length-prefixed user name in a fixed 512-byte slot, then a 32-bit session id. Each slot is
 * copied whole, so the counter reaches the next field whatever the name's real length. On an
 * error, the fields not yet set keep their defaults.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.ServerSaveSessionObject;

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
            // len counts bytes (with the terminating NUL), so the slot holds len / 2 chars; trim
            // drops the trailing NUL.
            setDomain(new String(copyOfRange(buffer, counter, 52), "UTF-16LE").substring(0, len / 2).trim());
            // Same scheme as the domain. For example, a length of 12 keeps the first 6 UTF-16
            // chars of the slot, including the NUL, which trim removes. A length above the slot
            // size (more than 52 or 512 bytes) makes substring throw, and the catch then skips
            // everything after it.
            len = getBytes32(buffer, counter, true);
            setUserName(new String(copyOfRange(buffer, counter, 512), "UTF-16LE").substring(0, len / 2).trim());
            // Read after both full slots, so it always sits at a fixed offset behind the two
            // names.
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
