/*
 * Adds nothing to its parent, so a request carries exactly the parent's single capability value
 * and header hooks.
 */
package com.syrevia.rdp.protocols.rdpeusb.interfaceManipulationExchangeCapabilitiesInterface;

import com.syrevia.rdp.RDPSession;

public class InterfaceManipulationExchangeCapabilitiesRequest extends InterfaceManipulationExchangeCapabilities{

    public InterfaceManipulationExchangeCapabilitiesRequest(RDPSession rdpSession){
        super(rdpSession);
    }
}
