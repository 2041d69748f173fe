/*
 * Carries the outcome of an isochronous transfer: start frame, error count, and one
 * USBD_ISO_PACKET_DESCRIPTOR per packet. getDataURB writes the payload, taking the packet count
 * from the list size, and the inherited getData wraps it with the header. setData reads the same
 * fields in wire order and builds descriptors from the shared counter. The descriptor list is
 * created lazily and is used in both directions.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.msdn.windowsHardware.develop.drivers.deviceAndDriverTechnologies.busAndPortDrivers.universalSerialBus.usbStructures.USBD_ISO_PACKET_DESCRIPTOR;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
typedef struct _TS_URB_ISOCH_TRANSFER_RESULT {
  UINT32 StartFrame;
  UINT32 NumberOfPackets;
  UINT32 ErrorCount;
  USBD_ISO_PACKET_DESCRIPTOR IsoPackets[];
} TS_URB_ISOCH_TRANSFER_RESULT;
 */

public class TS_URB_ISOCH_TRANSFER_RESULT extends TS_URB_RESULT_HEADERObject
{
    //TS_URB_ISOCH_TRANSFER_RESULT var
    int startFrame = 0;
    int errorCount = 0;
    List<USBD_ISO_PACKET_DESCRIPTOR> isoPacket = null;

    public TS_URB_ISOCH_TRANSFER_RESULT(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getDataURB(RDPDataBuffer dataBuffer) {
        try {
            dataBuffer.write( getBytes32(this.getStartFrame(), true));
            List<USBD_ISO_PACKET_DESCRIPTOR> p = this.getIsoPacket();
            // NumberOfPackets is taken from the list, so it always matches the descriptors written
            // after ErrorCount.
            dataBuffer.write( getBytes32(p.size(), true));
            dataBuffer.write( getBytes32(this.getErrorCount(), true));
            for(USBD_ISO_PACKET_DESCRIPTOR e : p) {
                e.getData(dataBuffer);
            }
        }
        catch (Exception e) {
            out(e);
        }
    }
    @Override
    public void setData(byte[] val, Counter counter) {
        try {
            USBD_ISO_PACKET_DESCRIPTOR isoPacketDescriptor = null;
            this.setStartFrame( getBytes32(val, counter, true));
            int p = getBytes32(val, counter, true);
            // Rejects any count larger than the whole buffer's byte count. For example, with a
            // 100-byte buffer a count of 101 throws and the catch passes it to out, while a count
            // of 100 or less proceeds.
            if(p > val.length) {
                throw new IllegalArgumentException("NumberOfPackets exceeds data length: " + p);
            }
            // Read only after the check, so a rejected count leaves the error count at its
            // previous value.
            this.setErrorCount( getBytes32(val, counter, true));
            // Descriptors are appended to any already present, so parsing into the same object
            // again adds to its packets.
            List<USBD_ISO_PACKET_DESCRIPTOR> l = getIsoPacket();
            for(int i=0;i<p;i++) {
                isoPacketDescriptor = new USBD_ISO_PACKET_DESCRIPTOR(this.getRDPSession());
                isoPacketDescriptor.setData(val, counter);
                l.add(isoPacketDescriptor);
            }
        }
        catch (Exception e) {
            out(e);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    //TS_URB_ISOCH_TRANSFER_RESULT get set

    public int getStartFrame() {
        return startFrame;
    }
    public void setStartFrame(int val) {
        this.startFrame = val;
    }

    public int getErrorCount() {
        return errorCount;
    }
    public void setErrorCount(int val) {
        errorCount = val;
    }

    public List<USBD_ISO_PACKET_DESCRIPTOR> getIsoPacket() {
        if(this.isoPacket == null) isoPacket = new CopyOnWriteArrayList<USBD_ISO_PACKET_DESCRIPTOR>();
        return this.isoPacket;
    }
    public void setIsoPacket(List<USBD_ISO_PACKET_DESCRIPTOR> val) {
        this.isoPacket = val;
    }
}
