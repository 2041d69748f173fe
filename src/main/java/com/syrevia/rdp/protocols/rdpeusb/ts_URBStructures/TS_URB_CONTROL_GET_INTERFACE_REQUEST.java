package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Get-interface body: a 16-bit interface number followed by 2 padding bytes, for 4 bytes in total.
 */
public class TS_URB_CONTROL_GET_INTERFACE_REQUEST extends TS_URB_HEADERObject{

    int interfaceVal    = 0; //ts_Base_Str A 16-bit unsigned integer.
    byte[] padding      = BYTES_NULL_TERMINATED_2_16BITS; //ts_Base variable Length bytes.

    public TS_URB_CONTROL_GET_INTERFACE_REQUEST(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
        try
        {
            buffer.write(getBytes16(getInterfaceVal(), true));
            // Exactly 2 padding bytes are always written, whatever the length of the stored
            // padding array, so the wire size stays fixed at 4.
            buffer.write(getBytesBySyze(getPadding(), 2));
        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        try{
            setInterfaceVal(getBytes16(readBytes, c, true));
            // The received padding is kept as-is, and its contents are not checked.
            setPadding(copyOfRange(readBytes, c, 2));
        }catch (Exception ex){out(ex);}
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>InterfaceVal</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. Interface number of the interface that has its alternate setting queried.</p>
     * @return InterfaceVal (MUST be 16 bit by Protocol) 2Bytes
     */
    public int getInterfaceVal() {
        return interfaceVal;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>InterfaceVal</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. Interface number of the interface that has its alternate setting queried.</p>
     * @param interfaceVal InterfaceVal (MUST be 16 bit by Protocol) 2Bytes
     */
    public void setInterfaceVal(int interfaceVal) {
        this.interfaceVal = interfaceVal;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>padding</p>
     * <p>ts_Base</p>
     * <p>variable Length bytes - The client and the server MUST transmit the NUL byte in the padding and MUST ignore it on receipt.</p>
     * @return padding
     */
    public byte[] getPadding() {
        return padding;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>padding</p>
     * <p>ts_Base</p>
     * <p>variable Length bytes - The client and the server MUST transmit the NUL byte in the padding and MUST ignore it on receipt.</p>
     * @param padding padding
     */
    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

}
