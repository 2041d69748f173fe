package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.rdp.RDPSession;

/**
 * [MS-NLMP] 2.2.2.1 AV_PAIR
 * (0x0002)
 * The Value field contains the server's NetBIOS domain name. The name MUST be in
 * Unicode, and is not null-terminated. This type of information structure is
 * present in the TargetInfo field. For more information about the TargetInfo
 * field, see section 2.2.1.2.
 */
public class MsvAvNbDomainNameInformationType extends AV_PAIRUnicodeObject {

	/**
	 * Carries AvId 2.
	 */
	public MsvAvNbDomainNameInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Must stay 2 so the value is parsed as the NetBIOS domain name.
	 */
	@Override
	public int getAvId() {
		return 2;
	}

}
