/*
 * Reads the server message channel block: one 32-bit MCS channel ID, taken after super.setData has
 * handled the header. A failed read is passed to out and leaves the ID at 0.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class ServerMessageChannelData extends ServerUserDataObject {

   int mcsChannelID = 0;

   public ServerMessageChannelData(RDPSession rdpSession) {
      super(rdpSession);
   }

   public int getUserDataObjectType() {
      return SC_MCS_MSGCHANNEL;
   }

   public int getMCSChannelID() {
      return mcsChannelID;
   }

   public void setMCSChannelID(int mcsChannelID) {
      this.mcsChannelID = mcsChannelID;
   }

   public void setData(byte[] bytes, Counter counter) {
      super.setData(bytes, counter);
      try {
         setMCSChannelID(getBytes32(bytes, counter, true));
      } catch (Exception e) {
         out(e);
      }
   }

   static final int SC_MCS_MSGCHANNEL = 0x0c04; //0x0c04

}
