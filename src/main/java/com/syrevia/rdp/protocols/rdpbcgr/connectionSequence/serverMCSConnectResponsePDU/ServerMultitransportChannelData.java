/*
 * Reads the server multitransport block, whose body after the header is one 32-bit flags word. If
 * the read fails, the exception goes to out and flags stays 0.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class ServerMultitransportChannelData extends ServerUserDataObject {

   int flags = 0;

   public ServerMultitransportChannelData(RDPSession rdpSession) {
      super(rdpSession);
   }

   public int getUserDataObjectType() {
      return SC_MULTITRANSPORT;
   }

   public int getFlags() {
      return flags;
   }

   public void setFlags(int flags) {
      this.flags = flags;
   }

   public void setData(byte[] bytes, Counter counter) {
      super.setData(bytes, counter);
      try {
         setFlags(getBytes32(bytes, counter, true));
      } catch (Exception e) {
         out(e);
      }
   }

   static final int SC_MULTITRANSPORT = 0x0c08; //0x0c08

}
