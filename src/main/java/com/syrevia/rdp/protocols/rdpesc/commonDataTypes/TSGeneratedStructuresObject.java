/*
 * Base for structures that TSGeneratedStructuresBuffer wraps; both flags default to true, so the
 * buffer adds its headers in each direction unless a subclass overrides them.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes;

import com.syrevia.rdp.RDPSession;

/**
 * Structure Object for TSGeneratedStructures Object in RPCE
 */
public abstract class TSGeneratedStructuresObject extends StructuresObject {

	public TSGeneratedStructuresObject(RDPSession rdpSession) {
		super(rdpSession);
	}

    public boolean isMarshaling() {
        return true;
    }

    public boolean isUnmarshaling() {
        return true;
    }
}
