/*
 * Carries the result of selecting a USB configuration: a 32-bit configuration handle and a list of
 * interface results. getDataURB writes the handle, then the list size as NumberOfInterfaces, then
 * each interface through its own getData; the inherited getData adds the header. setData reads the
 * fields back in the same order, creating one interface per counted entry from the shared counter.
 */
package com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeusb.ts_URB_RESULTStructures.commonStructures.TS_USBD_INTERFACE_INFORMATION_RESULT;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
typedef struct _TS_URB_SELECT_CONFIGURATION_RESULT {
  UINT32 ConfigurationHandle;
  UINT32 NumberOfInterfaces;
  TS_USBD_INTERFACE_INFORMATION_RESULT Interfaces[];
} TS_URB_SELECT_CONFIGURATION_RESULT;
*/

public class TS_URB_SELECT_CONFIGURATION_RESULT extends TS_URB_RESULT_HEADERObject
{
    //TS_URB_SELECT_CONFIGURATION_RESULT var
    int configurationHandle = 0;
    List<TS_USBD_INTERFACE_INFORMATION_RESULT> interfaces = null;

    public TS_URB_SELECT_CONFIGURATION_RESULT(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getDataURB(RDPDataBuffer dataBuffer) {
        try {
            dataBuffer.write(getBytes32(this.getConfigurationHandle(), true));
            List<TS_USBD_INTERFACE_INFORMATION_RESULT> p = this.getInterfaces();
            // The count comes from the list, so it always matches the number of interfaces encoded
            // after it.
            dataBuffer.write( getBytes32(p.size(), true));
            for(TS_USBD_INTERFACE_INFORMATION_RESULT e : p) {
                e.getData(dataBuffer);
            }
        }
        catch (Exception e) {
            out(e);
        }
    }
    @Override
    public void setData(byte[] val, Counter counter) {
        try {
            TS_USBD_INTERFACE_INFORMATION_RESULT usbTS_USBD_INTERFACE_INFORMATION_RESULT = null;
            this.setConfigurationHandle( getBytes32(val, counter, true));
            int p = getBytes32(val, counter, true);
            // A count above the buffer's total byte count throws, and the catch passes the
            // exception to out. For example, a count of 50 against a 40-byte buffer is rejected.
            // The handle read above stays set.
            if(p > val.length) {
                throw new IllegalArgumentException("NumberOfInterfaces exceeds data length: " + p);
            }
            // Interfaces are appended to the existing list, so parsing twice into one object keeps
            // the earlier entries.
            List<TS_USBD_INTERFACE_INFORMATION_RESULT> l = getInterfaces();
            for(int i=0;i<p;i++) {
                usbTS_USBD_INTERFACE_INFORMATION_RESULT = new TS_USBD_INTERFACE_INFORMATION_RESULT(this.getRDPSession());
                usbTS_USBD_INTERFACE_INFORMATION_RESULT.setData(val, counter);
                l.add(usbTS_USBD_INTERFACE_INFORMATION_RESULT);
            }
        }
        catch (Exception e) {
            out(e);
        }
    }
    //------------------------------------------------------------------------------------------------------------------
    //TS_URB_SELECT_CONFIGURATION_RESULT get set
    public int getConfigurationHandle() {
        return configurationHandle;
    }
    public void setConfigurationHandle(int val) {
        this.configurationHandle = val;
    }

    public List<TS_USBD_INTERFACE_INFORMATION_RESULT> getInterfaces() {
        // Created on first access, so getDataURB on a fresh object writes a count of zero and no
        // interfaces.
        if(this.interfaces == null) interfaces = new CopyOnWriteArrayList<TS_USBD_INTERFACE_INFORMATION_RESULT>();
        return this.interfaces;
    }
    public void setInterfaces(List<TS_USBD_INTERFACE_INFORMATION_RESULT> val) {
        this.interfaces = val;
    }
}
