/*
 * Holds one 64-bit starting VCN value and moves it between the object and a byte stream. getData
 * appends it to an RDPDataBuffer, and setData reads it back from a byte array at the position the
 * counter tracks.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_GET_RETRIEVAL_POINTERSRequest extends FSCTLObject {

        /**
         * Stays zero until setStartingVcn or setData changes it, so a fresh object writes a zero
         * value.
         */
        long startingVcn = 0L;

        public FSCTL_GET_RETRIEVAL_POINTERSRequest (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                data.write(getBytes64(getStartingVcn(), true));
            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                setStartingVcn(getBytes64(buffer, counter, true));
            } catch (Exception e) {out(e);}
        }

        public long getStartingVcn() {
            return this.startingVcn;
        }

        public void setStartingVcn(long startingVcn) {
            this.startingVcn = startingVcn;
        }
    }
