package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * <DropdownMenu value="[MS-RDPEUSB] 2.2.9.14 TS_URB_CONTROL_TRANSFER_EX"/>The TS_URB_CONTROL_TRANSFER_EX structure is similar to the TS_URB_CONTROL_TRANSFER structure (section 2.2.9.2) used to send a URB_FUNCTION_CONTROL_TRANSFER to the device,
 * but allows assigning a time out to define the maximum time the request should remain in the queue without being executed.
 * This structure is populated according to the Device Class Definition.
 */
public class TS_URB_CONTROL_TRANSFER_EX extends TS_URB_HEADERTransferFlagsObject{

    /**
     * Timeout is in milliseconds and is sent as a 32-bit little-endian value. Values above
     * Integer.MAX_VALUE show up as negative in this int.
     */
    int timeout     = 0;  //ts_Base_Str A 32-bit unsigned integer. Prescribed time in milliseconds that the client has to complete a transfer request before it cancels the transfer.
    byte[] setupPacket  = BYTES_NULL_TERMINATED_8_64BITS; //variable size of 0x00 bytes

    public TS_URB_CONTROL_TRANSFER_EX(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
        // Layout is: parent transfer-flags section, then timeout (4 bytes), then the setup packet
        // (8 bytes). This is the control transfer layout with the timeout placed in front of the
        // setup packet.
        super.getDataURB(buffer);
        try{
            buffer.write(getBytes32(getTimeout(), true));
            // The setup packet is fixed at 8 bytes on the wire.
            buffer.write(getBytesBySyze(getSetupPacket(), 8));
        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        // The parent fields are read first so that the counter is positioned at the timeout.
        super.setData(readBytes, c);
        try{
            setTimeout(getBytes32(readBytes, c, true));
            setSetupPacket(copyOfRange(readBytes, c, 8));
        }catch (Exception ex){out(ex);}
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>timeout</p>
     * <p>ts_Base_Str</p>
     * <p>A 32-bit unsigned integer. Prescribed time in milliseconds that the client has to complete a transfer request before it cancels the transfer.</p>
     * @return timeout (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>timeout</p>
     * <p>ts_Base_Str</p>
     * <p>A 32-bit unsigned integer. Prescribed time in milliseconds that the client has to complete a transfer request before it cancels the transfer.</p>
     * @param timeout timeout (MUST be 32 bit by Protocol) 4 Bytes
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>setupPacket</p>
     * <p>ts_Base_Str</p>
     * <p>A byte array containing a SETUP packet ([MSDN-BULKURB]) that the control endpoint can decode.
     * This 8-bytes field is normally transmitted with a specific bits ordering. However, if the server and client are the same endianness,
     * and the HID device does not understand the specific ordering, then this field MUST be transmitted in a 32-bit compatible structure, such as USB_SETUP_PACKET.
     * The byte arrays are treated as bitmaps when mapping to a structure.
     * When the byte array is treated as a 32-bit-compatible structure such as USB_SETUP_PACKET, the Length field MUST hold the eight byte before any alignment.</p>
     * @return setupPacket 8 Bytes
     */
    public byte[] getSetupPacket() {
        return setupPacket;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>setupPacket</p>
     * <p>ts_Base_Str</p>
     * <p>A byte array containing a SETUP packet ([MSDN-BULKURB]) that the control endpoint can decode.
     * This 8-bytes field is normally transmitted with a specific bits ordering. However, if the server and client are the same endianness,
     * and the HID device does not understand the specific ordering, then this field MUST be transmitted in a 32-bit compatible structure, such as USB_SETUP_PACKET.
     * The byte arrays are treated as bitmaps when mapping to a structure.
     * When the byte array is treated as a 32-bit-compatible structure such as USB_SETUP_PACKET, the Length field MUST hold the eight byte before any alignment.</p>
     * @param setupPacket setupPacket 8 Bytes
     */
    public void setSetupPacket(byte[] setupPacket)
    {
        this.setupPacket = setupPacket;
    }


}
