package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * <DropdownMenu value="[MS-RDPEUSB] 2.2.9.35 TS_URB_GET_CURRENT_FRAME_NUMBER"/>
 * The TS_URB_GET_CURRENT_FRAME_NUMBER structure is used with the URB_FUNCTION_GET_CURRENT_FRAME_NUMBER ([MSDN-ISOMESREQ]) USB request block function code.
 * It carries no information except for the URB packet header
 */
public class TS_URB_GET_CURRENT_FRAME_NUMBER extends TS_URB_HEADERObject{

    /**
     * This structure carries only the URB header, so both data methods are empty and read or write
     * no bytes.
     */
    public TS_URB_GET_CURRENT_FRAME_NUMBER(RDPSession session) {
        super(session);
    }

    @Override
    public void getDataURB(RDPDataBuffer buffer) {
    }

    /**
     * Nothing is consumed from readBytes, and the counter is left unchanged.
     */
    @Override
    public void setData(byte[] readBytes, Counter c) {
    }
}
