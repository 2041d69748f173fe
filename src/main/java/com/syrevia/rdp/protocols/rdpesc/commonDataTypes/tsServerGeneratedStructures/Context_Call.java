/*
 * Stands for a call that holds only a context: it adds no fields, leaves both decoding passes to
 * its parent, and supplies the structure's name and description text.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class Context_Call extends TSServerGeneratedStructureContexObject {

    public Context_Call(RDPSession rdpSession) {
        super(rdpSession);
    }

    public String getDataName() {
        return "Context Call";
    }

    protected String createNodeDescription() {
        return  "The Context_Call structure contains Smart Cards for Windows context.";
    }

}
