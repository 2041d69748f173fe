/*
 * Adds no fields; its record and buffer passes are entirely those of the superclass.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsClientGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class Long_Return extends TSClientGeneratedStructuresObject {

    public Long_Return(RDPSession session) {
        super(session);
    }
}
