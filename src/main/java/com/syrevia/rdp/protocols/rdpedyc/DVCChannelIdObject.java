/*
 * Adds a variable-width channel id after the one-byte command header. When writing,
 * preparationHeader picks the smallest width code that fits the id and stores it in the header.
 * Then getData writes the header and the id in 1, 2 or 4 bytes to match that code. When reading,
 * setData takes the width from the header already held in this object, so the header must be
 * parsed and set first.
 */
package com.syrevia.rdp.protocols.rdpedyc;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class DVCChannelIdObject extends DVCHeaderObject {
    /**
     * Kept as an int; ids above 0xFFFF are written with the 4-byte form.
     */
    int channelId = 0;


    public DVCChannelIdObject(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Runs only after super.getData, because that call runs the overridden preparationHeader,
     * which sets cbChId from the current id; the switch below then reads back that same code.
     */
    public void getData(RDPDataBuffer buffer) {
        super.getData(buffer);

        try {
            DVCHeader dvcHeader = getDVCHeader();
            int cbChId = dvcHeader.getCbChId();
            if (cbChId == 0) {
                buffer.write(getBytes8(getChannelId()));
            } else if (cbChId == 1) {
                buffer.write(getBytes16(getChannelId(), true));
            } else if (cbChId == 2) {
                buffer.write(getBytes32(getChannelId(), true));
            } else if (cbChId == 3) {
                // Width code 3 has no defined size here, so nothing is written after the header
                // and only a warning is logged.
                outw("Length of the ChannelId field is invalid value.");
            } else {
                outw("Length of the ChannelId field(" + cbChId + ") is badly.");
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * Chooses the width code from the id's range, for example id 300 is above 0xFF but not above
     * 0xFFFF, so cbChId becomes 1 and two bytes follow the header.
     */
    public void preparationHeader(DVCHeader header) {
        super.preparationHeader(header);

        try {
            int channelId = getChannelId();
            if (channelId <= 0xFF && channelId >= 0) {
                header.setCbChId(0);
            } else if (channelId <= 0xFFFF && channelId > 0xFF) {
                header.setCbChId(1);
            } else {
                header.setCbChId(2);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    /**
     * If no header was set, getDVCHeader creates a fresh one whose cbChId is 0, so a single byte
     * is read as the id.
     */
    public void setData(byte[] receiveBuffer, Counter cf) {
        try {
            int id = 0;
            int cbChId = getDVCHeader().getCbChId();
            if (cbChId == 0) {
                id = getBytes8(receiveBuffer, cf);
            } else if (cbChId == 1) {
                id = getBytes16(receiveBuffer, cf, true);
            } else if (cbChId == 2) {
                id = getBytes32(receiveBuffer, cf, true);
            } else if (cbChId == 3) {
                outw("Length of the ChannelId field is invalid value.");
            } else {
                outw("Length of the ChannelId field(" + cbChId + ") is badly.");
            }
            // Runs for every width code, so for code 3 or an out-of-range code the id is stored as
            // 0 and no bytes are consumed.
            setChannelId(id);
        } catch (Exception e) {
            out(e);
        }
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
