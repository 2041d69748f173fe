package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

/**
 * Logon info version 2: version, size, session id, the byte lengths of domain and user name, 558
 * pad bytes, then the NUL-terminated UTF-16LE domain and user name. The fields are those of
 * version 1.
 */
public class LogonInfoVersion2 extends LogonInfoVersion1
{

    public LogonInfoVersion2(final RDPSession rdpSession)
    {
        super(rdpSession);
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter)
    {
        try
        {
            // Version and Size are skipped without being checked, so a wrong version is not
            // detected here.
            counter.plusCounter(6); // Version, Size
            setSessionId(getBytes32(buffer, counter, true));
            int cbDomain = getBytes32(buffer, counter, true);
            int cbUserName = getBytes32(buffer, counter, true);
            // Because of the fixed padding, the domain always starts 6 + 4 + 4 + 4 + 558 = 576
            // bytes from the start.
            counter.plusCounter(558);
            // The lengths are in bytes, not characters. The terminating NUL is read along with the
            // string and then removed.
            setDomain(getString(buffer, counter, cbDomain, "UTF-16LE").replace("\0", ""));
            setUserName(getString(buffer, counter, cbUserName, "UTF-16LE").replace("\0", ""));
        }
        catch (Exception s)
        {
            out(s);
        }
    }

}
