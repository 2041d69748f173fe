/*
 * Builds the client capabilities response. After the shared header it writes the number of
 * capability structures, then each structure's own bytes, then a 32-bit result. Callers fill the
 * list returned by getPClientCapabilityArray and set result before calling getData.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.channelSetupMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;
import com.syrevia.rdp.protocols.rdpev.TSMM_CAPABILITIESStructure;

import java.util.LinkedList;

public class ExchangeCapabilitiesResponseMessage extends SharedMessageHeaderObject {

    public ExchangeCapabilitiesResponseMessage(RDPSession rdpSession) {
        super(rdpSession);
    }

    LinkedList<TSMM_CAPABILITIESStructure> pClientCapabilityArray = null;
    int result = 0;

    @Override
    public int getInterfaceValue() {
        return 0;
    }

    /**
     * The mask differs from the 0x40000000 used by ExchangeCapabilitiesRequestMessage, while the
     * interface value and function id match.
     */
    @Override
    public int getMask() {
        return 0x80000000;
    }

    @Override
    public int getFunctionId() {
        return 0x00000100;
    }


    public void getData(RDPDataBuffer rdpdb) {
        super.getData(rdpdb);
        try {
            LinkedList<TSMM_CAPABILITIESStructure> list = getPClientCapabilityArray();

            // The count written is the list's current size, so it always matches the number of
            // structures that follow. An empty list gives a zero count followed directly by the
            // result.
            rdpdb.write(getBytes32(list.size(), true));

            for (TSMM_CAPABILITIESStructure capabilitiesStructure : list) {
                capabilitiesStructure.getData(rdpdb);
            }

            rdpdb.write(getBytes32(getResult(), true));

        } catch (Exception e) {
            out(e);
        }
    }


    public void setData(byte[] buf, Counter offset) {
    }


    /**
     * Creates the list on first use and returns the same list afterward, so additions made through
     * it are exactly what getData writes.
     */
    public LinkedList<TSMM_CAPABILITIESStructure> getPClientCapabilityArray() {
        if (pClientCapabilityArray == null) {
            pClientCapabilityArray = new LinkedList<TSMM_CAPABILITIESStructure>();
        }
        return pClientCapabilityArray;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
