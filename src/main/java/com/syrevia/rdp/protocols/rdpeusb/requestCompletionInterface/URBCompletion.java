package com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface;

import com.syrevia.rdp.RDPSession;

/**
 * <DropdownMenu value="[MS-RDPEUSB] 2.2.7.3 URB Completion"/>
 * The URB Completion message is a response to the URB Message sent by the client. This message is sent on a per device data stream.
 * The client MUST respond with a successful response if the request is understood. If the request type was read and the read failed with an error,
 * then this does not constitute an IO error or channel error and a success MUST be sent in return; the intent is to avoid stream reset on the server.
 * The client MUST respond with an error for EOF for other operations. The server MUST wait for a response from the client unless the device has been unplugged or a UsbDtChannelClosed (section 3.2.4.1)
 * notification is received on the device data channel (or a device removal is processed).
 * <p>
 * When there is an error, the subsequent operation such as ContinueRspQ when resetting the pipe is implementation-specific.
 * For example, hResult indicates STATUS_NOT_SUPPORTED (for more information on STATUS_NOT_SUPPORTED error code, see [MS-ERREF] section 2.3.1)
 * and we are trying to set an interface. In this case, the subsequent step is implementation-specific.
 * it is expected that the overlying device class driver would implement retries based on the error status code.
 * Client and servers MUST work seamlessly interoperating with the different implementations.</>
 * This message can be sent on any stream (except for new TS_URB types that might be introduced later which would be negotiated on a channel by channel basis).
 */
public class URBCompletion extends URBCompletionObject{

    /**
     * Takes all of its layout and parsing from URBCompletionObject. Only the function id differs.
     */
    public URBCompletion(RDPSession session) {
        super(session);
    }

    @Override
    public int getFunctionId()
    {
        // This is the completion id used when output data is carried. URBCompletionUnknown picks
        // this same value whenever its buffer is non-empty.
        return 0x00000101;
    }

}
