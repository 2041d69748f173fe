/*
 * Wraps a single interface result as a URB result payload and hands both encoding and parsing to
 * that nested object. The inherited getData adds the header around it.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures.TS_USBD_INTERFACE_INFORMATION_RESULT;

/*
typedef struct _TS_URB_SELECT_INTERFACE_RESULT {
  TS_USBD_INTERFACE_INFORMATION_RESULT Interface;
} TS_URB_SELECT_INTERFACE_RESULT;
 */

public class TS_URB_SELECT_INTERFACE_RESULT extends TS_URB_RESULT_HEADERObject
{
    //TS_URB_SELECT_INTERFACE_RESULT var
    TS_USBD_INTERFACE_INFORMATION_RESULT interfaceVal = null;

    public TS_URB_SELECT_INTERFACE_RESULT(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getDataURB(RDPDataBuffer dataBuffer) {
        try {
            // The getter creates the interface when it is absent, so encoding a fresh object
            // writes a default interface instead of failing on null.
            this.getInterfaceVal().getData(dataBuffer);
        }
        catch (Exception e) {
            out(e);
        }
    }
    @Override
    public void setData(byte[] val, Counter counter) {
        try {
            // Parses into the interface already set, or into a newly created one if none was set.
            // No header bytes are read here.
            this.getInterfaceVal().setData(val, counter);
        }
        catch (Exception e) {
            out(e);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    //TS_URB_SELECT_INTERFACE_RESULT get set

    public TS_USBD_INTERFACE_INFORMATION_RESULT getInterfaceVal() {
        if(this.interfaceVal == null) this.interfaceVal = new TS_USBD_INTERFACE_INFORMATION_RESULT(this.getRDPSession());
        return this.interfaceVal;
    }
    public void setInterfaceVal(TS_USBD_INTERFACE_INFORMATION_RESULT val) {
        this.interfaceVal = val;
    }
}
