package com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.TS_URB_RESULT_HEADERObject;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

/**
 * Base class for the URB completion messages. Subclasses supply only getFunctionId, and the wire
 * layout is fixed here: requestId, the length-prefixed TS_URB_RESULT, hResult, then the output
 * size and bytes.
 */
public abstract class URBCompletionObject extends SharedMessageHeaderObject {


    int requestId    = 0; //ts_Base_Str A 32-bit unsigned integer. This field MUST be set by the client such that it matches the RequestId field of the URB Message being completed.
    /**
     * This field starts as null. It must be set through setTsUrbResult before getData or setData
     * is called, otherwise both fail inside the try and only log the error.
     */
    TS_URB_RESULT_HEADERObject tsUrbResult = null; //CustomBasedObject:
    int hResult            = 0; //ts_Base  A status code, as specified in [MS-ERREF] section 2.1
    int outputBufferSize   = 0; //ts_Base A 32-bit unsigned integer. OutputBufferSize can be zero for all URBs except the TRANSFER_IN_REQUEST ([MSDN-BULKURB]).
    byte[] outputBuffer    = BYTES_NULL; //variable length bytes, but must be equal with length on outer bufferSize
    /**
     * When false, getData writes only the stored outputBufferSize and no bytes follow. This lets a
     * No Data completion report a non-zero size with no payload.
     */
    boolean writeOutputBuffer = true;

    public URBCompletionObject(RDPSession session) {
        super(session);
    }

    @Override
    public int getInterfaceValue() {
        return 0;
    }

    @Override
    public int getMask() {
        return 0x40000000;
    }

    @Override
    public void initHeader(QueryInterfaceHeader urbHeader) {
        try {
            urbHeader.setGetDataFunction(true);
            urbHeader.setSetDataFunction(true);
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public void getData(RDPDataBuffer buffer)
    {
        // The shared header comes first, and the completion body follows it.
        super.getData(buffer);

        try{
            buffer.write(getBytes32(getRequestId(), true));
            // The result structure is serialised first so that its length can be written ahead of
            // it. For example, a 16-byte result writes 0x00000010 followed by the 16 bytes.
            byte[] urb = getTsUrbResult().getData();
            buffer.write(getBytes32(urb.length, true));
            buffer.write(urb);
            buffer.write(getBytes32(getHResult(), true));
            if(isWriteOutputBuffer())
            {
                byte[] out = getOutputBuffer();
                // outputBufferSize is overwritten with the real array length, so after getData the
                // size field matches the bytes that were sent.
                setOutputBufferSize(out.length);
                buffer.write(getBytes32(out.length, true));
                buffer.write(out);
            }
            else
            {
                // Only the size is written here. Readers must not expect OutputBuffer bytes after
                // it.
                buffer.write(getBytes32(getOutputBufferSize(), true));
            }


        }catch (Exception ex){out(ex);}
    }

    @Override
    public void setData(byte[] readBytes, Counter c)
    {
        try{
            setRequestId(getBytes32(readBytes, c, true));

            // The 4-byte result length is read first, then that many bytes are copied. The
            // TS_URB_RESULT is parsed from its own fresh counter, so overruns inside it do not
            // move c.
            byte[] urb = copyOfRange(readBytes, c, getBytes32(readBytes, c, true));
            getTsUrbResult().setData(urb, createCounter());

            setHResult(getBytes32(readBytes, c, true));

            // The stored size is taken from the wire and is then used as the copy length. No Data
            // completions carry no buffer bytes, so nothing is copied for them.
            setOutputBufferSize(getBytes32(readBytes, c, true));

            setOutputBuffer(isWriteOutputBuffer() ? copyOfRange(readBytes, c, getOutputBufferSize()) : BYTES_NULL);


        }catch (Exception ex){out(ex);}
    }


    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>requestId</p>
     * <p>ts_Base_Str</p>
     * <p>A 32-bit unsigned integer. This field MUST be set by the client such that it matches the RequestId field of the URB Message being completed.</p>
     * @return requestId (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getRequestId() {
        return requestId;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>requestId</p>
     * <p>ts_Base_Str</p>
     * <p>A 32-bit unsigned integer. This field MUST be set by the client such that it matches the RequestId field of the URB Message being completed.</p>
     * @param requestId requestId (MUST be 32 bit by Protocol) 4 Bytes
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>tsUrbResult</p>
     * <p>TS_URB_RESULT_HEADERObject:</p>
     * <p>An embedded structure of type TS_URB_RESULT_HEADER.
     * This field MUST be set by the client to the size of this structure (TS_URB_RESULT_HEADER and size of any sub-structures).</p>
     * @return TS_URB_RESULT_HEADERObject
     */
    public TS_URB_RESULT_HEADERObject getTsUrbResult() {
        return tsUrbResult;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>tsUrbResult</p>
     * <p>TS_URB_RESULT_HEADERObject:</p>
     * <p>An embedded structure of type TS_URB_RESULT_HEADER.
     * This field MUST be set by the client to the size of this structure (TS_URB_RESULT_HEADER and size of any sub-structures).</p>
     * @param tsUrbResult TS_URB_RESULT_HEADERObject
     */
    public void setTsUrbResult(TS_URB_RESULT_HEADERObject tsUrbResult) {
        this.tsUrbResult = tsUrbResult;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>hResult</p>
     * <p>ts_Base</p>
     * <p>A status code, as specified in [MS-ERREF] section 2.1.</p>
     * @return hResult (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getHResult() {
        return hResult;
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
     * <p>outputBufferSize</p>
     * <p>ts_Base</p>
     * <p>A 32-bit unsigned integer. Size of the data in the OutputBuffer.</p>
     * @return outputBufferSize (MUST be 32 bit by Protocol) 4 Bytes
     */
    public int getOutputBufferSize() {
        return outputBufferSize;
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
     * <p>A variable length bytes. Size of the data in the OutputBuffer.
     * The RequestId field of the URB Message may have been saved at the server. In that case, the data MUST be inserted in the OutputBufferField.</p>
     * @return outputBuffer
     */
    public byte[] getOutputBuffer() {
        return outputBuffer;
    }

    /**
     * <DropdownMenu value="Getter and Setter">
     * <p>outputBuffer</p>
     * <p>ts_Base</p>
     * <p>A variable length bytes. Size of the data in the OutputBuffer.
     * The RequestId field of the URB Message may have been saved at the server. In that case, the data MUST be inserted in the OutputBufferField.</p>
     * @param outputBuffer outputBuffer
     */
    public void setOutputBuffer(byte[] outputBuffer) {
        this.outputBuffer = outputBuffer;
    }

    /**
     * Decides how getData writes the output section and whether setData reads buffer bytes.
     */
    public boolean isWriteOutputBuffer() {
        return writeOutputBuffer;
    }

    public void setWriteOutputBuffer(boolean writeOutputBuffer) {
        this.writeOutputBuffer = writeOutputBuffer;
    }
}
