/*
 * Runs the clipboard exchange over the chunked virtual-channel transport, on the channel named
 * "cliprdr". Reassembled server messages are read through a ClipboardPDUHeader, turned into a
 * typed PDU by createMsgType and answered in userDataFromServer. Every reply goes through sendPDU
 * with this object as handler, which calls the three-argument userDataToServer to fill the client
 * PDU from the server PDU it answers. Local formats come from registered ClipboardHandler objects,
 * and data offered to the server is kept as lastClipboardData. The server's offered formats are
 * matched against those handlers, and the matching handler receives the server's data.
 */
package com.syrevia.rdp.channels.virtual;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.channels.RDPVirtualChannelObject;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeader;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeaderObject;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.FormatListPDU;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.FormatListResponsePDU;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.ShortFormatNames;
import com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU.shortFormatNames.ShortFormatName;
import com.syrevia.rdp.protocols.rdpeclip.initializationSequence.ClipboardCapabilitiesPDU;
import com.syrevia.rdp.protocols.rdpeclip.initializationSequence.ServerMonitorReadyPDU;
import com.syrevia.rdp.protocols.rdpeclip.pasteSequence.FormatDataRequestPDU;
import com.syrevia.rdp.protocols.rdpeclip.pasteSequence.FormatDataResponsePDU;
import com.syrevia.rdp.types.clipboard.ClipboardData;
import com.syrevia.rdp.types.clipboard.ClipboardHandler;

import java.util.LinkedList;
import java.util.List;

public class RDPChannelCLIPRDR extends RDPVirtualChannelObject {

    /**
     * Set when a ServerMonitorReadyPDU arrives. Until then addClipboardData only stores its data
     * without announcing it.
     */
    boolean monitorReady = false;
    /**
     * Copied into each FormatListPDU from the server before its body is read.
     */
    int generalFlags = 0;

    /**
     * The local data last offered to the server; it answers the server's format data requests.
     */
    ClipboardData lastClipboardData = null;
    /**
     * Created on first use by getClipboardHandlerList. Registration order decides which format is
     * preferred.
     */
    LinkedList<ClipboardHandler> clipboardHandlerList = null;
    /**
     * The handler matched against the server's last format list, or null when none matched; it
     * receives the next format data response.
     */
    ClipboardHandler lastClipboardHandler = null;

    public RDPChannelCLIPRDR(RDPSession session)
    {

        super(session);

    }

    @Override
    public String getInitName()
    {
        return "cliprdr";
    }

    // --------------------------------------------------------------------------------
    // Server 2 Client
    // --------------------------------------------------------------------------------

    @Override
    public void userDataFromServer(byte[] bytes, Counter counter) {

        try {

            ClipboardPDUHeader clipHeader = new ClipboardPDUHeader(getRDPSession());
            clipHeader.setData(bytes, counter);

            RDPData msgType = createMsgType(clipHeader);
            // Only getDataLen bytes after the header form the message body.
            byte[] data = copyOfRange(bytes, counter, clipHeader.getDataLen());

            // The body is read with a fresh counter, so its offsets start at 0. The type-specific
            // branches below then answer it; capabilities and format list responses get no reply.
            msgType.setData(data, createCounter());

            // check Type
            if (msgType instanceof ClipboardCapabilitiesPDU) {



            }
            else if (msgType instanceof ServerMonitorReadyPDU) {

                // The flag is set before the reply, so later addClipboardData calls announce their
                // data right away.
                setMonitorReady(true);
                // Passing msgType makes userDataToServer build the list from the session's
                // clipboard types.
                sendPDU(new FormatListPDU(getRDPSession()), this, msgType);

            }
            else if (msgType instanceof FormatListResponsePDU) {



            }
            else if (msgType instanceof FormatListPDU) {

                // The handler is stored before the response is built, because the response's
                // ok/fail flag is read from it. Data is requested only when a handler matched.
                ClipboardHandler clipboardHandler = getPreferredFormat((FormatListPDU) msgType);
                setLastClipboardHandler(clipboardHandler);

                sendPDU(new FormatListResponsePDU(getRDPSession()), this, msgType);

                if (clipboardHandler != null) {

                    FormatDataRequestPDU formatDataRequest = new FormatDataRequestPDU(getRDPSession());
                    formatDataRequest.setRequestedFormatId(clipboardHandler.getFormatId());
                    sendPDU(formatDataRequest, this, msgType);

                }

            }
            else if (msgType instanceof FormatDataResponsePDU) {

                // The data goes to the handler chosen at the most recent FormatListPDU.
                setData((FormatDataResponsePDU) msgType);

            }
            else if (msgType instanceof FormatDataRequestPDU) {

                // The reply is filled from lastClipboardData by the three-argument
                // userDataToServer.
                sendPDU(new FormatDataResponsePDU(getRDPSession()), this, msgType);

            }
            else {

                // UnknownType, used for any message type without a class, ends here and is only
                // logged.
                consol("MsgType is 0x" + Integer.toHexString(clipHeader.getMsgType()) + ". Data is  not handled.", bytes);

            }

        }
        catch (Exception e) {

            out(e);

        }

    }

