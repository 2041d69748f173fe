/*
 * Reads the server network block and registers the session's channels under the IDs the server
 * assigns. The main channel ID and a channel count are read as 16-bit values, and a new
 * RDPChannelIO is created for the main channel. Each following 16-bit ID is given to the session's
 * virtual channel at the same position. Every channel is then stored in the session's channel map
 * under its ID.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.channels.main.RDPChannelIO;

import java.util.HashMap;
import java.util.LinkedList;

public class ServerNetworkData extends ServerUserDataObject {

   int mcsChannelId = 0;
   int channelCount = 0;

   public ServerNetworkData(RDPSession rdpSession) {
      super(rdpSession);
   }

   public int getUserDataObjectType() {
      return SC_NET;
   }

   public int getMCSChannelId() {
      return mcsChannelId;
   }

   public void setMCSChannelId(int mcsChannelId) {
      this.mcsChannelId = mcsChannelId;
   }

   public int getChannelCount() {
      return channelCount;
   }

   public void setChannelCount(int channelCount) {
      this.channelCount = channelCount;
   }

   public void setData(byte[] bytes, Counter counter) {
      super.setData(bytes, counter);
      try {
         RDPChannelObject rdpChannelObject = null;
         HashMap<Integer, RDPChannelObject> channels = getRDPSession().getChannels();
         LinkedList<RDPChannelObject> virtualChannels = getRDPSession().getVirtualChannels();
         setMCSChannelId(getBytes16(bytes, counter, true));
         setChannelCount(getBytes16(bytes, counter, true));
         // main channel
         rdpChannelObject = new RDPChannelIO(getRDPSession());
         rdpChannelObject.setId(getMCSChannelId());
         channels.put(rdpChannelObject.getId(), rdpChannelObject);
         // virtual channels
         for (int i = 0; i < getChannelCount(); i++) {
            rdpChannelObject = virtualChannels.get(i);
            rdpChannelObject.setId(getBytes16(bytes, counter, true));
            // The map is keyed by ID, so if the server repeats an ID, only the last channel given
            // it stays in the map.
            channels.put(rdpChannelObject.getId(), rdpChannelObject);
         }
      } catch (Exception e) {
         // A failure partway through the loop leaves the channels already registered in the map.
         out(e);
      }
   }

   static final int SC_NET = 0x0c03; //0x0c03

}
