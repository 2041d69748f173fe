package com.syrevia.rdp.protocols.rdpefs.driveRedirectionMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

import java.util.LinkedList;
import java.util.List;

/**
 * [MS-RDPEFS] 2.2.3.2 Device Removal (DEVICE_REMOVE)
 *
 * The DEVICE_REMOVE packet is used to notify the server of devices that are no
 * longer being redirected and their device handles should be removed. The
 * packet can be sent any time the client loses access to a redirected device,
 * or access by the client to a redirected device has been explicitly revoked.
 */
public class ClientDriveDeviceListRemove extends SharedHeaderObject {
    /**
     * Created lazily by getDeviceIds, so callers add ids to the returned list instead of setting
     * this field.
     */
    LinkedList<Integer> deviceIds = null;

    public ClientDriveDeviceListRemove(RDPSession RDPSession) {
        super(RDPSession);
    }

    @Override
    public int getInitComponent() {
        // Component and packet id are fixed for this message; both go into the shared header
        // written by super.getData.
        return 17522;
    }

    @Override
    public int getInitPacketId() {
        return 17485;
    }

    @Override
    public void getData(RDPDataBuffer RDPDataBuffer) {
        // The shared header must precede the count and the ids, so the super call comes first.
        super.getData(RDPDataBuffer);
        try {
            List<Integer> deviceIds = getDeviceIds();
            // The count is written before the ids; an empty list still sends a zero count, giving
            // four bytes after the header.
            RDPDataBuffer.write(getBytes32(deviceIds.size(), true));
            for (Integer deviceId : deviceIds) {
                // Each id takes four bytes, so three ids add twelve bytes after the count.
                RDPDataBuffer.write(getBytes32(deviceId, true));
            }
        } catch (Exception e) {
            out(e);
        }
    }

    @Override
    public void setData(byte[] data, Counter counter) {
    }

    public LinkedList<Integer> getDeviceIds() {
        if (deviceIds == null) {
            deviceIds = new LinkedList<Integer>();
        }
        return deviceIds;
    }
}
