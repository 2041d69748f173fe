package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Control transfer: the parent's transfer-flags section comes first, then a fixed 8-byte setup
 * packet.
 */
public class TS_URB_CONTROL_TRANSFER extends TS_URB_HEADERTransferFlagsObject{

    /**
     * This defaults to 8 bytes, so a setup packet that was never set is still sent with the
     * correct size.
     */
    byte[] setupPacket = BYTES_NULL_TERMINATED_8_64BITS; //variable size of 0x00 bytes

    public TS_URB_CONTROL_TRANSFER(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
        // The parent section has to come first, because setData reads it in the same position.
        super.getDataURB(buffer);
        try{
            // Always exactly 8 bytes are written, whatever the length of the array.
            buffer.write(getBytesBySyze(getSetupPacket(), 8));
        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        super.setData(readBytes, c);
        try{
            // After the parent fields, exactly 8 bytes are copied for the setup packet.
            setSetupPacket(copyOfRange(readBytes, c, 8));
        }catch (Exception ex){out(ex);}
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>setupPacket</p>
     * <p>ts_Base: variable size of 0x00 bytes</p>
     * <p>A byte array containing a SETUP packet ([MSDN-BULKURB]) that the control endpoint can decode.
     * This 8-bytes field is normally transmitted with a specific bits ordering. However, if the server and client are the same endianness,
     * and the HID device does not understand the specific ordering, then this field MUST be transmitted in a 32-bit compatible structure, such as USB_SETUP_PACKET.
     * The byte arrays are treated as bitmaps when mapping to a structure.
     * When the byte array is treated as a 32-bit-compatible structure such as USB_SETUP_PACKET, the Length field MUST hold the eight byte before any alignment.</p>
     * @return setupPacket
     */
    public byte[] getSetupPacket() {
        return setupPacket;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>setupPacket</p>
     * <p>ts_Base: variable size of 0x00 bytes</p>
     * <p>A byte array containing a SETUP packet ([MSDN-BULKURB]) that the control endpoint can decode.
     * This 8-bytes field is normally transmitted with a specific bits ordering. However, if the server and client are the same endianness,
     * and the HID device does not understand the specific ordering, then this field MUST be transmitted in a 32-bit compatible structure, such as USB_SETUP_PACKET.
     * The byte arrays are treated as bitmaps when mapping to a structure.
     * When the byte array is treated as a 32-bit-compatible structure such as USB_SETUP_PACKET, the Length field MUST hold the eight byte before any alignment.</p>
     * @param setupPacket setupPacket
     */
    public void setSetupPacket(byte[] setupPacket)
    {
        this.setupPacket = setupPacket;
    }
}
