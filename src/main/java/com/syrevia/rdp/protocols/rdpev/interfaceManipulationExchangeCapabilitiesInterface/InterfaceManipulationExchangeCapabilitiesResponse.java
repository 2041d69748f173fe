/*
 * Mirrors the capabilities request with a second 32-bit result field. getData writes the
 * capability value and then the result after the shared header, and setData reads them back in
 * that order from the shared offset. Exceptions are passed to out and not rethrown, so a short
 * buffer can leave result unchanged after capabilityValue was updated.
 */
package com.syrevia.rdp.protocols.rdpev.interfaceManipulationExchangeCapabilitiesInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;

public class InterfaceManipulationExchangeCapabilitiesResponse extends SharedMessageHeaderObject {

    public InterfaceManipulationExchangeCapabilitiesResponse(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Until set, the capability value is 1 and the result is 0.
     */
    int capabilityValue = 1;
    int result = 0;

    /**
     * Returns the same interface, mask and function id as
     * InterfaceManipulationExchangeCapabilitiesRequest, so these values alone do not tell the two
     * classes apart.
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

            rdpdb.write(getBytes32(getResult(), true));

        } catch (Exception e) {
            out(e);
        }
    }


    public void setData(byte[] buf, Counter offset) {
        try {
            setCapabilityValue(getBytes32(buf, offset, true));

            setResult(getBytes32(buf, offset, true));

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
