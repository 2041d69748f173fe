/*
 * Marks the first certificate of an X.509 chain; it parses exactly like X509RDPCertificate.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData;

import com.syrevia.rdp.RDPSession;

public class X509RDPRootServerCertificate extends X509RDPCertificate {

   public X509RDPRootServerCertificate(RDPSession rdpSession) {
      super(rdpSession);
   }

}
