/*
 * Builds and parses a device-add message: two 32-bit integers, then four UTF-16LE string blocks
 * each preceded by a 32-bit count of 16-bit units, then a USB_DEVICE_CAPABILITIES structure that
 * serializes itself. getData writes these after the inherited output, and setData reads them back
 * in the same order through a shared Counter, so both methods must change together. String fields
 * can be set from Java strings, which are lowercased and encoded, or from bytes that are already
 * encoded. The capabilities object is created on first access.
 */
package com.syrevia.rdp.protocols.rdpeusb.deviceSinkInterface;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpeusb.USB_DEVICE_CAPABILITIES;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

public class AddDeviceMessage extends SharedMessageHeaderObject{
    /**
     * Both default to 0 and are written as the first two 32-bit fields.
     */
    int numUsbDevice=0;
    int usbDevice=0;

    /**
     * Each array holds UTF-16LE bytes and should have an even length, since its count field is the
     * byte length divided by 2.
     */
    byte[] deviceInstanceId=BYTES_NULL;
    byte[] hardwareIds=BYTES_NULL;
    byte[] compatibilityIds=BYTES_NULL;
    byte[] containerId=BYTES_NULL;

    USB_DEVICE_CAPABILITIES usbDeviceCapabilities=null;

    public AddDeviceMessage(RDPSession rdpSession){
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
        return 257;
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
            rdpDataBuffer.write(getBytes32(getNumUsbDevice(),true));
            rdpDataBuffer.write(getBytes32(getUsbDevice(),true));

            byte[] data=getDeviceInstanceId();
            // The count is in 16-bit units, so a 12-byte array is announced as 6.
            rdpDataBuffer.write(getBytes32(data.length/2,true));
            rdpDataBuffer.write(data);

            data=getHardwareIds();
            rdpDataBuffer.write(getBytes32(data.length/2,true));
            rdpDataBuffer.write(data);

            data=getCompatibilityIds();
            rdpDataBuffer.write(getBytes32(data.length/2,true));
            rdpDataBuffer.write(data);

            data=getContainerId();
            rdpDataBuffer.write(getBytes32(data.length/2,true));
            rdpDataBuffer.write(data);

            // This is never null here, because the getter creates an instance on demand; its own
            // getData appends its fields last.
            getUsbDeviceCapabilities().getData(rdpDataBuffer);
        }
        catch (Exception e){
            out(e);
        }
    }

    @Override
    public void setData(byte[] data, Counter counter) {
        try{
            setNumUsbDevice(getBytes32(data,counter,true));
            setUsbDevice(getBytes32(data,counter,true));

            int val;
            // Each block is a 32-bit unit count followed by count*2 bytes, so a count of 6 copies
            // 12 bytes into the field.
            val=getBytes32(data,counter,true);
            setDeviceInstanceId(copyOfRange(data,counter,val*2));

            val=getBytes32(data,counter,true);
            byte[] ids=copyOfRange(data,counter,val*2);
            setHardwareIds(ids);

            val=getBytes32(data,counter,true);
            setCompatibilityIds(copyOfRange(data,counter,val*2));

            val=getBytes32(data,counter,true);
            setContainerId(copyOfRange(data,counter,val*2));

            // This parses into the lazily created or previously set capabilities object; if an
            // earlier read throws, this step is skipped and the exception goes to out.
            getUsbDeviceCapabilities().setData(data,counter);
        }
        catch (Exception e){
            out(e);
        }
    }

    public int getNumUsbDevice() {
        return numUsbDevice;
    }

    public void setNumUsbDevice(int numUsbDevice) {
        this.numUsbDevice = numUsbDevice;
    }

    public int getUsbDevice() {
        return usbDevice;
    }

    public void setUsbDevice(int usbDevice) {
        this.usbDevice = usbDevice;
    }

    public byte[] getDeviceInstanceId() {
        return deviceInstanceId;
    }

    public void setDeviceInstanceId(String deviceInstanceId) {
        try {
            // The id is lowercased before encoding and combined with
            // BYTES_NULL_TERMINATED_2_16BITS by arraycopy; a null argument throws inside the try,
            // goes to out and leaves the field unchanged.
            setDeviceInstanceId(arraycopy(deviceInstanceId.toLowerCase().getBytes("UTF-16LE"),BYTES_NULL_TERMINATED_2_16BITS));
        }
        catch (Exception e){
            out(e);
        }
    }

    public void setDeviceInstanceId(byte[] deviceInstanceId) {
        this.deviceInstanceId = deviceInstanceId;
    }

    public byte[] getHardwareIds() {
        return hardwareIds;
    }

    public void setHardwareIds(String[] hardwareIds) {
        try {
            // Unlike the single-string setters, entries are not lowercased here and no terminator
            // constant is added, so the encoding is left entirely to getMultiszString.
            setHardwareIds(getMultiszString(hardwareIds, "UTF-16LE"));
        }
        catch (Exception e){
            out(e);
        }
    }

    public void setHardwareIds(byte[] hardwareIds) {
        this.hardwareIds = hardwareIds;
    }

    public byte[] getCompatibilityIds() {
        return compatibilityIds;
    }

    public void setCompatibilityIds(String[] compatibilityIds) {
        try {
            setCompatibilityIds(getMultiszString(compatibilityIds, "UTF-16LE"));
        }
        catch (Exception e){
            out(e);
        }
    }

    public void setCompatibilityIds(byte[] compatibilityIds) {
        this.compatibilityIds = compatibilityIds;
    }

    public byte[] getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        try {
            // It gets the same treatment as the device instance id: lowercased, UTF-16LE encoded
            // and combined with the terminator constant.
            setContainerId(arraycopy(containerId.toLowerCase().getBytes("UTF-16LE"),BYTES_NULL_TERMINATED_2_16BITS));
        }
        catch (Exception e){
            out(e);
        }
    }

    public void setContainerId(byte[] containerId) {
        this.containerId = containerId;
    }

    public USB_DEVICE_CAPABILITIES getUsbDeviceCapabilities() {
        // Lazy creation means setData fills a fresh object when none was set, and passing null to
        // the setter brings this behaviour back.
        if(usbDeviceCapabilities==null) {
            usbDeviceCapabilities=new USB_DEVICE_CAPABILITIES(getRDPSession());
        }
        return usbDeviceCapabilities;
    }

    public void setUsbDeviceCapabilities(USB_DEVICE_CAPABILITIES usbDeviceCapabilities) {
        this.usbDeviceCapabilities = usbDeviceCapabilities;
    }
}
