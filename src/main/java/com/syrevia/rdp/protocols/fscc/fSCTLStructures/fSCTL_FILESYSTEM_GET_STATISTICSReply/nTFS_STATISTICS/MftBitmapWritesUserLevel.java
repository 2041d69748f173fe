/*
 * Uses the MftWritesUserLevel layout, including its trailing flush value, unchanged, with no added
 * fields.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS;

import com.syrevia.rdp.RDPSession;

public class MftBitmapWritesUserLevel  extends MftWritesUserLevel{

	

	public MftBitmapWritesUserLevel(RDPSession session) {
		super(session);
		
	}

	
}
