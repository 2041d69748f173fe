/*
 * Uses the three-value WritesUserLevel layout unchanged and adds no fields.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS;

import com.syrevia.rdp.RDPSession;

public class BitmapWritesUserLevel  extends WritesUserLevel{

	public BitmapWritesUserLevel(RDPSession session) {
		super(session);

	}


}
