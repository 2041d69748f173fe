package com.syrevia.rdp.protocols.x224;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPMessageObjectPDU;
import com.syrevia.rdp.RDPSession;

/**
 * RDPX224MessageObjectPDU(X224Data).
 * 0 TPKT
 * 1 X.224
 * 2 Domain MCS PDU
 * 3 ConferenceCreateRequest
 * 4 GCC ConferenceCreateRequest
 */
public abstract class RDPX224MessageObjectPDU extends RDPMessageObjectPDU {

    DataTPDU dataTPDU = null;

    /**
     * constructor.
     *
     * @param RDPSession
     */
    public RDPX224MessageObjectPDU(RDPSession RDPSession) {
        super(RDPSession);
    }

    /**
     * Write the X.224 data of this object.
     *
     * @param data
     */
    @Override
    public void getData(RDPDataBuffer data) {
        // This writes only the X.224 Data TPDU header; subclasses add their own fields after
        // calling super.
        try {
            //X.224 data writed.
            data.write(getX224Data().getData());
        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * read data from byte[] and write data to this object.
     *
     * @param data
     * @param counter
     */
    @Override
    public void setData(byte[] data, Counter counter) {
        // The RDPMessageObjectPDU layer reads first, then the X.224 header, moving the shared
        // counter forward for the subclass fields.
        super.setData(data, counter);
        try {
            getX224Data().setData(data, counter);
        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * getX224Data.
     * 
     * @return the x224Data
     */
    public DataTPDU getX224Data() {
        // The header is created lazily and then reused, so values read in setData stay in place
        // for later writes.
        if (dataTPDU == null) {
            dataTPDU = new DataTPDU(getRDPSession());
        }
        return dataTPDU;
    }
}
