package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply;

import com.syrevia.rdp.RDPSession;

/**
 * The FAT_STATISTICS structure contains FAT specific statistics.
 */
public class FAT_STATISTICS extends STATISTICS {

	public FAT_STATISTICS(RDPSession session){

		super(session);
	}
}
