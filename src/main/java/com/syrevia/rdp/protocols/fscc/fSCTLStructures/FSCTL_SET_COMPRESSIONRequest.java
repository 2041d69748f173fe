/*
 * Carries a single compression state that is written and read as one 16-bit value. getData appends
 * it to the buffer, and setData reads it from the byte array at the counter's position.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_SET_COMPRESSIONRequest extends FSCTLObject {

        /**
         * Zero until set; neither direction checks the value against a set of allowed states.
         */
        int compressionState = 0;

        public FSCTL_SET_COMPRESSIONRequest (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                //CompressionState
                data.write(getBytes16(getCompressionState(), true));
            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                //CompressionState
                setCompressionState(getBytes16(buffer, counter, true));
            } catch (Exception e) {out(e);}
        }

        public int getCompressionState() {
            return this.compressionState;
        }

        public void setCompressionState(int compressionState) {
            this.compressionState = compressionState;
        }
    }
