/*
 * Derives the RDP standard-security session keys from the client and server randoms, encrypts,
 * decrypts and signs packet data with them, and performs raw RSA on little-endian byte arrays.
 * generateKeys() reads the randoms and encryption method from the base class. For method 16 it
 * installs 3DES ciphers from the lazily created FIPS helper, then always runs the salted-hash
 * derivation that fills the sign, encrypt and decrypt keys and copies them to the RC4 helper.
 * dataEncrypt and dataDecrypt count packets per direction and call updateCriptoKey after every
 * 4096 packets. That update reads the helper's copies as the fixed base and replaces the
 * base-class keys.
 */
package com.syrevia.rdp.secure;

import com.syrevia.client.interfaces.Variables;
import com.syrevia.rdp.RDPSession;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;

public class RDPSecure  extends RDPSecureObject {

    /**
     * Selects the key handling: 1 and 8 give 8-byte RC4 keys, 2 gives 16-byte keys, and 16
     * switches to the FIPS 3DES ciphers with no periodic rekeying.
     */
    int encryptionMethod = 2;
    /**
     * Decides which 16-byte slice of the derived key block is used for encryption and which for
     * decryption, so both ends derive matching keys.
     */
    boolean serverMode = false;
    RDPFIPSSecure rdpFIPSSecure = null;
    RDPRC4Secure  rdprc4Secure = null;

    public RDPSecure(RDPSession session){
       super(session);
    }

    public void generateKeys(){
        try{
            byte[] clientRandom = getClientRandom();
            byte[] serverRandom = getServerRandom();
            int    encryptionMetod = getEncryptionMethod();
            // The 3DES ciphers are installed first; the standard derivation below still runs, so
            // the sign and session keys are also set when FIPS is used.
            if (encryptionMetod == 16) {
                // FIPS: 3DES-CBC with the FIPS keys in place of RC4 (MS-RDPBCGR 5.3.5.2)
                RDPFIPSSecure rdpFIPSSecure = getRDPFIPSSecure();
                rdpFIPSSecure.generateKeys(clientRandom,serverRandom);
                setRC4Encrypt(rdpFIPSSecure.getDES3(Cipher.ENCRYPT_MODE, rdpFIPSSecure.getEncryptKey()));
                setRC4Decrypt(rdpFIPSSecure.getDES3(Cipher.DECRYPT_MODE, rdpFIPSSecure.getDecryptKey()));
            }
            generateKeys(clientRandom, serverRandom, encryptionMetod);
            getRC4Encrypt();
            getRC4Decrypt();
        }
        catch(Exception e){
          out(e);
        }
    }

    /**
     * Both randoms must hold at least 24 bytes; otherwise arraycopy throws, the error is only
     * logged and no keys are set. The 48-byte pre-master secret is hashed with one salt into a
     * master secret, which is hashed with another salt into a 48-byte block: bytes 0-15 sign,
     * 16-31 and 32-47 are the two session keys.
     */
    public void generateKeys(byte[] clientRandom, byte[] serverRandom, int encryptionMetod){
        try{
            byte [] signKey           = new byte[16];
            byte [] encryptKey        = new byte[16];
            byte [] decryptKey        = new byte[16];

            byte [] keys              = new byte[48];
            byte [] preMasterSecret   = new byte[48];
            byte [] masterSecret      = new byte[48];

            System.arraycopy( clientRandom,    0, preMasterSecret,  0, 24);// Client Random 24 bytes
            System.arraycopy( serverRandom,    0, preMasterSecret, 24, 24);// Server Random 24 bytes
            masterSecret = cryptoHash48(preMasterSecret, clientRandom, serverRandom, aSaltArray);
            keys         = cryptoHash48(masterSecret,    clientRandom, serverRandom, xSaltArray);
            System.arraycopy(keys,    0, signKey,    0, signKey.length);
            // A server encrypts with bytes 16-31 and a client decrypts with them, so each side's
            // encrypt key equals the other side's decrypt key.
            if(isServerMode()){
              System.arraycopy(keys, 16, encryptKey, 0, encryptKey.length);
              System.arraycopy(keys, 32, decryptKey, 0, decryptKey.length);
            }else{
              System.arraycopy(keys, 16, decryptKey, 0, decryptKey.length);
              System.arraycopy(keys, 32, encryptKey, 0, encryptKey.length);
            }

            encryptKey = cryptoHash16(encryptKey, clientRandom, serverRandom);
            decryptKey = cryptoHash16(decryptKey, clientRandom, serverRandom);
            RDPRC4Secure rdpSecureRC4 = getRDPRC4Secure();

            // Only the session keys are cut to 8 bytes; the sign key stays 16 bytes after its
            // in-place adjustment. Methods other than 1, 2 and 8 leave the helper's key length
            // unchanged.
            if (encryptionMetod == 1 || encryptionMetod == 8) {
              cryptoMake40And56bit(signKey);
              cryptoMake40And56bit(decryptKey);
              cryptoMake40And56bit(encryptKey);
              // 40/56-bit RC4 keys are their first 8 bytes, also when hashed for a key update
              decryptKey = Arrays.copyOf(decryptKey, 8);
              encryptKey = Arrays.copyOf(encryptKey, 8);
              rdpSecureRC4.setRC4KeyLength(8);
            }
            else if (encryptionMetod == 2){
              rdpSecureRC4.setRC4KeyLength(16);
            }
            // The helper receives clones, so its copies share no array with the base-class keys
            // and stay as first derived when updateCriptoKey replaces the base-class keys.
            setSignKey(signKey);
            setEncryptKey(encryptKey);
            setDecryptKey(decryptKey);
            rdpSecureRC4.setSignKey(signKey.clone());
            rdpSecureRC4.setEncryptKey(encryptKey.clone());
            rdpSecureRC4.setDecryptKey(decryptKey.clone());

        }
        catch (Exception e) {
          out(e);
        }
    }

