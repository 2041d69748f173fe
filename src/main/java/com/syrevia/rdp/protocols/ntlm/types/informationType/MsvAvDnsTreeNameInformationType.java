package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.rdp.RDPSession;

/**
 * (0x0005) - The Value field contains the FQDN DNS name of the Active Directory
 * forest. The name MUST be in Unicode and is not null-terminated.<37> This type
 * of information structure is present in the TargetInfo field. See Windows XP
 * and Windows Server 2003 operating system behavior notes (section 4). For more
 * information about the TargetInfo field, see section 2.2.1.2.
 */
public class MsvAvDnsTreeNameInformationType extends AV_PAIRUnicodeObject {

	/**
	 * Carries AvId 5.
	 */
	public MsvAvDnsTreeNameInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Must stay 5 so the value is parsed as the DNS tree name.
	 */
	@Override
	public int getAvId() {
		return 5;
	}

}
