/*
 * Serialises an encryption request as a 32-bit operation code, a one-byte private value and three
 * bytes of padding, and parses them back in the same order through a shared counter. The accessors
 * for the one-byte field are named getPrivate and setPrivate, although the field itself is
 * encryptionPrivate.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_SET_ENCRYPTIONRequest extends FSCTLObject {

        int encryptionOperation = 0;
        int encryptionPrivate = 0;
        /**
         * Starts as the three-byte buffer that getBytesBySyze returns. setData replaces it with
         * the three bytes it reads, and getData passes it to getBytesBySyze with size 3 before
         * writing.
         */
        byte[] padding = getBytesBySyze(3);

        public FSCTL_SET_ENCRYPTIONRequest (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                data.write(getBytes32(getEncryptionOperation(), true)); //EncryptionOperation
                // Written as a single byte between the 32-bit operation and the padding; the
                // layout depends on this order.
                data.write(getBytes8(getPrivate()));  //Private
                data.write(getBytesBySyze(getPadding(),3));  //Padding
            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                setEncryptionOperation(getBytes32(buffer, counter, true)); //EncryptionOperation
                setPrivate(getBytes8(buffer, counter));  //Private
                // Copies exactly three bytes, so the padding is consumed as well as the two real
                // fields.
                setPadding(copyOfRange(buffer, counter, 3));  //Padding
            } catch (Exception e) {out(e);}
        }

        public int getEncryptionOperation() {
            return this.encryptionOperation;
        }

        public void setEncryptionOperation(int encryptionOperation) {
            this.encryptionOperation = encryptionOperation;
        }

        public int getPrivate() {
            return this.encryptionPrivate;
        }

        public void setPrivate(int encryptionPrivate) {
            this.encryptionPrivate = encryptionPrivate;
        }

        public byte[] getPadding() {
            return this.padding;
        }

        public void setPadding(byte[] padding) {
            this.padding = padding;
        }

    }