    // --------------------------------------------------------------------------------
    // Client 2 Server
    // --------------------------------------------------------------------------------

    @Override
    public void userDataToServer(RDPData dataClient, SecurityHeader securityHeader, RDPData dataServer) {

        // Chooses how to fill dataClient from the pair of client and server types. A format list
        // is built from the session's types (at monitor ready) or from one ClipboardData. A list
        // response is flagged from the last handler match, and a data response is filled from
        // lastClipboardData. A mismatched pair is only logged, and sendPDU still sends the PDU as
        // constructed.
        try {

            if (dataClient instanceof FormatListPDU) {

                if (dataServer instanceof ServerMonitorReadyPDU) {

                    setData((FormatListPDU) dataClient, (ServerMonitorReadyPDU) dataServer);

                }
                else if (dataServer instanceof ClipboardData) {

                    // Reached from addClipboardData, which passes the new ClipboardData in the
                    // server-side argument.
                    setClipboardData((FormatListPDU) dataClient, (ClipboardData) dataServer);

                }
                else {

                    outw(dataServer.getClass().getSimpleName() + " is  not ServerMonitorReadyPDU or ClipboardData.");

                }

            }
            else if (dataClient instanceof FormatDataRequestPDU) {



            }
            else if (dataClient instanceof FormatListResponsePDU) {

                if (dataServer instanceof FormatListPDU) {

                    setData((FormatListResponsePDU) dataClient, (FormatListPDU) dataServer);

                }
                else {

                    outw(dataServer.getClass().getSimpleName() + " is  not FormatListPDU.");

                }

            }
            else if (dataClient instanceof FormatDataResponsePDU) {

                if (dataServer instanceof FormatDataRequestPDU) {

                    setData((FormatDataResponsePDU) dataClient, (FormatDataRequestPDU) dataServer);

                }
                else {

                    outw(dataServer.getClass().getSimpleName() + " is  not FormatDataRequestPDU.");

                }

            }
            else {

                outw(dataClient.getClass().getSimpleName() + " is not handled. Channel is " + getClass().getSimpleName());

            }

        }
        catch (Exception e) {

            out(e);

        }

    }

    @Override
    public void dataWasSent(RDPData dataClient, byte[] array) {

    }

    /**
     * ORed into every outgoing chunk, so a single-chunk clipboard PDU carries flags 1|2|16 = 19.
     */
    @Override
    public int addFlags(RDPData dataClient) {

        // show protocol flag
        return 16;

    }

