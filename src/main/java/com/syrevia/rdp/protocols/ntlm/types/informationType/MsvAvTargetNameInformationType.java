package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.rdp.RDPSession;

/**
 * (0x0009) - The Value field contains the service principal name (SPN) of the
 * target server. The name MUST be in Unicode and is not null-terminated.
 */
public class MsvAvTargetNameInformationType extends AV_PAIRUnicodeObject {

	/**
	 * Carries AvId 9, the SPN, in UTF-16LE.
	 */
	public MsvAvTargetNameInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getAvId() {
		return 9;
	}

}
