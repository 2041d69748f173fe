/*
 * Represents a message whose payload is three 32-bit fields: major version, minor version and
 * capabilities. getData writes them after whatever the inherited getData emits, and setData reads
 * them back in the same order. The header hooks identify it by interface value 3, function id 256
 * and a mask with only bit 30 set, and initHeader turns on both data-function flags of the
 * query-interface header.
 */
package com.syrevia.rdp.protocols.rdpeusb.channelNotificationInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

public class ChannelCreatedMessage extends SharedMessageHeaderObject{
    /**
     * The defaults 1, 0 and 0 are what getData writes unless a setter or setData changes them.
     */
    int majorVersion=1;
    int minorVersion=0;
    int capabilities=0;
    public ChannelCreatedMessage(RDPSession rdpSession){
        super(rdpSession);
    }

    @Override
    public int getInterfaceValue() {
        return 3;
    }

    @Override
    public int getMask() {
        // 1024*1024*1024 is 1073741824, that is 0x40000000.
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
            queryInterfaceHeader.setSetDataFunction(true);
        }
        catch (Exception e){
            out(e);
        }
    }

    @Override
    public void getData(RDPDataBuffer rdpDataBuffer) {
        super.getData(rdpDataBuffer);
        try{
            rdpDataBuffer.write(getBytes32(getMajorVersion(),true));
            rdpDataBuffer.write(getBytes32(getMinorVersion(),true));
            // If a write throws, the remaining fields are skipped and the exception goes to out
            // rather than to the caller.
            rdpDataBuffer.write(getBytes32(getCapabilities(),true));
        }
        catch (Exception e){
            out(e);
        }
    }

    @Override
    public void setData(byte[] data, Counter counter) {
        try{
            // No inherited setData is called here, so the counter must already point at the major
            // version, and the three reads follow the order getData writes them in.
            setMajorVersion(getBytes32(data,counter,true));
            setMinorVersion(getBytes32(data,counter,true));
            setCapabilities(getBytes32(data,counter,true));
        }
        catch (Exception e){
            out(e);
        }
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }
}
