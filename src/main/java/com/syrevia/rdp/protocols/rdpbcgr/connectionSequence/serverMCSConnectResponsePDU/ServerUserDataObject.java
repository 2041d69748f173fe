/*
 * Abstract base for the server user data blocks. It adds nothing to UserDataObject except an empty
 * setUserDataObject; the subclasses read their fields in setData.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

public abstract class ServerUserDataObject extends UserDataObject {

   public ServerUserDataObject(RDPSession rdpSession) {
      super(rdpSession);
   }

   public void setUserDataObject(RDPDataBuffer buffer) {
   }

}
