/*
 * Uses the FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequestFor layout unchanged and adds no fields
 * or behavior.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest;

import com.syrevia.rdp.RDPSession;

public class FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequestForSMB2  extends FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequestFor {

	public FSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequestForSMB2(RDPSession session) {
		super(session);

	}

}
