/*
 * Reads the server core block of the connect response. The version word is always read. The client
 * requested protocols and the early capability flags are read only when the header's length shows
 * they are present. Any field left unread keeps its initial zero.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;

public class ServerCoreData extends ServerUserDataObject {

   int version = 0x00;
   int clientRequestedProtocols = 0x00;
   int earlyCapabilityFlags = 0x00;

   public ServerCoreData(RDPSession rdpSession) {
      super(rdpSession);
   }

   public int getUserDataObjectType() {
      return SC_CORE;
   }

   public int getVersion() {
      return version;
   }

   public void setVersion(int version) {
      this.version = version;
   }

   public int getClientRequestedProtocols() {
      return clientRequestedProtocols;
   }

   public void setClientRequestedProtocols(int clientRequestedProtocols) {
      this.clientRequestedProtocols = clientRequestedProtocols;
   }

   public int getEarlyCapabilityFlags() {
      return earlyCapabilityFlags;
   }

   public void setEarlyCapabilityFlags(int earlyCapabilityFlags) {
      this.earlyCapabilityFlags = earlyCapabilityFlags;
   }

   public void setData(byte[] bytes, Counter counter) {
      super.setData(bytes, counter);
      try {
         // The length counts the bytes before the version, so 8 means version only, 12 adds the
         // requested protocols and 16 adds the flags. For example, length 12 reads two words and
         // leaves earlyCapabilityFlags at 0.
         int length = getUserDataHeader().getLength();
         setVersion(getBytes32(bytes, counter, true));
         if (length > 8)
            setClientRequestedProtocols(getBytes32(bytes, counter, true));
         if (length > 12)
            setEarlyCapabilityFlags(getBytes32(bytes, counter, true));
      } catch (Exception e) {
         out(e);
      }
   }

   static final int SC_CORE = 0x0c01; // 0x0c01

}
