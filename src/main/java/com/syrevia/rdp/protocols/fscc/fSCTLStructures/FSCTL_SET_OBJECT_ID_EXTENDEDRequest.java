/*
 * Carries one opaque 48-byte block of extended information. setData copies it out of the input,
 * and getData writes it back without interpreting any of it.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_SET_OBJECT_ID_EXTENDEDRequest extends FSCTLObject {

        //ExtendedInfo (48 bytes)
        byte[] extendedInfo = BYTES_NULL;

        public FSCTL_SET_OBJECT_ID_EXTENDEDRequest (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                // The size 48 is passed here and to copyOfRange in setData, so writing and reading
                // use the same block length.
                data.write(getBytesBySyze(getExtendedInfo(), 48));//ExtendedInfo
            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                setExtendedInfo(copyOfRange (buffer, counter, 48));//ExtendedInfo
            } catch (Exception e) {out(e);}
        }

        public byte[] getExtendedInfo() {
            return this.extendedInfo;
        }

        public void setExtendedInfo(byte[] extendedInfo) {
            this.extendedInfo = extendedInfo;
        }
    }
