package com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface;

import com.syrevia.rdp.RDPSession;

/**
 * <DropdownMenu value="[MS-RDPEUSB] 2.2.7.5 URB Completion No Data"/>
 * The URB Completion No Data message is similar to the URB Completion message. See section 2.2.7.3 for documentation on the URB Completion message.
 * This message MUST be sent for a URB Message of type TRANSFER_IN_REQUEST if the request fails and the TS_URB_TRANSFER_IN_REQUEST structure (2.2.9.11 TS_URB_TRANSFER_IN_REQUEST)
 * contains a non-zero OutputBufferSize field. This message MUST be sent regardless of the Status field of the TS_URB_RESULT_HEADER structure (section 2.2.10.1) of the URB_COMPLETION_NO_DATA message.
 */
public class URBCompletionNoData extends URBCompletionObject{


    /**
     * Shares the URB completion layout. The No Data variant still writes an OutputBufferSize
     * field, which URBCompletionObject controls through writeOutputBuffer.
     */
    public URBCompletionNoData(RDPSession session) {
        super(session);
        writeOutputBuffer = false;
    }

    @Override
    public int getFunctionId()
    {
        // This is the No Data completion id, which URBCompletionUnknown picks when its buffer is
        // empty.
        return 0x00000102;
    }

}
