/*
 * Base for the type-specific body of a capability set; CapabilitySet writes getCapabilitySetType
 * as the set's type field.
 */
package com.syrevia.rdp.protocols.rdpeclip.initializationSequence.clipboardCapabilitiesPDU.capabilitySet;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

public abstract class CapabilitySetObject extends RDPData {
   
    public CapabilitySetObject(RDPSession rdpSession) {
        super(rdpSession);
    }
    
    public abstract int getCapabilitySetType();
    
}
