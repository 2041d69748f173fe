/*
 * Holds the single capability value of an interface-manipulation capabilities request. It writes
 * that value after the shared header, or reads it back from a buffer at the given offset. Errors
 * go to out rather than to the caller.
 */
package com.syrevia.rdp.protocols.rdpev.interfaceManipulationExchangeCapabilitiesInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;

public class InterfaceManipulationExchangeCapabilitiesRequest extends SharedMessageHeaderObject {

    public InterfaceManipulationExchangeCapabilitiesRequest(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Defaults to 1, so a request built without calling setCapabilityValue sends 1.
     */
    int capabilityValue = 1;

    /**
     * The matching response class returns the same interface value 2, mask 0 and function id
     * 0x100.
     */
    @Override
    public int getInterfaceValue() {
        return 2;
    }

    @Override
    public int getMask() {
        return 0;
    }

    @Override
    public int getFunctionId() {
        return 0x00000100;
    }


    public void getData(RDPDataBuffer rdpdb) {
        super.getData(rdpdb);

        try {
            rdpdb.write(getBytes32(getCapabilityValue(), true));

        } catch (Exception e) {
            out(e);
        }
    }


    public void setData(byte[] buf, Counter offset) {
        try {
            setCapabilityValue(getBytes32(buf, offset, true));

        } catch (Exception e) {
            out(e);
        }
    }

    public int getCapabilityValue() {
        return capabilityValue;
    }

    public void setCapabilityValue(int capabilityValue) {
        this.capabilityValue = capabilityValue;
    }
}
