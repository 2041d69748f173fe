/*
 * A URB completion whose function id follows its output buffer: any bytes give the URB Completion
 * id, an empty buffer the No Data id.
 */
package com.syrevia.rdp.protocols.rdpeusb.requestCompletionInterface;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.types.queryInterface.QueryInterfaceHeader;

public class URBCompletionUnknown extends URBCompletionObject {


    public URBCompletionUnknown(RDPSession session) {
        super(session);
    }

    @Override
    public void initHeader(QueryInterfaceHeader urbHeader) {
        super.initHeader(urbHeader);
        try {
            // The id is read at this point, so the output buffer must be set before initHeader
            // runs.
            urbHeader.setFunctionId(getFunctionId());
        } catch (Exception ex) {
            out(ex);
        }
    }

    @Override
    public int getFunctionId() {

        return getOutputBuffer().length>0  ? 0x00000101: 0x00000102;
    }

}
