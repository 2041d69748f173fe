package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply;

import com.syrevia.rdp.RDPSession;

/**
 * The EXFAT_STATISTICS structure contains EXFAT specific statistics.
 */
public class EXFAT_STATISTICS extends STATISTICS {

	public EXFAT_STATISTICS(RDPSession session){

		super(session);
	}
}
