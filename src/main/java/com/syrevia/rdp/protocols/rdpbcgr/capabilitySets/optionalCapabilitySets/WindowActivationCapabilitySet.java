/*
 * Holds four boolean key flags, reported as type 7, each carried on the wire as a 16-bit value.
 * setData turns each value into a boolean by testing for exactly 1. getCapabilitySet does not use
 * the stored flags, so parsed flags stay in memory only. Both directions move through the four
 * fields in the same order.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.mandatoryCapabilityExchange.serverDemandActivePDU.demandActivePDUData.CapabilitySetObject;

public class WindowActivationCapabilitySet extends CapabilitySetObject {
    /**
     * Each flag defaults to false and changes only through its setter or setData.
     */
    boolean helpKeyFlag=false;
    boolean helpKeyIndexFlag=false;
    boolean helpExtendedKeyFlag=false;
    boolean windowManagerKeyFlag=false;

    public WindowActivationCapabilitySet(RDPSession rdpSession) {
        super(rdpSession);
    }

    @Override
    public void getCapabilitySet(RDPDataBuffer rdpDataBuffer) {
        try{
            // all flags are always written as zero
            rdpDataBuffer.write(getBytes16(isHelpKeyFlag()?0:0,true));
            // Eight bytes go out in all, two per flag, in the same order setData reads them.
            rdpDataBuffer.write(getBytes16(isHelpKeyIndexFlag()?0:0,true));
            rdpDataBuffer.write(getBytes16(isHelpExtendedKeyFlag()?0:0,true));
            rdpDataBuffer.write(getBytes16(isWindowManagerKeyFlag()?0:0,true));
        }catch(Exception e){out(e);}
    }

    @Override
    public int getCapabilitySetType() {
        return 7;
    }

    @Override
    public void setData(byte[] data, Counter position) {
        try{
            // Only the value 1 gives true; 0 or any other value gives false. A failed read leaves
            // the earlier flags set and passes the exception to out.
            setHelpKeyFlag(getBytes16(data,position,true)==1?true:false);
            setHelpKeyIndexFlag(getBytes16(data,position,true)==1?true:false);
            setHelpExtendedKeyFlag(getBytes16(data,position,true)==1?true:false);
            setWindowManagerKeyFlag(getBytes16(data,position,true)==1?true:false);
        }catch(Exception e){out(e);}
    }

    public boolean isHelpKeyFlag() {
        return helpKeyFlag;
    }

    public void setHelpKeyFlag(boolean helpKeyFlag) {
        this.helpKeyFlag = helpKeyFlag;
    }

    public boolean isHelpKeyIndexFlag() {
        return helpKeyIndexFlag;
    }

    public void setHelpKeyIndexFlag(boolean helpKeyIndexFlag) {
        this.helpKeyIndexFlag = helpKeyIndexFlag;
    }

    public boolean isHelpExtendedKeyFlag() {
        return helpExtendedKeyFlag;
    }

    public void setHelpExtendedKeyFlag(boolean helpExtendedKeyFlag) {
        this.helpExtendedKeyFlag = helpExtendedKeyFlag;
    }

    public boolean isWindowManagerKeyFlag() {
        return windowManagerKeyFlag;
    }

    public void setWindowManagerKeyFlag(boolean windowManagerKeyFlag) {
        this.windowManagerKeyFlag = windowManagerKeyFlag;
    }
}
