/*
 * Holds a single 32-bit capability value as the payload of a capabilities exchange, written after
 * the inherited getData output and read back by setData. The request and response subclasses reuse
 * this layout. It uses interface value 0, mask 0 and function id 256, and keeps the inherited
 * initHeader.
 */
package com.syrevia.rdp.protocols.rdpeusb.interfaceManipulationExchangeCapabilitiesInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;

public class InterfaceManipulationExchangeCapabilities extends SharedMessageHeaderObject{

    /**
     * Defaults to 1, which is the value sent unless setData or the setter replaces it.
     */
    int capabilityValue=1;

    public InterfaceManipulationExchangeCapabilities(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public int getInterfaceValue() {
        return 0;
    }

    @Override
    public int getMask() {
        return 0;
    }

    @Override
    public int getFunctionId() {
        return 256;
    }

    @Override
    public void getData(RDPDataBuffer rdpDataBuffer) {
        super.getData(rdpDataBuffer);
        try{
            rdpDataBuffer.write(getBytes32(getCapabilityValue(),true));
        }
        catch (Exception e){
            out(e);
        }
    }

    @Override
    public void setData(byte[] data, Counter counter) {
        try{
            // This reads only one 32-bit value and calls no inherited setData, so the counter must
            // already point at the payload.
            setCapabilityValue(getBytes32(data,counter,true));
        }
        catch (Exception e){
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