    /**
     * Maps the header's message type to an empty PDU that the caller then fills with setData.
     * Types 1 to 5 and 7 have classes; any other type becomes UnknownType, so its bytes are still
     * read. PDUs that implement ClipboardPDUHeaderObject get the parsed header attached.
     */
    public RDPData createMsgType(ClipboardPDUHeader clipHeader) {

        RDPData rdpdata = null;

        try {

            switch (clipHeader.getMsgType()) {
                case 1:
                    rdpdata = new ServerMonitorReadyPDU(getRDPSession());
                    break;
                case 2:
                    rdpdata = new FormatListPDU(getRDPSession());
                    ((FormatListPDU) rdpdata).setGeneralFlags(getGeneralFlags());
                    break;
                case 3:
                    rdpdata = new FormatListResponsePDU(getRDPSession());
                    break;
                case 4:
                    rdpdata = new FormatDataRequestPDU(getRDPSession());
                    break;
                case 5:
                    rdpdata = new FormatDataResponsePDU(getRDPSession());
                    break;
                case 7:
                    rdpdata = new ClipboardCapabilitiesPDU(getRDPSession());
                    break;
                default:
                    rdpdata = new UnknownType(getRDPSession());
                    outw("Message Type (" + clipHeader.getMsgType() + ") not found.");
                    break;
            }

            if (rdpdata instanceof ClipboardPDUHeaderObject) {

                ((ClipboardPDUHeaderObject) rdpdata).setClipboardPDUHeader(clipHeader);

            }

        }
        catch (Exception e) {

            out(e);

        }

        // Fallback for a constructor that threw, so the caller always receives an object.
        if (rdpdata == null) {

            rdpdata = new UnknownType(getRDPSession());
            outw("Message Type (" + clipHeader.getMsgType() + ") not found.");

        }

        return rdpdata;

    }

    /**
     * Used at monitor ready: the format list is built from the types the session reports.
     */
    public void setData(FormatListPDU dataClient, ServerMonitorReadyPDU dataServer) {

        try {

            setData(dataClient, getRDPSession().getClipboardTypes());

        }
        catch (Exception e) {

            out(e);

        }

    }

    /**
     * Adds one short format name per available handler, in registration order. clipboardValid runs
     * first, so isAvailable reflects the given type list. Example: with handlers for ids A and B
     * where only A is available, the list has one entry, for A. With no handlers the format list
     * is empty.
     */
    public void setData(FormatListPDU dataClient, List<String> clipboardTypes) {

        try {

            RDPSession session = getRDPSession();
            ShortFormatNames shortFormatNames = null;
            ShortFormatName shortFormatName = null;
            LinkedList<ShortFormatName> list = null;

            shortFormatNames = new ShortFormatNames(session);
            dataClient.setFormatListData(shortFormatNames);
            list = shortFormatNames.getShortFormatNames();

            for (ClipboardHandler clipboard : getClipboardHandlerList()) {

                clipboard.clipboardValid(clipboardTypes);

                if (clipboard.isAvailable()) {

                    shortFormatName = new ShortFormatName(session);
                    shortFormatName.setFormatId(clipboard.getFormatId());
                    // Every entry gets the same name constant, so only the id tells formats apart.
                    shortFormatName.setFormatName(BYTES_NULL_TERMINATED_32_256BITS);
                    list.add(shortFormatName);

                }

            }

        }
        catch (Exception e) {

            out(e);

        }

    }

    /**
     * Announces exactly one format, the new data's id, and stores the data so a later request for
     * that id can be answered.
     */
    public void setClipboardData(FormatListPDU dataClient, ClipboardData dataServer) {

        try {

            RDPSession session = getRDPSession();
            ShortFormatName shortFormatName = null;
            ShortFormatNames shortFormatNames = null;

            shortFormatNames = new ShortFormatNames(session);

            dataClient.setFormatListData(shortFormatNames);
            shortFormatName = new ShortFormatName(session);
            shortFormatName.setFormatId(dataServer.getFormatId());
            shortFormatName.setFormatName(BYTES_NULL_TERMINATED_32_256BITS);
            shortFormatNames.getShortFormatNames().add(shortFormatName);

            setLastClipboardData(dataServer);

        }
        catch (Exception e) {

            out(e);

        }

    }

