/*
 * Carries the current USB frame number as the payload of a URB result. getDataURB writes it as one
 * 32-bit value, which the inherited getData wraps with the result header. setData reads it back
 * from the shared counter.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/*
typedef struct _TS_URB_GET_CURRENT_FRAME_NUMBER_RESULT {
  UINT32 FrameNumber;
} TS_URB_GET_CURRENT_FRAME_NUMBER_RESULT;
 */

public class TS_URB_GET_CURRENT_FRAME_NUMBER_RESULT extends TS_URB_RESULT_HEADERObject
{
    //TS_URB_GET_CURRENT_FRAME_NUMBER_RESULT var
    int frameNumber = 0;

    public TS_URB_GET_CURRENT_FRAME_NUMBER_RESULT(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getDataURB(RDPDataBuffer dataBuffer) {
        try {
            dataBuffer.write( getBytes32(this.getFrameNumber(), true));
        }
        catch (Exception e) {
            out(e);
        }
    }
    @Override
    public void setData(byte[] val, Counter counter) {
        try {
            // Reads only the payload and does not consume the result header, so the counter must
            // already point past it.
            this.setFrameNumber( getBytes32(val, counter, true));
        }
        catch (Exception e) {
            out(e);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    //TS_URB_GET_CURRENT_FRAME_NUMBER_RESULT get set

    public int getFrameNumber() {
        return frameNumber;
    }
    public void setFrameNumber(int val) {
        this.frameNumber = val;
    }
}
