/*
 * Parses the server certificate, choosing the format from the masked first word. A proprietary
 * certificate is handed to ServerProprietaryCertificate, an X.509 chain is walked entry by entry,
 * and any other value is only logged. The certificate left in rdpCertificate is the proprietary
 * certificate itself or the last terminal server certificate of a chain. setRDPCertificate1 pushes
 * a certificate's exponent and modulus into the session's RDPSecure.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.RDPCertificate;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.serverCertificate.ServerProprietaryCertificate;
import com.syrevia.rdp.secure.RDPSecure;

public class ServerCertificate extends RDPData {

   int certChainVersion = 0;
   /**
    * Holds the top bit of the first word, as 0 or 1.
    */
   int temporary = 0;
   byte[] certData = BYTES_NULL;
   ServerProprietaryCertificate serverProprietaryCertificate = null;
   RDPCertificate rdpCertificate = null;


   public ServerCertificate(RDPSession rdpSession) {
      super(rdpSession);
   }

   public int getCertChainVersion() {
      return certChainVersion;
   }

   public void setCertChainVersion(int certChainVersion) {
      this.certChainVersion = certChainVersion;
   }

   public int getT() {
      return temporary;
   }

   public void setT(int temporary) {
      this.temporary = temporary;
   }

   public byte[] getCertData() {
      return certData;
   }

   public void setCertData(byte[] certData) {
      this.certData = certData;
   }

   public ServerProprietaryCertificate getServerProprietaryCertificate() {
      if (serverProprietaryCertificate == null)
         serverProprietaryCertificate = new ServerProprietaryCertificate(getRDPSession());
      return serverProprietaryCertificate;
   }

   public RDPCertificate getRDPCertificate() {
      return rdpCertificate;
   }

   public void setRDPCertificate(RDPCertificate rdpCertificate) {
      this.rdpCertificate = rdpCertificate;
   }

   public void setData(byte[] bytes, Counter counter) {
      try {
         // The word is read through copyCounter so that counter still points at it. This lets the
         // chosen parser read the version word itself, which is why setX509Certificates skips it
         // again.
         int val = getBytes32(bytes, counter.copyCounter(), true);
         // Keeps the low 28 bits as the version and bit 31 as the temporary flag. For example,
         // 0x80000002 gives version 2 and T 1: the arithmetic shift yields -1 before the & 0x01.
         setCertChainVersion(val & 0xfffffff);
         setT((val >> 31) & 0x01);
         if (getCertChainVersion() == CERT_TYPE_PROPRIETARY) {
            // Proprietary Certificate
            getServerProprietaryCertificate().setData(bytes, counter);
            setRDPCertificate(getServerProprietaryCertificate());
         } else if (getCertChainVersion() == CERT_TYPE_X509) {
            // X.509 Certificate Chain
            setX509Certificates(bytes, counter);
         } else {
            outw("Unknown certificate. Type is "+getCertChainVersion());
         }
      } catch (Exception e) {
         out(e);
      }
   }

   public void getData(RDPDataBuffer buffer) {
   }

   /**
    * Reads a certificate count, then for each entry a 32-bit length and that many bytes. Each
    * entry is parsed into its own X509RDPCertificate with a fresh counter over its copied bytes.
    */
   public void setX509Certificates(byte[] bytes, Counter counter) {
      try {
         int len = 0;
         byte buffer[] = BYTES_NULL;
         // chain version field, not used
         getBytes32(bytes, counter, true);
         int count = getBytes32(bytes, counter, true);
         // Each entry needs at least a 4-byte length, so the count cannot exceed a quarter of the
         // bytes left. For example, 40 bytes left allow at most 10 entries.
         if (count < 0 || count > (bytes.length - counter.getCounter()) / 4)
            throw new IllegalArgumentException("Invalid certificate count " + count);
         for (int i = 0; i < count; i++) {
            len = getBytes32(bytes, counter, true);
            buffer = copyOfRange(bytes, counter, checkLength(bytes, counter, len));
            // The first entry is parsed as the root certificate and then not kept. Every later
            // entry replaces rdpCertificate, so the last entry in the chain is the one that
            // remains.
            if (i == 0) {
               // X509RDPCertificate - NT License Server Root Certificate;
               X509RDPCertificate rdpCertificate = new X509RDPRootServerCertificate(getRDPSession());
               rdpCertificate.setData(buffer, createCounter());
            } else {
               // X509RDPCertificate - Terminal Server Certificate;
               X509RDPCertificate rdpCertificate = new X509RDPTerminalServerCertificate(getRDPSession());
               rdpCertificate.setData(buffer, createCounter());
               setRDPCertificate((RDPCertificate) rdpCertificate);
            }
         }
      } catch (Exception e) {
         out(e);
      }
   }

   /**
    * Same bounds check as in ServerSecurityData: a length must be non-negative and fit in the
    * bytes left after the counter.
    */
   private static int checkLength(byte[] bytes, Counter counter, int len) {
      if (len < 0 || len > bytes.length - counter.getCounter())
         throw new IllegalArgumentException("Invalid length " + len);
      return len;
   }

   /**
    * Registers the certificate with the session and copies its exponent and modulus into the
    * session's RDPSecure. A failure is passed to out.
    */
   public void setRDPCertificate1(RDPCertificate rdpCertificate) {
      try {
         getRDPSession().addObject(rdpCertificate);
         RDPSecure rdpSecure = getRDPSession().getRDPSecure();
         rdpSecure.setExponent(rdpCertificate.getExponent());
         rdpSecure.setModulus(rdpCertificate.getModulus());
      } catch (Exception e) {
         out(e);
      }
   }

   /**
    * Values of the masked chain version that select the proprietary and X.509 parsers.
    */
   static final int CERT_TYPE_PROPRIETARY = 0x00000001;
   static final int CERT_TYPE_X509 = 0x00000002;

}
