/*
 * Serialises a wait request as a 64-bit timeout, a 32-bit name byte count, a one-byte timeout
 * flag, a one-byte padding value and the UTF-16LE name. It parses that layout back in the same
 * order, reading each field through the same counter. The name length field is recomputed from the
 * encoded name on every write and replaced on every read, so callers only need to set the name.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_PIPE_WAITRequest extends FSCTLObject {

        long timeout = 0L;
        int nameLength = 0;
        /**
         * Written as the single byte 0x01 when true and 0x00 when false; on read, any nonzero byte
         * counts as true.
         */
        boolean timeoutSpecified = false;
        /**
         * Carried through unchanged as one byte, so a parsed request writes back the same padding
         * value.
         */
        int padding = 0;
        String pipeName = "";

        public FSCTL_PIPE_WAITRequest (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                byte[] pathNameBytes = getPipeName().getBytes("UTF-16LE");

                data.write(getBytes64(getTimeout(), true));     //WaitTimeout
                // Computed before writing, so the stored length matches the bytes that follow; for
                // example, the name abc gives 6.
                setNameLength(pathNameBytes.length);
                data.write(getBytes32(pathNameBytes.length, true));  //NameLength
                data.write(getBytes8(isTimeoutSpecified() ? 0x01 : 0x00));//TimeoutSpecified
                data.write(getBytes8(getPadding()));            //Padding
                data.write(pathNameBytes);                      //Name

            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                setTimeout(getBytes64(buffer, counter, true));       //WaitTimeout
                // Held in a local because the name is read only after the flag and padding bytes,
                // two fields later.
                int pathNameLength = getBytes32(buffer, counter, true);
                setNameLength(pathNameLength);                        //NameLength
                setTimeoutSpecified(getBytes8(buffer, counter) != 0);  //TimeoutSpecified
                setPadding(getBytes8(buffer, counter));               //Padding
                setPipeName(new String (copyOfRange (buffer, counter, pathNameLength), "UTF-16LE")); //Name
            } catch (Exception e) {out(e);}
        }

        public long getTimeout() {
            return this.timeout;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        public int getNameLength() {
            return this.nameLength;
        }

        public void setNameLength(int nameLength) {
            this.nameLength = nameLength;
        }

        public boolean isTimeoutSpecified() {
            return this.timeoutSpecified;
        }

        public void setTimeoutSpecified(boolean timeoutSpecified) {
            this.timeoutSpecified = timeoutSpecified;
        }

        public int getPadding() {
            return this.padding;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public String getPipeName() {
            return this.pipeName;
        }

        public void setPipeName(String pipeName) {
            this.pipeName = pipeName;
        }

    }
