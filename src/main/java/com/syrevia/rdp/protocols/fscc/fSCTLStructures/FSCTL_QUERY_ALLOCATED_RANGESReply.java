/*
 * Holds one allocated range, an offset and a length, each a 64-bit value, and converts it to and
 * from bytes. getData writes the offset and then the length. setData reads them in the same order
 * through a shared counter. Swapping either pair of calls would exchange the two values on a round
 * trip.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_QUERY_ALLOCATED_RANGESReply extends FSCTLObject {

        //typedef struct _FILE_ALLOCATED_RANGE_BUFFER {
        //    LARGE_INTEGER  FileOffset;
        //    LARGE_INTEGER  Length;
        //} FILE_ALLOCATED_RANGE_BUFFER, *PFILE_ALLOCATED_RANGE_BUFFER;
        long fileOffset = 0L;
        /**
         * Written as the second 64-bit value, directly after fileOffset, with nothing between
         * them.
         */
        long length = 0L;


        public FSCTL_QUERY_ALLOCATED_RANGESReply (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                data.write(getBytes64(getFileOffset(), true));
                data.write(getBytes64(getLength(), true));
            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                setFileOffset(getBytes64(buffer, counter, true));
                setLength(getBytes64(buffer, counter, true));
            } catch (Exception e) {out(e);}
        }

        public long getFileOffset() {
            return this.fileOffset;
        }

        public void setFileOffset(long fileOffset) {
            this.fileOffset = fileOffset;
        }

        public long getLength() {
            return this.length;
        }

        public void setLength(long length) {
            this.length = length;
        }

    }
