/*
 * Three-byte X.224 Data TPDU header written ahead of each MCS PDU, holding a length indicator, a
 * type and an indicator of one byte each. RDPX224MessageObjectPDU creates one lazily and calls
 * getData or setData on it before its own fields. Both methods handle the three bytes in the same
 * order.
 */
package com.syrevia.rdp.protocols.x224;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * X.224 Data TPDU.
 */
public class DataTPDU extends RDPData {

    /**
     * Defaults serve outgoing headers; setData overwrites all three with the received bytes.
     */
    int lengthIndicator = 2;
    int type = 0xF0;
    int indicator = 0x80;

    /**
     * Initial X.224 Data TPDU.
     */
    public DataTPDU(RDPSession RDPSession) {
        super(RDPSession);
    }

    /**
     * write data of the X.224 Data TPDU.
     *
     * @param data
     */
    @Override
    public void getData(RDPDataBuffer data) {
        try {
            //4 X.224 data
            data.write(getBytes8(getLengthIndicator()));
            data.write(getBytes8(getType()));
            data.write(getBytes8(getIndicator()));
        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * read data of the X224Data.
     *
     * @param data
     * @param counter
     */
    @Override
    public void setData(byte[] data, Counter counter) {
        try {
            setLengthIndicator(getBytes8(data, counter));
            setType(getBytes8(data, counter));
            setIndicator(getBytes8(data, counter));
        } catch (Exception ex) {
            // Failures are only logged, so a partial read leaves the earlier fields updated and
            // the later ones unchanged.
            out(ex);
        }
    }

    public int getLengthIndicator() {
        return lengthIndicator;
    }

    public void setLengthIndicator(int lengthIndicator) {
        this.lengthIndicator = lengthIndicator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndicator() {
        return indicator;
    }

    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }	
}
