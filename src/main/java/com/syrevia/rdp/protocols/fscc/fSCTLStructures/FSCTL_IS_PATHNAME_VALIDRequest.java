/*
 * Writes a path name as a 32-bit byte count followed by the UTF-16LE bytes of the string, and
 * parses the same layout back. The stored length is a byproduct: both getData and setData
 * overwrite it, so calling setPathNameLength has no effect on what gets written.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FSCTL_IS_PATHNAME_VALIDRequest extends FSCTLObject {

        int pathNameLength = 0;
        String pathName = "";

        public FSCTL_IS_PATHNAME_VALIDRequest (RDPSession rdpSession) {
            super(rdpSession);
        }

        @Override
        public void getData (RDPDataBuffer data) {
            try {
                // The length is counted in bytes, not characters: a five-character path such as
                // C:\ab encodes to 10 bytes.
                byte[] pathNameBytes = getPathName().getBytes("UTF-16LE");
                setPathNameLength(pathNameBytes.length);
                data.write(getBytes32(pathNameBytes.length, true));  //FILE_PATHNAME_BUFFER Length
                data.write(pathNameBytes);                          //FILE_PATHNAME_BUFFER Path
            } catch (Exception e) {out(e);}
        }

        @Override
        public void setData (byte[] buffer, Counter counter) {
            try {
                int pathNameLength = getBytes32(buffer, counter, true);
                setPathNameLength(pathNameLength);
                // Decodes exactly the byte count read just before, so the length field must be
                // read before the string.
                setPathName(new String (copyOfRange (buffer, counter, pathNameLength), "UTF-16LE"));
            } catch (Exception e) {out(e);}
        }

        public int getPathNameLength() {
            return this.pathNameLength;
        }

        public void setPathNameLength(int pathNameLength) {
            this.pathNameLength = pathNameLength;
        }

        public String getPathName () {
            return this.pathName;
        }

        public void setPathName (String pathName) {
            this.pathName  = pathName;
        }
    }
