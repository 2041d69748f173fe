package com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

/**
 * <DropdownMenu value="[MS-RDPEUSB] 2.2.7.2 IOControl Completion"/>
 * The IOControl Completion message is a response to an IOControl message sent by the client. This message is sent on a per device data channel.
 * The client MUST respond with a successful response if the request is understood. The server MUST wait for a response from the client unless the device has been unplugged or a UsbDtChannelClosed (section 3.2.4.1) notification is received on the device data channel.
 * The client MUST support receiving an IOControl Completion message on the device notification channel since Windows clients are known to respond on this channel.
 */
public class IOControlCompletion extends SharedMessageHeaderObject{

    /**
     * Fields are written in the order requestId, hResult, information, size and buffer, and
     * setData reads them back in that same order, so reordering the fields here breaks the wire
     * layout.
     */
    int requestId = 0;
    int hResult = 0;
    int information = 0;
    /**
     * getData and setData never read or write this field. The size on the wire is always taken
     * from the length of outputBuffer, so setting it alone changes nothing that is sent.
     */
    int outputBufferSize = 0;
    /**
     * BYTES_NULL is the default, so getData can take its length without a null check and an empty
     * completion still writes a size field.
     */
    byte[] outputBuffer = BYTES_NULL;

    public IOControlCompletion(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public int getInterfaceValue() {
        return 0;
    }

    @Override
    public int getMask() {
        // Shared by every completion class in this package, so this message goes out under the
        // same mask as the URB completions.
        return 0x40000000;
    }

    @Override
    public int getFunctionId() {
        // This function id marks IOControl Completion. URB Completion uses 0x101 and URB
        // Completion No Data uses 0x102, so the three values must stay distinct.
        return 0x00000100;
    }

    @Override
    public void initHeader(QueryInterfaceHeader urbHeader) {
        try {
            // The header is flagged for both directions, so the same object can serialise a
            // completion with getData and parse one with setData.
            urbHeader.setGetDataFunction(true);
            urbHeader.setSetDataFunction(true);
        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * <DropdownMenu value="getData - Only part after the HEader">
     * <p>Reads the object data from the buffer provided by the caller writing all the data to it.</p>
     * @param buffer provided by the caller to copy the data to
     */
    @Override
    public void getData(RDPDataBuffer buffer) {
        // The shared header is written first, and every field below follows it in the buffer.
        super.getData(buffer);

        try {
            // All 32-bit fields are little-endian (the true flag), each taking 4 bytes.
            buffer.write(getBytes32(getRequestId(), true));
            buffer.write(getBytes32(getHResult(), true));
            buffer.write(getBytes32(getInformation(), true));

            // The size written on the wire comes from the array itself rather than from
            // outputBufferSize, so the two cannot disagree. For example, a 12-byte buffer writes
            // 0x0000000C followed by the 12 bytes.
            byte[] out = getOutputBuffer();
            buffer.write(getBytes32(out.length, true));
            buffer.write(out);

        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * <DropdownMenu value="setData - Only part after the HEader">
     * <p>Reads the object data from the buffer provided by the caller reading all the data from it.</p>
     * @param readBytes provided by the caller to copy the data from
     * @param c the position of the next byte to be read from readBytes. All reads are from that position forwards
     */
    @Override
    public void setData(byte[] readBytes, Counter c) {

        try {
            // Reads start at the counter position, and each read moves the counter on by its
            // width.
            setRequestId(getBytes32(readBytes, c, true));
            setHResult(getBytes32(readBytes, c, true));
            setInformation(getBytes32(readBytes, c, true));

            // The length argument is evaluated first, so the counter passes the 4-byte size and
            // then copyOfRange takes that many bytes. A size of 0 gives an empty buffer, and
            // outputBufferSize is left unchanged.
            byte[] out = copyOfRange(readBytes, c, getBytes32(readBytes, c, true));
            setOutputBuffer(out);

        } catch (Exception ex) {
            // A short or truncated input ends parsing here. Fields read before the failure keep
            // their new values, and later fields keep their old ones.
            out(ex);
        }
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>requestId</p>
     * <p>ts_Base_Str</p>
     * <p>A 32-bit unsigned integer. The identifier can be retrieved from the RequestId field of the IOControl message (section 2.2.7.1) that is being completed.</p>
     * @return requestId (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getRequestId() {
        return this.requestId;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>requestId</p>
     * <p>ts_Base_Str</p>
     * <p>A 32-bit unsigned integer. The identifier can be retrieved from the RequestId field of the IOControl message (section 2.2.7.1) that is being completed.</p>
     * @param requestId requestId (MUST be 32 bit by Protocol) 4 Bytes
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>hResult</p>
     * <p>ts_Base</p>
     * <p>A status code, as specified in [MS-ERREF] section 2.1.</p>
     * @return hResult (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getHResult() {
        return this.hResult;
    }

    /**
     *  <DropdownMenu value="Getter and Setter">
     * <p>hResult</p>
     * <p>ts_Base</p>
     * <p>A status code, as specified in [MS-ERREF] section 2.1.</p>
     * @param hResult hResult (MUST be 32 bit by Protocol) 4 Bytes
     */
    public void setHResult(int hResult) {
        this.hResult = hResult;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>information</p>
     * <p>ts_Base_Str</p>
     * <p>If the actual response received for an IOCONTROL request (whether through UDT or synchronously) was for a system-defined I/O control
     * operation, this field MUST be set to the value of Information field of the IO_STATUS_BLOCK structure ([MS-FSCC] section 2.4.3),
     * which indicates additional information to the management system about the IOCONTROL operation. If the actual response received from Windows
     * was for a WDF (Windows Driver Framework) user-mode client driver, then this field MUST be set to an implementation-specific value that modifies the hResult field.</p>
     * @return information (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getInformation() {
        return this.information;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>information</p>
     * <p>ts_Base_Str</p>
     * <p>If the actual response received for an IOCONTROL request (whether through UDT or synchronously) was for a system-defined I/O control
     * operation, this field MUST be set to the value of Information field of the IO_STATUS_BLOCK structure ([MS-FSCC] section 2.4.3),
     * which indicates additional information to the management system about the IOCONTROL operation. If the actual response received from Windows
     * was for a WDF (Windows Driver Framework) user-mode client driver, then this field MUST be set to an implementation-specific value that modifies the hResult field.</p>
     * @param information information (MUST be 32 bit by Protocol) 4 Bytes
     */
    public void setInformation(int information)
    {
        this.information = information;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>outputBufferSize</p>
     * <p>ts_Base</p>
     * <p>A 32-bit unsigned integer. Size of the data in the OutputBuffer.</p>
     * @return outputBufferSize (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getOutputBufferSize() {
        return this.outputBufferSize;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>outputBufferSize</p>
     * <p>ts_Base</p>
     * <p>A 32-bit unsigned integer. Size of the data in the OutputBuffer.</p>
     * @param outputBufferSize outputBufferSize (MUST be 32 bit by Protocol) 4 Bytes
     */
    public void setOutputBufferSize(int outputBufferSize) {
        this.outputBufferSize = outputBufferSize;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>outputBuffer</p>
     * <p>ts_Base</p>
     * <p>A variable length bytes - The length is supposed to be the same as OutputBufferSize field,
     * except in the error cases where the OutputBuffer field is not present.
     * The data MUST be inserted in the OutputBufferSize field of the IOCONTROL request only if the RequestId field of the IOCONTROL request was saved in stream ID tracking for this device data channel.
     * IOCONTROL requests have a byte limit on the OutputBuffer ([MSDN-IOCONTROL]),
     * but noncompliant servers or kernel extensions may exceed this limit, in which case the data MUST be inserted in the stream.
     * </p>
     * @return outputBuffer
     */
    public byte[] getOutputBuffer() {
        return this.outputBuffer;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>outputBuffer</p>
     * <p>ts_Base</p>
     * <p>A variable length bytes - The length is supposed to be the same as OutputBufferSize field,
     * except in the error cases where the OutputBuffer field is not present.
     * The data MUST be inserted in the OutputBufferSize field of the IOCONTROL request only if the RequestId field of the IOCONTROL request was saved in stream ID tracking for this device data channel.
     * IOCONTROL requests have a byte limit on the OutputBuffer ([MSDN-IOCONTROL]),
     * but noncompliant servers or kernel extensions may exceed this limit, in which case the data MUST be inserted in the stream.
     * </p>
     * @param readBytes outputBuffer
     */
    public void setOutputBuffer(byte[] readBytes) {
        this.outputBuffer = readBytes;
    }
}
