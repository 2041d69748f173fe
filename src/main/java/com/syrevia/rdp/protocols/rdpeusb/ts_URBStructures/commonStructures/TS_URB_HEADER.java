/*
 * Holds the fixed URB request header and converts it to and from its 8-byte wire form. The form is
 * two 16-bit fields, Size and URBFunction, followed by one 32-bit word. That word packs the
 * request id into the low 31 bits and the NoAck flag into the top bit. getData and getRequestVal
 * build the word the same way, and setData splits it back apart. Parse errors go to out and leave
 * the fields read before them set.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/*
typedef struct _TS_URB_HEADER {
  UINT16 Size;
  UINT16 URBFunction;

  UINT32 RequestId:31;
  UINT32 NoAck:1;
} TS_URB_HEADER;
 */

public class TS_URB_HEADER extends RDPData
{
    //TS_URB_HEADER var
    int size = 0;
    int urbFunction = 0;
    int requestId = 0;
    int requestVal = 0;
    boolean aNoAck = false;

    public TS_URB_HEADER(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getData(RDPDataBuffer dataBuffer) {
        try {
            dataBuffer.write(getBytes16(this.getSize(), true)); //2
            dataBuffer.write(getBytes16(this.getURBFunction(), true)); //2
            // The flag goes into bit 31. For example, request id 5 with NoAck set gives
            // 0x80000005, and with NoAck clear gives 5.
            dataBuffer.write(getBytes32( this.getRequestId() | (this.isANoAck()?0x80000000:0), true)); //4
        }
        catch (Exception e) {
            out(e);
        }
    }
    @Override
    public void setData(byte[] val, Counter counter) {
        try {
            this.setSize(getBytes16(val, counter, true));
            this.setURBFunction(getBytes16(val, counter, true));
            int v = getBytes32(val, counter, true);
            // Masking limits the id to 31 bits, so the flag bit never ends up in it. For example,
            // 0x80000005 parses as id 5 with NoAck true.
            this.setRequestId(v & 0x7fffffff);
            this.setANoAck((v & 0x80000000) != 0);
        }
        catch (Exception e) {
            out(e);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public int getRequestVal()
    {
        // Uses the same packing as getData, so callers can get the raw third word without encoding
        // the whole header.
        return this.getRequestId() | (this.isANoAck() ? 0x80000000 : 0);
    }
    @Override
    public String toString() {
        return "Size=" + getSize()+", URBFunction=" + toHex16(getURBFunction())+", isANoAck=" + this.isANoAck();
    }

    //------------------------------------------------------------------------------------------------------------------
    //TS_URB_HEADER get set

    public int getSize() {
        return size;
    }
    public void setSize(int val) {
        this.size = val;
    }

    public int getURBFunction() {
        return urbFunction;
    }
    public void setURBFunction(int val) {
        this.urbFunction = val;
    }

    public int getRequestId() {
        return requestId;
    }
    public void setRequestId(int val) {
        requestId = val;
    }

    public boolean isANoAck() {
        return aNoAck;
    }
    public void setANoAck(boolean val) {
        this.aNoAck = val;
    }
}
