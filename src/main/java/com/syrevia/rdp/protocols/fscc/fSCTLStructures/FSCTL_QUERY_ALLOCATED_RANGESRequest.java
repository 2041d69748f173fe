/*
 * Uses the same two-field layout as the allocated-ranges reply class in this package: a 64-bit
 * offset followed by a 64-bit length. getData and setData handle the offset first and the length
 * second. Both fields start at zero and are written as given, with no check that they form a
 * sensible range.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_QUERY_ALLOCATED_RANGESRequest extends FSCTLObject {
        long fileOffset = 0L;
        long length = 0L;

        //typedef struct _FILE_ALLOCATED_RANGE_BUFFER {
        //    LARGE_INTEGER  FileOffset;
        //    LARGE_INTEGER  Length;
        //} FILE_ALLOCATED_RANGE_BUFFER, *PFILE_ALLOCATED_RANGE_BUFFER;

        public FSCTL_QUERY_ALLOCATED_RANGESRequest (RDPSession rdpSession) {
            // Only the session is passed on; the offset and length keep their zero defaults until
            // set.
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                data.write(getBytes64(getFileOffset(), true));
                data.write(getBytes64(getLength(), true));
            } catch (Exception e) {out(e);}
        }

        /**
         * Two reads share one counter, so the first eight-byte field becomes the offset and the
         * next the length.
         */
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
