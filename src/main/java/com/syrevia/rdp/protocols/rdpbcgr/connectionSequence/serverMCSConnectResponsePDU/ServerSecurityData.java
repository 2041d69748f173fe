/*
 * Reads the server security block, starting with the encryption method and level. Only when both
 * are non-zero does it go on to read the server random length and certificate length, then the
 * random bytes, then the certificate. Both lengths are checked against the bytes left before
 * copying. The certificate is parsed from its own copied array, with a fresh counter, by a lazily
 * created ServerCertificate.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.ServerCertificate;

public class ServerSecurityData extends ServerUserDataObject {

   int encryptionMethod = ENCRYPTION_METHOD_NONE;
   int encryptionLevel = ENCRYPTION_LEVEL_NONE;
   int serverRandomLen = 0;
   int serverCertLen = 0;
   byte serverRandom[] = BYTES_NULL;
   ServerCertificate serverCertificate = null;

   public ServerSecurityData(RDPSession rdpSession) {
      super(rdpSession);
   }

   public int getUserDataObjectType() {
      return SC_SECURITY;
   }

   public int getEncryptionMethod() {
      return encryptionMethod;
   }

   public void setEncryptionMethod(int encryptionMethod) {
      this.encryptionMethod = encryptionMethod;
   }

   public int getEncryptionLevel() {
      return encryptionLevel;
   }

   public void setEncryptionLevel(int encryptionLevel) {
      this.encryptionLevel = encryptionLevel;
   }

   public int getServerRandomLen() {
      return serverRandomLen;
   }

   public void setServerRandomLen(int serverRandomLen) {
      this.serverRandomLen = serverRandomLen;
   }

   public int getServerCertLen() {
      return serverCertLen;
   }

   public void setServerCertLen(int serverCertLen) {
      this.serverCertLen = serverCertLen;
   }

   public byte[] getServerRandom() {
      return serverRandom;
   }

   public void setServerRandom(byte[] serverRandom) {
      this.serverRandom = serverRandom;
   }

   /**
    * The certificate object is created on first use and never reset to null, so setData and later
    * callers share the same instance.
    */
   public ServerCertificate getServerCertificate() {
      if (serverCertificate == null)
         serverCertificate = new ServerCertificate(getRDPSession());
      return serverCertificate;
   }

   public void setData(byte[] bytes, Counter counter) {
      super.setData(bytes, counter);
      try {
         setEncryptionMethod(getBytes32(bytes, counter, true));
         setEncryptionLevel(getBytes32(bytes, counter, true));
         if (getEncryptionMethod() != ENCRYPTION_METHOD_NONE && getEncryptionLevel() != ENCRYPTION_LEVEL_NONE) {
            // Both length words come before both byte runs. The two lengths must therefore be read
            // first, and the random copied before the certificate.
            setServerRandomLen(getBytes32(bytes, counter, true));
            setServerCertLen(getBytes32(bytes, counter, true));
            setServerRandom(copyOfRange(bytes, counter, checkLength(bytes, counter, getServerRandomLen())));
            // The certificate gets its own array and a new counter, so its offsets start from zero
            // and its reads stay inside that copy.
            getServerCertificate().setData(copyOfRange(bytes, counter, checkLength(bytes, counter, getServerCertLen())), createCounter());
         }
      } catch (Exception e) {
         out(e);
      }
   }

   /**
    * Rejects a negative length or one longer than the bytes left after the counter. For example,
    * with a 100-byte array and the counter at 90, a length of 12 throws while 10 passes.
    */
   private static int checkLength(byte[] bytes, Counter counter, int len) {
      if (len < 0 || len > bytes.length - counter.getCounter())
         throw new IllegalArgumentException("Invalid length " + len);
      return len;
   }

   static final int SC_SECURITY = 0x0c02; //0x0c02

   static final int ENCRYPTION_METHOD_NONE = 0x00000000;
   static final int ENCRYPTION_LEVEL_NONE = 0x00000000;

}
