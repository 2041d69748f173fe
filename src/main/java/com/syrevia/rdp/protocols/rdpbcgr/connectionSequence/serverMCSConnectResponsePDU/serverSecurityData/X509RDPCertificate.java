/*
 * Extracts the RSA public key from one DER certificate. It parses the whole certificate with
 * BERManager and walks to the subject public key info inside the signed body. It then re-parses
 * the bit string's contents and keeps its first two elements as modulus and exponent. If any level
 * is missing, both fields stay at their empty defaults.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;
import com.syrevia.rdp.protocols.x690.tags.BERBitString;

public class X509RDPCertificate extends RDPData {

   byte[] exponent = BYTES_NULL;
   byte[] modulus = BYTES_NULL;

   public X509RDPCertificate(RDPSession rdpSession) {
      super(rdpSession);
   }

   public byte[] getExponent() {
      return exponent;
   }

   public void setExponent(byte[] exponent) {
      this.exponent = exponent;
   }

   public byte[] getModulus() {
      return modulus;
   }

   public void setModulus(byte[] modulus) {
      this.modulus = modulus;
   }

   public void setData(byte[] bytes, Counter counter) {
      try {
         BERManager berManager = new BERManager(getRDPSession());
         // The tag byte at the counter chooses the object type before parsing, and is read without
         // moving the counter.
         BERDataObject berDataObject = berManager.getBERDataObject(byteToInt(bytes[counter.getCounter()]));
         berManager.parse(bytes, counter, berDataObject);
         if (berDataObject.size() > 0) {
            // cert_info
            berDataObject = berDataObject.get(0);
            // v1 certificates omit the [0] version field, so subject_public_key_info is at index 5.
            int index = berDataObject.size() > 0 && berDataObject.get(0).getBERClass() == 2 ? 6 : 5;
            if (berDataObject.size() > index) {
               // subject_public_key_info
               berDataObject = berDataObject.get(index);
               if (berDataObject.size() >= 1) {
                  // bitstring
                  berDataObject = berDataObject.get(1); // 1
                  if (berDataObject instanceof BERBitString) {
                     BERBitString berBitString = (BERBitString)berDataObject;
                     // The bit string's bytes form a nested DER structure, which is parsed with a
                     // fresh counter into the same object.
                     berManager.parse(berBitString.getBERData(), createCounter(), berBitString);
                     // parse RSA PublicKey (modulus)
                     berDataObject = berBitString.get(0);
                     byte[] contents = berDataObject.getBERContents();
                     // Drops the first content byte, which in a positive DER integer with its top
                     // bit set is the 0x00 sign byte. The rest is passed through reverse before it
                     // is stored. For example, 257 content bytes yield a 256-byte modulus.
                     byte[] data = new byte[contents.length - 1];
                     System.arraycopy(contents, 1, data, 0, data.length);
                     reverse(data);
                     setModulus(data);
                     // Exponent
                     berDataObject = berBitString.get(1); // 1
                     contents = berDataObject.getBERContents();
                     // The exponent keeps all its content bytes in stored order, with no byte
                     // removed and no reverse step. For example, contents 01 00 01 stay 01 00 01.
                     data = new byte[contents.length];
                     System.arraycopy(contents, 0, data, 0, data.length);
                     setExponent(data);
                  }
               }
            }
         }
      } catch (Exception e) {
         out(e);
      }
   }

   public void getData(RDPDataBuffer buffer) {
   }

}
