/*
 * Base class for URB result payloads. Subclasses write only their payload in getDataURB. getData
 * encodes that payload into a scratch buffer, stores its byte count as the header's Size, then
 * writes the header followed by the payload. The header is created lazily, so it exists on first
 * access.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures.TS_URB_RESULT_HEADER;

/*
typedef struct _TS_URB_RESULT_NO_DATA {
  TS_URB_RESULT_HEADER Header;
} TS_URB_RESULT_NO_DATA;
 */

public abstract class TS_URB_RESULT_HEADERObject extends RDPData
{
    //TS_URB_RESULT_NO_DATA var
    TS_URB_RESULT_HEADER header = null;

    public TS_URB_RESULT_HEADERObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    public abstract void getDataURB(RDPDataBuffer dataBuffer);

    @Override
    public void getData(RDPDataBuffer dataBuffer) {
        try {
            RDPDataBuffer dataBufferURB = this.createDataBuffer();
            this.getDataURB(dataBufferURB);
            byte[] cc = dataBufferURB.toByteArray();
            dataBufferURB.close();

            // Size counts only the payload and excludes the header, so a 4-byte frame-number
            // payload gives Size 4. It is overwritten on every encode.
            this.getHeader().setSize( cc.length);
            this.getHeader().getData(dataBuffer);
            dataBuffer.write(cc);
        }
        catch (Exception e) {
            out(e);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //TS_URB_RESULT_NO_DATA get set
    public TS_URB_RESULT_HEADER getHeader() {
        if(header == null) header = new TS_URB_RESULT_HEADER(this.getRDPSession());
        return this.header;
    }
    public void setHeader(TS_URB_RESULT_HEADER val) {
        this.header = val;
    }
}
