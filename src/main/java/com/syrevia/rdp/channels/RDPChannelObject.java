/*
 * Base for one RDP channel. The constructor gives each instance its own ChannelQueue and adds it
 * to the session's queue list. Outgoing data goes through sendPDU: a UserDataHandler first fills
 * the client PDU from the server PDU it answers and returns the security header. The PDU is then
 * serialized, passed to channelDataWasSent, and handed to the session tagged with this channel's
 * id. Subclasses decide how server data is read in userDataFromServer.
 */
package com.syrevia.rdp.channels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.UserDataHandler;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.clientNetworkData.ChannelDefinitionStructure;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders.SecurityHeader;
import com.syrevia.rdp.queues.ChannelQueue;

public abstract class RDPChannelObject extends ChannelDefinitionStructure implements UserDataHandler
{


    /**
     * Sent with every outgoing PDU; it stays 0 until setId is called.
     */
    int id = 0;
    boolean confirm = false;
    ChannelQueue channelQueue = null;

    public RDPChannelObject(RDPSession session)
    {

        super(session);
        // The queue must exist before it is registered, so these two steps stay in this order.
        setChannelQueue(new ChannelQueue(session, this));
        session.getRDPQueues().add(getChannelQueue());

    }

    public abstract void userDataFromServer(byte[] data, Counter counter, SecurityHeader securityHeader);

    public void sendPDU(RDPData dataClient, UserDataHandler dataServerReady, RDPData dataServer) {

        try {

            // The handler runs before getData, so the fields it sets on dataClient appear in the
            // serialized bytes.
            SecurityHeader securityHeader = dataServerReady.userDataToServer(dataClient, dataServer);

            byte[] array = dataClient.getData();
            // The hook sees exactly the bytes about to be sent, before they reach the session.
            channelDataWasSent(dataClient, array);
            sendPDU(array, securityHeader);

        }
        catch (Exception e) {

            out(e);

        }

    }

    public void sendPDU(byte[] array, SecurityHeader securityHeader)
    {	
        try
        {
            // Failures are logged, not rethrown, so callers cannot tell whether the PDU went out.
            getRDPSession().sendPDU(array, securityHeader, getId());
        }
        catch (Exception e)
        {
            out(e);
        }
    }

    /**
     * Hook with an empty body for subclasses to override.
     */
    public void serverCloseRDPConnection() {
        // override me
    }

    /**
     * Empty hook, called with the serialized bytes just before sending.
     */
    public void channelDataWasSent(RDPData dataClient, byte[] array) {

    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public boolean isConfirm()
    {
        return confirm;
    }

    public void setConfirm(boolean confirm)
    {
        this.confirm = confirm;
    }

    public ChannelQueue getChannelQueue()
    {
        return channelQueue;
    }

    public void setChannelQueue(ChannelQueue channelQueue)
    {
        this.channelQueue = channelQueue;
    }


}
