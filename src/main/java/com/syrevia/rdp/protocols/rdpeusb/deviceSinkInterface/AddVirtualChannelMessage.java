/*
 * Declares a message on interface 1 with function id 256 and the same mask as the device-add
 * message, which uses 257 on that interface; it adds no fields, so getData is entirely inherited.
 */
package com.syrevia.rdp.protocols.rdpeusb.deviceSinkInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

public class AddVirtualChannelMessage extends SharedMessageHeaderObject{
    public AddVirtualChannelMessage(RDPSession rdpSession){
        super(rdpSession);
    }
    @Override
    public int getInterfaceValue() {
        return 1;
    }

    @Override
    public int getMask() {
        return 1024*1024*1024;
    }

    @Override
    public int getFunctionId() {
        return 256;
    }

    @Override
    public void initHeader(QueryInterfaceHeader queryInterfaceHeader) {
        try {
            queryInterfaceHeader.setGetDataFunction(true);
            // Both data-function flags are set, as in the device-add message.
            queryInterfaceHeader.setSetDataFunction(true);
        }
        catch (Exception e){
            out(e);
        }
    }

    @Override
    public void setData(byte[] data, Counter counter) {

    }
}
