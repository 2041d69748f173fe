/*
 * Base for URB handlers: stores the device channel a handler serves and reads the USB device and
 * request-completion value from it on every call, so a handler follows whatever the channel holds
 * at that moment.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb.handlers;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;
import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.usb.RDPDynamicChannelURBDRCDevice;
import com.syrevia.rdp.interfaces.RDPUsbDevice;

public class URBHandler extends RDPSessionObject {
    /**
     * Set by the constructor; a null channel makes getUsbDevice and getRequestCompletion throw
     * NullPointerException.
     */
    RDPDynamicChannelURBDRCDevice rdpDynamicChannelURBDRCDevice = null;

    public URBHandler(RDPSession rdpSession, RDPDynamicChannelURBDRCDevice rdpDynamicChannelURBDRCDevice) {
        super(rdpSession);
        setRdpDynamicChannelURBDRCDevice(rdpDynamicChannelURBDRCDevice);
    }
    
    public RDPUsbDevice getUsbDevice(){
        return getRdpDynamicChannelURBDRCDevice().getUsbDevice();
    }
    
    public int getRequestCompletion(){
        return getRdpDynamicChannelURBDRCDevice().getRequestCompletion();
    }

    public RDPDynamicChannelURBDRCDevice getRdpDynamicChannelURBDRCDevice() {
        return rdpDynamicChannelURBDRCDevice;
    }

    public void setRdpDynamicChannelURBDRCDevice(RDPDynamicChannelURBDRCDevice rdpDynamicChannelURBDRCDevice) {
        this.rdpDynamicChannelURBDRCDevice = rdpDynamicChannelURBDRCDevice;
    }        
}