    /**
     * The new key is derived from the helper's first-derived key (K) and the current session key
     * (S). The steps are SHA-1(K, pad54, S), then MD5(K, pad92, that digest). The first key-length
     * bytes of the MD5 digest key an RC4 that encrypts the whole 16-byte digest. For method 2 all
     * 16 output bytes become the key. For methods 1 and 8 the output is adjusted and its first 8
     * bytes are kept. The direction's stream cipher is then re-keyed.
     */
    public void updateCriptoKey(Variables.CRYPT cryptType){
        try{
            RDPRC4Secure rdp_rc4_secure = getRDPRC4Secure();
            byte[] currentSessionKey = cryptType==Variables.CRYPT.DECRYPT ?
                                      getDecryptKey()        :getEncryptKey();
            byte[] rc4UpdateKey = cryptType==Variables.CRYPT.DECRYPT ?
                                      rdp_rc4_secure.getDecryptKey() : rdp_rc4_secure.getEncryptKey();
            byte[] currentKeySpec = new byte[rdp_rc4_secure.getRC4KeyLength()];
            byte[] newKey    = new byte[currentKeySpec.length];
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(rc4UpdateKey);
            sha1.update(pad54);
            sha1.update(currentSessionKey);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(rc4UpdateKey);
            md5.update(pad92);
            md5.update(sha1.digest());
            byte[] key = md5.digest();
            System.arraycopy(key, 0, currentKeySpec,    0, currentKeySpec.length);
            key = rdp_rc4_secure.getRC4Update(currentKeySpec).update(key);

            int encryptionMetod = getEncryptionMethod();
            if (encryptionMetod == 1 || encryptionMetod == 8) {
                cryptoMake40And56bit(key);
            }
            System.arraycopy(key, 0, newKey, 0, newKey.length);
            if(cryptType==Variables.CRYPT.DECRYPT){
               setDecryptKey(newKey);
               setRC4DecryptPassword();
            }
            else if(cryptType==Variables.CRYPT.ENCRYPT){
               setEncryptKey(newKey);
               setRC4EncryptPassword();
            }
        }
        catch(Exception e){
            out(e);
        }
    }
    /**
     * Counts packets decrypted since the last decrypt-key update; dataDecrypt resets it to 0.
     */
    int       decryptCount = 0;
    public byte[] dataSignature(byte[] data){
        // The FIPS signature gets encryptCount, so its value depends on whether this is called
        // before or after dataEncrypt for the same packet.
        if (getEncryptionMethod() == 16) {
            return getRDPFIPSSecure().dataSignature(data, encryptCount);
        }
        return  dataSignature(getSignKey(), data, 8, getRDPRC4Secure().getRC4KeyLength());
    }
    /**
     * Counts packets encrypted since the last encrypt-key update.
     */
    int       encryptCount = 0;
    public byte[] dataEncrypt(byte[] data){
        byte[] enc = new byte[0];
        try{
            // the RC4 session key is refreshed after every 4096 packets (FIPS keys are never updated)
            if (encryptCount >= 4096 && getEncryptionMethod() != 16) {
                updateCriptoKey(Variables.CRYPT.ENCRYPT);
                encryptCount = 0;
            }
            encryptCount+=1;
            enc = getRC4Encrypt().update(data);
        }
        catch(Exception e){
          out(e);
        }
        // On any failure the error is logged and an empty array is returned instead of ciphertext.
        return enc;
    }

