package com.syrevia.rdp.protocols.rdpeusb.ts_URBStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * <DropdownMenu value="[MS-RDPEUSB] 2.2.9.9 TS_URB_CONTROL_GET_CONFIGURATION_REQUEST"/>
 * The TS_URB_CONTROL_GET_CONFIGURATION_REQUEST structure is used to send a URB_FUNCTION_GET_CONFIGURATION to the device.
 * This structure is populated according to the Device Class Definition.
 */
public class TS_URB_CONTROL_GET_CONFIGURATION_REQUEST extends TS_URB_HEADERObject
{
    /**
     * This structure carries only the URB header, so both data methods below are intentionally
     * empty.
     */
    public TS_URB_CONTROL_GET_CONFIGURATION_REQUEST(RDPSession session) {
        super(session);
    }

    // no fields beyond the URB header
    @Override
    public void getDataURB(RDPDataBuffer buffer)
    {
    }

    /**
     * Nothing is read, and the counter c is left where the header parse put it.
     */
    @Override
    public void setData(byte[] readBytes, Counter c)
    {
    }
}
