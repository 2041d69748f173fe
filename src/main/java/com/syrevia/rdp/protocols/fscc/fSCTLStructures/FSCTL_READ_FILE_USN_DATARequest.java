/*
 * Carries two version numbers and writes and reads each as a 16-bit value, minimum first, then
 * maximum. The same order is used in getData and setData, so swapping either pair would exchange
 * the values on a round trip.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_READ_FILE_USN_DATARequest extends FSCTLObject {

        /**
         * Neither getData nor setData checks that the minimum is not above the maximum; any pair
         * is written exactly as given.
         */
        int minMajorVersion = 0;
        int maxMajorVersion = 0;

        public FSCTL_READ_FILE_USN_DATARequest (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                data.write(getBytes16(getMinMajorVersion(), true));
                data.write(getBytes16(getMaxMajorVersion(), true));
            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                setMinMajorVersion(getBytes16(buffer, counter, true));
                setMaxMajorVersion(getBytes16(buffer, counter, true));
            } catch (Exception e) {out(e);}
        }

        public int getMinMajorVersion() {
            return this.minMajorVersion;
        }

        public void setMinMajorVersion(int minMajorVersion) {
            this.minMajorVersion = minMajorVersion;
        }

        public int getMaxMajorVersion() {
            return this.maxMajorVersion;
        }

        public void setMaxMajorVersion(int maxMajorVersion) {
            this.maxMajorVersion = maxMajorVersion;
        }
    }