    public byte[] dataDecrypt(byte[] data){
        byte[] dec = new byte[0];
        try{
            if (decryptCount >= 4096 && getEncryptionMethod() != 16) {
                updateCriptoKey(Variables.CRYPT.DECRYPT);
                decryptCount = 0;
            }
            decryptCount+=1;
            dec = getRC4Decrypt().update(data);
        }
        catch (Exception e) {
          out(e);
        }
        return dec;
    }

    public byte[] encryptClientRandom() {
        return encrypt(getModulus() , getExponent(), getClientRandom());
    }

    /**
     * Computes input^exponent mod modulus. The three arrays are reversed in place and reversed
     * back, so callers see them unchanged only when no exception occurs in between.
     */
    public byte[] encrypt(byte[] modulus, byte[] exponent, byte[] input){
        try {
          // inputs are little-endian; reversed for BigInteger and restored afterwards
          reverse(modulus); reverse(exponent); reverse(input);
          
          BigInteger n = new BigInteger(1, modulus);
          BigInteger e = new BigInteger(1, exponent);
          BigInteger x = new BigInteger(1, input);
          BigInteger y = x.modPow(e, n);
          byte[] response = y.toByteArray();
          // BigInteger.toByteArray is big-endian and may carry a leading zero sign byte, which
          // becomes the last byte after this reversal.
          reverse(response);                reverse(modulus); reverse(exponent); reverse(input);

          // The result is sized to the modulus. For example, with a 64-byte modulus and a result
          // whose top bit is set, toByteArray gives 65 bytes; after reversal the sign byte is last
          // and this copy drops it.
          byte[] result = getBytesBySyze(modulus.length);
          if (response.length > result.length) {
            System.arraycopy(response, 0, result, 0, result.length);
          }
          else if (response.length <= result.length) {
            System.arraycopy(response, 0, result, 0, response.length);
          }
          return result;
        }
        catch (Exception ex) {
          out(ex);
          return new byte[0];
        }
    }
   /**
    * Unlike encrypt, the output length is not normalized to the modulus: it may be shorter, or one
    * byte longer because of the sign byte.
    */
   public byte[] decrypt(byte[] modulusBytes, byte[] privateExponentBytes, byte[] encryptedDataBytes) {
       try {
         reverse(modulusBytes); reverse(privateExponentBytes); reverse(encryptedDataBytes);

         BigInteger modulus           = new BigInteger(1, modulusBytes);
         BigInteger privateExponent   = new BigInteger(1, privateExponentBytes);
         BigInteger encryptedData     = new BigInteger(1, encryptedDataBytes);
         BigInteger decryptedData     = encryptedData.modPow(privateExponent, modulus);
         byte[]     decryptedDataBytes = decryptedData.toByteArray();
         reverse(decryptedDataBytes);

         reverse(modulusBytes); reverse(privateExponentBytes); reverse(encryptedDataBytes);

         return  decryptedDataBytes;
       }
       catch (Exception ex) {
         out(ex);
         return new byte[0];
       }
   }


    /**
     * Created on first use and then reused, so the keys set by generateKeys are the ones
     * dataSignature later reads.
     */
    public RDPFIPSSecure getRDPFIPSSecure() {
        if (rdpFIPSSecure == null) rdpFIPSSecure =  new RDPFIPSSecure(getRDPSession());
        return rdpFIPSSecure;
    }

    /**
     * The same lazily created instance holds the key length and first-derived keys that
     * updateCriptoKey and dataSignature read.
     */
    public RDPRC4Secure getRDPRC4Secure() {
        if (rdprc4Secure  == null) rdprc4Secure  =  new RDPRC4Secure(getRDPSession());
        return rdprc4Secure;
    }

    public int getEncryptionMethod() {
        return encryptionMethod;
    }

    public void setEncryptionMethod(int encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public boolean isServerMode() {
        return serverMode;
    }

    public void setServerMode(boolean serverMode) {
        this.serverMode = serverMode;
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

    /**
     * Little-endian RSA public key parts that encryptClientRandom reads; they must be set before
     * it is called.
     */
    byte[] exponent = BYTES_NULL;
    byte[] modulus  = BYTES_NULL;
}
