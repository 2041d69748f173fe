package com.syrevia.rdp.protocols.x224;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * 0 TPKT
 * 1 X.224
 * 2 Domain MCS PDU
 */
public abstract class DomainMCSPDU extends RDPX224MessageObjectPDU {
    
    /**
     * Lowest 2 bits of the DomainMCSPDU choice octet.
     */
    int domainMCSPDUType2LastBits = 0;

    /**
     * 8.2.1.1.1 DomainMCSPDU Choice and Length of a DomainMCSPDU.
     */
    int domainMCSPDUType = getInitDomainMCSPDUType();
    
    /**
     * Constructor.
     * 
     * @param RDPSession
     */
    public DomainMCSPDU(RDPSession RDPSession) {
        // Field initializers run after super returns, so domainMCSPDUType takes the subclass value
        // before getData can be called.
        super(RDPSession);
    }
    
    /**
     * Init Domain MCSP DU type.
     * 
     * @return
     */
    public abstract int getInitDomainMCSPDUType();
    
    /** 
     * @param data
     */
    @Override
    public void getData(RDPDataBuffer data) {
        // The X.224 data header must come before the choice octet, so super.getData runs first.
        super.getData(data);
        try {
            // ASN 1
            // DomainMCSPDU Choice and Length of a DomainMCSPDU
            data.write(getBytes8((getDomainMCSPDUType() << 2) | (getDomainMCSPDUType2LastBits() & 0x3)));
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
            // The low 2 bits are split off and kept so that the same octet can be rebuilt on
            // write.
            int domainMCSPDUType = getBytes8(data, counter);
            
            setDomainMCSPDUType(domainMCSPDUType >> 2);
            setDomainMCSPDUType2LastBits(domainMCSPDUType & 0x3);
        } catch (Exception ex) {
            out(ex);
        }
    }
    
    public int getDomainMCSPDUType() {
        return domainMCSPDUType;
    }

    public void setDomainMCSPDUType(int domainMCSPDUType) {
        this.domainMCSPDUType = domainMCSPDUType;
    }

    public int getDomainMCSPDUType2LastBits() {
        return domainMCSPDUType2LastBits;
    }

    public void setDomainMCSPDUType2LastBits(int domainMCSPDUType2LastBits) {
        this.domainMCSPDUType2LastBits = domainMCSPDUType2LastBits;
    }
}