    public void addClipboardData(ClipboardData data) {

        try {

            // Kept even before Monitor Ready, so a request for a format of the initial list can be
            // answered.
            setLastClipboardData(data);

            // Before monitor ready nothing is sent. The first list announced at monitor ready
            // comes from the handlers, not from this data.
            if (isMonitorReady()) {

                sendPDU(new FormatListPDU(getRDPSession()), this, data);

            }

        }
        catch (Exception e) {

            out(e);

        }

    }

    /**
     * Returns the first handler, in registration order, whose id appears anywhere in the server's
     * list, so handler order rather than server order decides. Example: with handlers for ids 13
     * and 1 and server ids 1 and 13, the handler for 13 is picked. Returns null when nothing
     * matches or on error.
     */
    public ClipboardHandler getPreferredFormat(FormatListPDU dataServer) {

        try {

            int id = 0;
            int[] ids = dataServer.getFormatIds();

            for (ClipboardHandler clipboard : getClipboardHandlerList()) {

                id = clipboard.getFormatId();

                for (int temp : ids) {

                    if (id == temp) {

                        return clipboard;

                    }

                }

            }

        }
        catch (Exception e) {

            out(e);

        }

        return null;

    }

    public void setData(FormatListResponsePDU dataClient, FormatListPDU dataServer) {

        // Relies on setLastClipboardHandler having already run for the list being answered.
        try {

            // 1 = response ok, 2 = response fail
            dataClient.getClipHeader().setMsgFlags(getLastClipboardHandler() != null ? 1 : 2);

        }
        catch (Exception e) {

            out(e);

        }

    }

    public void setData(FormatDataResponsePDU dataServer) {

        try {

            // When no handler matched, the handler is null; the resulting exception is only logged
            // and the data is not delivered.
            getLastClipboardHandler().handleServerData(dataServer.getRequestedFormatData());

        }
        catch (Exception e) {

            out(e);

        }

    }

    /**
     * Answers only when the requested id equals the stored data's id. Otherwise, or when nothing
     * is stored, the response carries fail flag 2 and no data.
     */
    public void setData(FormatDataResponsePDU dataClient, FormatDataRequestPDU dataServer) {

        try {

            ClipboardData clipboardData = getLastClipboardData();

            if (clipboardData != null && dataServer.getRequestedFormatId() == clipboardData.getFormatId()) {

                dataClient.getClipHeader().setMsgFlags(1);
                dataClient.setRequestedFormatData(clipboardData.getClipboardData());

            }
            else {

                dataClient.getClipHeader().setMsgFlags(2);

            }

        }
        catch (Exception e) {

            out(e);

        }

    }

    public boolean isMonitorReady()
    {
        return monitorReady;
    }

    public void setMonitorReady(boolean monitorReady)
    {
        this.monitorReady = monitorReady;
    }

    public ClipboardData getLastClipboardData()
    {
        return lastClipboardData;
    }

    public void setLastClipboardData(ClipboardData lastClipboardData)
    {
        this.lastClipboardData = lastClipboardData;
    }

    /**
     * Handlers added earlier take precedence in getPreferredFormat.
     */
    public void addClipboardHandler(ClipboardHandler clipboardHandler) {

        try {

            getClipboardHandlerList().add(clipboardHandler);

        }
        catch (Exception e) {

            out(e);

        }

    }

    /**
     * Never returns null: the list is created on first access.
     */
    public LinkedList<ClipboardHandler> getClipboardHandlerList()
    {

        if (clipboardHandlerList == null) {

            clipboardHandlerList = new LinkedList<ClipboardHandler>();

        }

        return clipboardHandlerList;

    }

    public int getGeneralFlags()
    {
        return generalFlags;
    }

    public void setGeneralFlags(int generalFlags)
    {
        this.generalFlags = generalFlags;
    }

    public ClipboardHandler getLastClipboardHandler()
    {
        return lastClipboardHandler;
    }

    public void setLastClipboardHandler(ClipboardHandler lastClipboardHandler)
    {
        this.lastClipboardHandler = lastClipboardHandler;
    }


}
