package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders;

import com.syrevia.rdp.RDPSession;

/**
 * The BasicSecurity is used when no signature is carried. At this time, this object is 
 * generated with only header information, no signature.<br>
 * <br>see [MS-RDPBCGR] - 2.2.8.1.1.2.1 Basic (TS_SECURITY_HEADER)
 * 
 * @see FIPS
 * @see NonFIPS
 */
public class Basic extends SecurityHeader {

	/**
	 * Constructs Basic object.
	 * @param flags security flags
	 */
	public Basic(RDPSession rdpSession,int flags){
		// Basic adds no fields of its own, so it serializes only the 4 bytes written by
		// SecurityHeader: flags followed by flagsHi.
		super(rdpSession, flags);
	}

}
