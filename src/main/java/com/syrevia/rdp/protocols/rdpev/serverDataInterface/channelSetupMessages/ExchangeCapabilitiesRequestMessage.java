/*
 * Parses a host capabilities message: a 32-bit count followed by that many capability structures.
 * Each structure is decoded by TSMM_CAPABILITIESStructure from the same offset, so the structures
 * are read back to back. The parsed structures are kept in a lazily created list, which toString
 * prints together with its size.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.channelSetupMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpev.TSMM_CAPABILITIESStructure;

import java.util.LinkedList;

public class ExchangeCapabilitiesRequestMessage extends SharedMessageHeaderObject {

    public ExchangeCapabilitiesRequestMessage(RDPSession rdpSession) {
        super(rdpSession);
    }

    /**
     * Stays null until getPHostCapabilities first runs; reading it through that getter means
     * callers never see null.
     */
    LinkedList<TSMM_CAPABILITIESStructure> pHostCapabilities = null;

    @Override
    public int getInterfaceValue() {
        return 0;
    }

    @Override
    public int getMask() {
        return 0x40000000;
    }

    @Override
    public int getFunctionId() {
        return 0x00000100;
    }

    public void setData(byte[] buf, Counter offset) {
        try {
            RDPSession rdpSession = getRDPSession();

            TSMM_CAPABILITIESStructure capabilitiesStructure = null;

            LinkedList<TSMM_CAPABILITIESStructure> list = getPHostCapabilities();

            // The count is only checked against the buffer size. A negative value or one above
            // buf.length throws before any structure is created, and the catch leaves the list
            // unchanged.
            int numHostCapabilities = getBytes32(buf, offset, true);
            if (numHostCapabilities < 0 || numHostCapabilities > buf.length) {
                throw new IllegalArgumentException("numHostCapabilities=" + numHostCapabilities);
            }
            // For a count of 2, two structures are created, and each consumes its bytes from the
            // shared offset before the next one starts. The list is appended to and never cleared,
            // so calling setData twice on one object accumulates both sets.
            for (int index = 0; index < numHostCapabilities; index++) {
                capabilitiesStructure = new TSMM_CAPABILITIESStructure(rdpSession);

                capabilitiesStructure.setData(buf, offset);

                list.add(capabilitiesStructure);
            }

        } catch (Exception e) {
            out(e);
        }
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        LinkedList<TSMM_CAPABILITIESStructure> list = getPHostCapabilities();

        // The printed count is the list size, meaning the structures actually parsed, not the raw
        // count that was read.
        sb.append("numHostCapabilities=").append(list.size()).append(TEXT_LINE_SEPARATOR);

        for (TSMM_CAPABILITIESStructure capabilitiesStructure : list) {
            sb.append("TSMM_CAPABILITIESStructure:").append(TEXT_LINE_SEPARATOR)
                    .append(capabilitiesStructure.toString())
                    .append(TEXT_LINE_SEPARATOR);
        }

        return sb.toString();
    }

    public LinkedList<TSMM_CAPABILITIESStructure> getPHostCapabilities() {
        if (pHostCapabilities == null) {
            pHostCapabilities = new LinkedList<TSMM_CAPABILITIESStructure>();
        }
        return pHostCapabilities;
    }
}
