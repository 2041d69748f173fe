package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Vendor or class request body: transferFlags (4 bytes), requestTypeReservedBits (1 byte), request
 * (1 byte), value (2 bytes), index (2 bytes), padding (2 bytes), for 12 bytes in total. All
 * multi-byte fields are little-endian.
 */
public class TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST extends TS_URB_HEADERObject{

    /**
     * A 32-bit field read and written as a whole int. Per the getter notes, 0 means OUT and 1
     * means IN.
     */
    int transferFlags           = 0; // CustomBasedObject: declared with an anonymous enumeration
    /**
     * Kept as a full byte on the wire. The recipient, type and reserved bits are packed inside it
     * and are not split apart here.
     */
    int requestTypeReservedBits = 0; //ts_Base_Str  A 5-bit unsigned integer. This field is reserved.
    int request                 = 0; //ts_Base_Str  A byte representing the request being sent to the recipient.
    int value                   = 0; //ts_Base_Str A 16-bit unsigned integer.
    int index                   = 0; //ts_Base_Str A 16-bit unsigned integer.
    byte[] padding              = BYTES_NULL_TERMINATED_2_16BITS; //variable size of 0x00 bytes (array callled same by protocol)

    public TS_URB_CONTROL_VENDOR_OR_CLASS_REQUEST(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
        try{
            // The write order must stay the same as setData, because the two 1-byte fields and the
            // two 2-byte fields would otherwise silently swap meaning.
            buffer.write(getBytes32(getTransferFlags(), true));
            // Only a single byte is written. The reserved bits inside it are sent exactly as
            // stored and are not forced to zero here.
            buffer.write(getBytes8(getRequestTypeReservedBits()));
            buffer.write(getBytes8(getRequest()));
            buffer.write(getBytes16(getValue(), true));
            buffer.write(getBytes16(getIndex(), true));
            // Padding is forced to 2 bytes, so the body stays at 12 bytes.
            buffer.write(getBytesBySyze(getPadding(), 2));
        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        try{
            // The read order mirrors getDataURB, and the counter advances 4, 1, 1, 2, 2 and then 2
            // bytes.
            setTransferFlags(getBytes32(readBytes, c, true));
            setRequestTypeReservedBits(getBytes8(readBytes, c));
            setRequest(getBytes8(readBytes, c));
            setValue(getBytes16(readBytes, c, true));
            setIndex(getBytes16(readBytes, c, true));
            // The padding is stored as received and is not checked for zeros.
            setPadding(copyOfRange(readBytes, c, 2));
        }catch (Exception ex){out(ex);}
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>transferFlags</p>
     * <p>customBasedObjects: declared with an anonymous enumeration</p>
     * <p></p>
     * @return transferFlags (MUST be 32 bit by Protocol) 4Bytes
     * <p>anonymous enumeration</p>
     *   <p>0: USBD_TRANSFER_DIRECTION_OUT</p>
     *   <p>1: USBD_TRANSFER_DIRECTION_IN</p>
     */
    public int getTransferFlags() {
        return transferFlags;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>transferFlags</p>
     * <p>customBasedObjects: declared with an anonymous enumeration</p>
     * <p></p>
     * @param transferFlags transferFlags (MUST be 32 bit by Protocol) 4Bytes
     * <p>anonymous enumeration</p>
     *   <p>0: USBD_TRANSFER_DIRECTION_OUT</p>
     *   <p>1: USBD_TRANSFER_DIRECTION_IN</p>
     */
    public void setTransferFlags(int transferFlags) {
        this.transferFlags = transferFlags;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>requestTypeReservedBits</p>
     * <p>ts_Base_Str</p>
     * <p>This field should be treated as a bitmap containing the following variables:</p>
     * <p>
     *     A Recipient (2 bits): Recipient is a 2-bit portion of the RequestTypeReservedBits field of the embedded TS_URB_HEADER structure.
     *     This value can be one of Recipient (Recipient=0x02 is not properly defined in this version of the protocol)</p>

     * <p>B Type (2 bits): Type is a 2-bit portion of the RequestTypeReservedBits field of the TS_URB_HEADER structure.
     * Type can be one of the following:</p>

     * <p>C ReservedBits (5 bits): This field is reserved. The client MUST send the ReservedBits field as 0. The server MUST ignore receipt of this field.</p>
     * <p>Recipient: <p>D value: 0: USBD_TRANSFER_DIRECTION_OUT<p>E Description: The request is sent to the device.</p>
     * <p>Recipient: <p>D value: 1: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an interface.</p>
     * <p>Recipient: <p>D value: 2: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an endpoint.</p>
     * <p>Recipient: <p>D value: 3: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to a recipient other than the device, interface or endpoint.</p>
     * <p>Type: <p>D value: 0: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to the device.</p>
     * <p>Type: <p>D value: 1: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an interface.</p>
     * <p>Type: <p>D value: 2: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an endpoint.</p>
     * @return requestTypeReservedBits
     */
    public int getRequestTypeReservedBits() {
        return requestTypeReservedBits;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>requestTypeReservedBits</p>
     * <p>ts_Base_Str</p>
     * <p>This field should be treated as a bitmap containing the following variables:</p>
     * <p>
     *     A Recipient (2 bits): Recipient is a 2-bit portion of the RequestTypeReservedBits field of the embedded TS_URB_HEADER structure.
     *     This value can be one of Recipient (Recipient=0x02 is not properly defined in this version of the protocol)</p>

     * <p>B Type (2 bits): Type is a 2-bit portion of the RequestTypeReservedBits field of the TS_URB_HEADER structure.
     * Type can be one of the following:</p>

     * <p>C ReservedBits (5 bits): This field is reserved. The client MUST send the ReservedBits field as 0. The server MUST ignore receipt of this field.</p>
     * <p>Recipient: <p>D value: 0: USBD_TRANSFER_DIRECTION_OUT<p>E Description: The request is sent to the device.</p>
     * <p>Recipient: <p>D value: 1: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an interface.</p>
     * <p>Recipient: <p>D value: 2: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an endpoint.</p>
     * <p>Recipient: <p>D value: 3: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to a recipient other than the device, interface or endpoint.</p>
     * <p>Type: <p>D value: 0: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to the device.</p>
     * <p>Type: <p>D value: 1: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an interface.</p>
     * <p>Type: <p>D value: 2: USBD_TRANSFER_DIRECTION_OUT<p> E Description: The request is sent to an endpoint.</p>
     * @param requestTypeReservedBits requestTypeReservedBits
     */
    public void setRequestTypeReservedBits(int requestTypeReservedBits) {
        this.requestTypeReservedBits = requestTypeReservedBits;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>request</p>
     * <p>ts_Base_Str</p>
     * <p>A byte representing the request being sent to the recipient.</p>
     * @return request (MUST be 8 bit by Protocol) 1Byte
     */
    public int getRequest() {
        return request;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>request</p>
     * <p>ts_Base_Str</p>
     * <p>A byte representing the request being sent to the recipient.</p>
     * @param request request (MUST be 8 bit by Protocol) 1Byte
     */
    public void setRequest(int request) {
        this.request = request;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>value</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. It identifies a request-specific parameter (example: holds the inquired descriptor type in a get descriptor request).</p>
     * @return value (MUST be 16 bit by Protocol) 2Bytes
     */
    public int getValue() {
        return value;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>value</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. It identifies a request-specific parameter (example: holds the inquired descriptor type in a get descriptor request).</p>
     * @param value value (MUST be 16 bit by Protocol) 2Bytes
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>index</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. It identifies some component (example: interface or entity) associated with a request-specific parameter (example: the interface number).</p>
     * @return index (MUST be 16 bit by Protocol) 2Bytes
     */
    public int getIndex() {
        return index;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>index</p>
     * <p>ts_Base_Str</p>
     * <p>A 16-bit unsigned integer. It identifies some component (example: interface or entity) associated with a request-specific parameter (example: the interface number).</p>
     * @param index index (MUST be 16 bit by Protocol) 2Bytes
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>padding</p>
     * <p>ts_Base</p>
     * <p>variable size of 0x00 bytes - This field MUST be an array of two bytes. To ensure 32-bit alignment for the starting address of the TransferBufferSize field in the TS_URB_PIPE_REQUEST structure that follows,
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
     * <p>variable size of 0x00 bytes - This field MUST be an array of two bytes. To ensure 32-bit alignment for the starting address of the TransferBufferSize field in the TS_URB_PIPE_REQUEST structure that follows,
     * this 2-byte padding is added to align the 32-bit compatible SetupPacket with a 32-bit boundary.
     * The client and the server MUST transmit the NUL byte in the padding and MUST ignore it on receip</p>
     * @param padding padding
     */
    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    @Override
    public String toString() {
        // padding is left out of this text, and only the numeric fields appear after the header.
        return super.toString()+"\r\n" +
                "TransferFlags="+getTransferFlags()+", " +
                "RequestTypeReservedBits="+getRequestTypeReservedBits()+", " +
                "Request ="+getRequest()+", " +
                "Value  ="+getValue()+", " +
                "Index ="+getIndex()+"";
    }
}
