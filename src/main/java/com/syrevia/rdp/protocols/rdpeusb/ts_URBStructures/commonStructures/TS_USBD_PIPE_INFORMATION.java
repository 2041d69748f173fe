/*
 * Holds one pipe's settings and converts them to and from the wire. Parsing reads a 12-byte
 * layout: a 16-bit maximum packet size, 2 padding bytes, then the 32-bit maximum transfer size and
 * pipe flags. It takes its bytes from the caller's shared counter, so an enclosing interface can
 * read several pipes back to back. Errors go to out and leave earlier fields set.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/*
typedef struct _TS_USBD_PIPE_INFORMATION {
  UINT16 MaximumPacketSize;
  UINT8 Padding[2];
  UINT32 MaximumTransferSize;
  UINT32 PipeFlags;
} TS_USBD_PIPE_INFORMATION;
 */

public class TS_USBD_PIPE_INFORMATION extends RDPData
{
    //TS_USBD_PIPE_INFORMATION var
    int maximumPacketSize = 0;
    /**
     * Default padding, used when a pipe is built in code rather than parsed.
     */
    byte[] padding = BYTES_NULL_TERMINATED_2_16BITS;
    int maximumTransferSize = 0;
    int pipeFlags = 0;

    public TS_USBD_PIPE_INFORMATION(RDPSession rdpSession) {
        super(rdpSession);
    }
    @Override
    public void getData(RDPDataBuffer dataBuffer) {
        try {
            dataBuffer.write(getBytes16(this.getMaximumPacketSize(), true));
            // Written from the stored padding, which setData replaces with the bytes it read.
            dataBuffer.write( this.getBytesBySyze(this.getPadding(), 2));
            dataBuffer.write( getBytes32(this.getMaximumTransferSize(), true));
            dataBuffer.write( getBytes32(this.getPipeFlags(),true));
        }
        catch (Exception e) {
            out(e);
        }
    }
    @Override
    public void setData(byte[] val, Counter counter) {
        try {
            this.setMaximumPacketSize( getBytes16(val, counter, true));
            // Reads exactly two bytes, so the counter stays aligned for the 32-bit fields that
            // follow.
            this.setPadding( copyOfRange(val, counter, 2));
            this.setMaximumTransferSize( getBytes32(val, counter, true));
            this.setPipeFlags( getBytes32(val, counter, true));
        }
        catch (Exception e) {
            out(e);
        }
    }
    @Override
    public String toString() {
        // The text form leaves out the padding.
        return "MaximumPacketSize=" + getMaximumPacketSize() + ", MaximumTransferSize=" + getMaximumTransferSize() + ", PipeFlags=" + getPipeFlags();
    }
    //------------------------------------------------------------------------------------------------------------------
    //TS_USBD_PIPE_INFORMATION var get set

    public int getMaximumPacketSize() {
        return maximumPacketSize;
    }
    public void setMaximumPacketSize(int val) {
        this.maximumPacketSize = val;
    }

    public byte[] getPadding() {
        return padding;
    }
    public void setPadding(byte[] val) {
        this.padding = val;
    }

    public int getMaximumTransferSize() {
        return maximumTransferSize;
    }
    public void setMaximumTransferSize(int val) {
        this.maximumTransferSize = val;
    }

    public int getPipeFlags() {
        return pipeFlags;
    }
    public void setPipeFlags(int val) {
        this.pipeFlags = val;
    }
}
