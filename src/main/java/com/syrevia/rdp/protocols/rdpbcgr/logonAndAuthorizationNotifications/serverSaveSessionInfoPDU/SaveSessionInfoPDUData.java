/*
 * Parses the body of a save-session-info data PDU: a 32-bit info type followed by a payload whose
 * decoder that type selects. setData reads the type, asks getInfoData for a matching RDPData, and
 * hands it the same buffer and counter so it reads the payload that follows. The decoder is kept
 * only when it is a ServerSaveSessionObject. An unrecognized type yields an UnknownType, which is
 * logged together with the raw buffer instead of being stored.
 */
package com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.LogonInfoExtended;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.LogonInfoVersion1;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.LogonInfoVersion2;
import com.syrevia.rdp.protocols.rdpbcgr.logonAndAuthorizationNotifications.serverSaveSessionInfoPDU.serverSaveSessionInfoPDU.PlainNotify;

public class SaveSessionInfoPDUData extends ShareDataHeaderObject
{
    /**
     * Raw info-type code, read first in setData; it chooses the payload decoder.
     */
    int infoType = 0;
    /**
     * Stays null when the chosen decoder is not a ServerSaveSessionObject, or when setData fails
     * before reaching the assignment.
     */
    ServerSaveSessionObject serverSaveSessionObject = null;

    public SaveSessionInfoPDUData(final RDPSession rdpSession)
    {
        super(rdpSession);
    }

    // save session info.
    @Override
    public int getPDUType2()
    {
        return RDP_PDUTYPE2.PDUTYPE2_SAVE_SESSION_INFO;
    }

    /**
     * Empty because this class only decodes; nothing is written for outgoing data.
     */
    @Override
    public void gePDUType2Data(RDPDataBuffer buffer)
    {
    }

    @Override
    public void setData(final byte[] buffer, final Counter counter)
    {
        try
        {
            setInfoType(getBytes32(buffer, counter, true));

            // The decoder gets the caller's buffer and counter, not a copy, so it continues from
            // the position after the info type.
            RDPData  rdpData = getInfoData(getInfoType());
            rdpData.setData(buffer, counter);
            // The instanceof check keeps the field typed even when getInfoData returns a decoder
            // outside that hierarchy.
            if (rdpData instanceof ServerSaveSessionObject) {
                setServerSaveSessionObject((ServerSaveSessionObject) rdpData);
            }

            // An unrecognized type is reported with the whole buffer so the bytes can be
            // inspected.
            if (rdpData instanceof UnknownType) {
                consol("info type (" + getInfoType() + ") is badly", buffer);
            }
        }
        catch (Exception s)
        {
            out(s);
        }
    }

    /**
     * Maps an info type to a new decoder bound to this session and never returns null. An
     * unmatched type and a failing constructor both fall back to UnknownType, so the caller in
     * setData can call setData on the result without a check.
     */
    public RDPData getInfoData(final int type) {
        RDPData rdpData = null;

        try {
            switch (type)
            {
                case RDP_INFOTYPE.INFOTYPE_LOGON : // info version 1-server save session
                    rdpData = new LogonInfoVersion1(getRDPSession());
                    break;

                case RDP_INFOTYPE.INFOTYPE_LOGON_LONG :  // info version 2-server save session
                    rdpData = new LogonInfoVersion2(getRDPSession());
                    break;

                case RDP_INFOTYPE.INFOTYPE_LOGON_PLAINNOTIFY : // plain notify-server save session
                    rdpData = new PlainNotify(getRDPSession());
                    break;

                case RDP_INFOTYPE.INFOTYPE_LOGON_EXTENDED_INF : // extended info-server save session
                    rdpData = new LogonInfoExtended(getRDPSession());
                    break;

                default:
                    // Unknown info type.
                    rdpData = new UnknownType(getRDPSession());
                    outw("Info type " + type + " not found.");
                    break;
            }
        }
        catch (Exception s)
        {
            out(s);
        }

        // Null here only if a constructor above threw, since the default branch already covers
        // unknown types.
        if (rdpData == null) {
            rdpData = new UnknownType(getRDPSession());
            outw("Info type " + type + " not found.");
        }

        return rdpData;
    }

    public int getInfoType()
    {
        return infoType;
    }

    public void setInfoType(final int infoType)
    {
        this.infoType = infoType;
    }

    public ServerSaveSessionObject getServerSaveSessionObject()
    {
        return serverSaveSessionObject;
    }

    public void setServerSaveSessionObject(final ServerSaveSessionObject serverSaveSessionObject)
    {
        this.serverSaveSessionObject = serverSaveSessionObject;
    }
}
