package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.rdp.RDPSession;

/**
 * (0x0001) - The Value field contains the server's NetBIOS computer name. The
 * name MUST be in Unicode, and is not null-terminated. This type of information
 * structure is present in the TargetInfo field. For more information about the
 * TargetInfo field, see section 2.2.1.2.
 */
public class MsvAvNbComputerNameInformationType extends AV_PAIRUnicodeObject {

	/**
	 * Carries AvId 1.
	 */
	public MsvAvNbComputerNameInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Must stay 1 so the value is parsed as the NetBIOS computer name.
	 */
	@Override
	public int getAvId() {
		return 1;
	}

}
