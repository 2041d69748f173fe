package com.syrevia.rdp.protocols.x224;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * 0 TPKT
 * 1 X.224
 * 2 Domain MCS PDU
 * 3 ConferenceCreateRequest
 * 4 ConferenceCreateRequestUserData
 * 5 GCC PER
 */
public abstract class GCCConferenceCreateObject extends RDPX224MessageObjectPDU {

    /**
     * Set by a field initializer that calls the abstract getInitMCSType during construction, so
     * the override must not depend on subclass fields.
     */
    int mcsType = getInitMCSType();

    /**
     * constructor.
     *
     * @param RDPSession
     */
    public GCCConferenceCreateObject(RDPSession RDPSession) {
        super(RDPSession);
    }

    public abstract int getInitMCSType();

    /**
     * write data to this object.
     *
     * @param data
     */
    @Override
    public void getData(RDPDataBuffer data) {
        // The X.224 data header is written before the identifier octet, so the two layers keep
        // their order on the wire.
        super.getData(data);

        try {
            //BER identifier octet (class 1, type 1, tag 31) followed by MCSType
            data.write(getBERIdentifierOctet(1, 1, 31, getBytes8(getMCSType())));
            
        } catch (Exception ex) {
            out(ex);
        }

    }

    /**
     *
     * @param data
     * @param counter
     */
    @Override
    public void setData(byte[] data, Counter counter) {
        super.setData(data, counter);
        try {
            //skip the identifier octet, then read MCSType
            counter.incrementAfterCounter();
            setMCSType(getBytes8(data, counter));
        } catch (Exception ex) {
            out(ex);
        }
    }

    /**
     * Builds a BER identifier octet (class: 2 bits, type: 1 bit, tag: 5 bits)
     * followed by berData.
     *
     * @param berClass
     * @param berType
     * @param berTag
     * @param berData
     * @return
     */
    @Override
    public byte[] getBERIdentifierOctet(int berClass, int berType, int berTag, byte[] berData) {
        // The output is always one octet longer than berData; if building fails, the exception is
        // logged and the array keeps zero bytes.
        byte[] data = new byte[berData.length + 1];
        try {
            //Class = 2bit  
            byte identifierOctet = intToByte(
                    ((berClass & 0x3) << 6)
                    //Type  = 1bit
                    | ((berType & 0x1) << 5)
                    //Tag Class
                    | (berTag & 0x1F)
            );
            data[0] = identifierOctet;
            System.arraycopy(berData, 0, data, 1, berData.length);

        } catch (Exception ex) {
            out(ex);
        }
        return data;
    }

    public int getMCSType() {
        return mcsType;
    }

    public void setMCSType(int mcsType) {
        this.mcsType = mcsType;
    }
}
