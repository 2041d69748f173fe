package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.rdp.RDPSession;

/**
 * (0x0004) - The Value field contains the FQDN DNS name of the domain. The name
 * MUST be in Unicode and is not null-terminated.<36> This type of information
 * structure is present in the TargetInfo field. See Windows XP and Windows
 * Server 2003 operating system behavior notes (section 4). For more information
 * about the TargetInfo field, see section 2.2.1.2.
 */
public class MsvAvDnsDomainNameInformationType extends AV_PAIRUnicodeObject {

	/**
	 * Carries AvId 4.
	 */
	public MsvAvDnsDomainNameInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Must stay 4 so the value is parsed as the DNS domain name.
	 */
	@Override
	public int getAvId() {
		return 4;
	}

}
