/*
 * Holds a 32-bit protocol value split into two parts: setProtocolIdentifier keeps bits 0 to 30 in
 * tableA and bit 31 in tableB, and getProtocolIdentifier ORs them back together. getData writes
 * the combined value as one 32-bit field.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Contains the protocol identifier, split into the low 31 bits and the
 * high bit.
 */
public class ProtocolIdentifier extends RDPData {

    int tableA = 0;
    int tableB = 0;
	
    public ProtocolIdentifier(RDPSession rdpSession) {
            super(rdpSession);
    }
	
    @Override
    public void getData(RDPDataBuffer rawData) {
            try {
                rawData.write(getBytes32(getProtocolIdentifier(), true));
            } catch (Exception e) {
                out(e);
            }			
    }

    @Override
    public void setData(byte[] rawData, Counter counter) {
        try {
            setProtocolIdentifier(getBytes32(rawData, counter, true));
        } catch (Exception e) {
            out(e);
        }
    }

    public int getProtocolIdentifier() {
        // For example, 0x80000003 is stored as tableA 3 and tableB 0x80000000, and the OR gives
        // 0x80000003 again, which toString prints as -2147483645.
        return getTableA() | getTableB();
    }

    public void setProtocolIdentifier(int unknown) {
        setTableA(unknown & 0x7FFFFFFF);
	setTableB(unknown & 0x80000000);
    }

    public int getTableA() {
        return tableA;
    }

    /**
     * No masking is done here, so a value with bit 31 set would also show in the combined
     * identifier.
     */
    public void setTableA(int tableA) {
        this.tableA = tableA;
    }

    public int getTableB() {
        return tableB;
    }

    public void setTableB(int tableB) {
        this.tableB = tableB;
    }
	
    @Override
    public String toString() {
        return "Protocol Identifier=" + getProtocolIdentifier();
    }
}
