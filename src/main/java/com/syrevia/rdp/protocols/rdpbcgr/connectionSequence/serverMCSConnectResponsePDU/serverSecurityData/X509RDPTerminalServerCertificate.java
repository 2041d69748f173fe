/*
 * Marks a later chain certificate. Because it implements RDPCertificate, ServerCertificate can
 * store it as the session certificate.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPCertificate;

public class X509RDPTerminalServerCertificate extends X509RDPCertificate implements RDPCertificate {

   public X509RDPTerminalServerCertificate(RDPSession rdpSession) {
      super(rdpSession);
   }

}
