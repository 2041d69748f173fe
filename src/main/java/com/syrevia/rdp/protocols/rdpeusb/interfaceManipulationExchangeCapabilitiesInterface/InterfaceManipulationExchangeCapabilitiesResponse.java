/*
 * Extends the capabilities exchange with a 32-bit result that follows the capability value on the
 * wire.
 */
package com.syrevia.rdp.protocols.rdpeusb.interfaceManipulationExchangeCapabilitiesInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class InterfaceManipulationExchangeCapabilitiesResponse extends InterfaceManipulationExchangeCapabilities{

    /**
     * Defaults to 0 until it is set or parsed.
     */
    int result=0;

    public InterfaceManipulationExchangeCapabilitiesResponse(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public void getData(RDPDataBuffer rdpDataBuffer) {
        super.getData(rdpDataBuffer);
        try{
            rdpDataBuffer.write(getBytes32(getResult(),true));
        }
        catch (Exception e){
            out(e);
        }
    }

    @Override
    public void setData(byte[] data, Counter counter) {
        // The parent reads the capability value first, so the result is taken from the next 32-bit
        // field; swapping these calls would break the match with getData's write order.
        super.setData(data,counter);
        try{
            setResult(getBytes32(data,counter,true));
        }
        catch (Exception e){
            out(e);
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
