package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Get-status body: a 16-bit index followed by 2 padding bytes, for 4 bytes in total.
 */
public class TS_URB_CONTROL_GET_STATUS_REQUEST extends TS_URB_HEADERObject{

    int index           = 0; //ts_Base_Str  A 16-bit unsigned integer.
    byte[] padding      = BYTES_NULL_TERMINATED_2_16BITS; //CustomBaseObject:

    public TS_URB_CONTROL_GET_STATUS_REQUEST(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
        try{
            buffer.write(getBytes16(getIndex(), true));
            // The padding is forced to 2 bytes, so a padding array that was set with a different
            // length does not change the wire size.
            buffer.write(getBytesBySyze(getPadding(), 2));
        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        try{
            setIndex(getBytes16(readBytes, c, true));
            // The counter moves past the 2 padding bytes, and their values are not checked.
            setPadding(copyOfRange(readBytes, c, 2));
        }catch (Exception ex){out(ex);}
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>Index</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. SC standard feature index.</p>
     * @return Index (MUST be 16 bit by Protocol) 2Bytes
     */
    public int getIndex() {
        return index;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>Index</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. SC standard feature index.</p>
     * @param index Index (MUST be 16 bit by Protocol) 2Bytes
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>padding</p>
     * <p>ts_Base</p>
     * <p>variable Length bytes - This field MUST be an array of two bytes. To ensure 32-bit alignment for the starting address of the TransferBufferSize field in the TS_URB_PIPE_REQUEST structure that follows,
     * this 2-byte padding is added to align the 32-bit compatible SetupPacket with a 32-bit boundary.
     * The client and the server MUST transmit the NUL byte in the padding and MUST ignore it on receipt.</p>
     * @return padding
     */
    public byte[] getPadding() {
        return padding;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>padding</p>
     * <p>ts_Base</p>
     * <p>variable Length bytes - This field MUST be an array of two bytes. To ensure 32-bit alignment for the starting address of the TransferBufferSize field in the TS_URB_PIPE_REQUEST structure that follows,
     * this 2-byte padding is added to align the 32-bit compatible SetupPacket with a 32-bit boundary.
     * The client and the server MUST transmit the NUL byte in the padding and MUST ignore it on receipt.</p>
     * @param padding padding
     */
    public void setPadding(byte[] padding)
    {
        this.padding = padding;
    }
}
