package com.syrevia.rdp.protocols.ntlm.types.informationType;

import com.syrevia.rdp.RDPSession;

/**
 * (0x0003) - The Value field contains the fully qualified domain name (FQDN)
 * DNS name of the computer. The name MUST be in Unicode and is not
 * null-terminated.<35> This type of information structure is present in the
 * TargetInfo field. See Windows XP and Windows Server 2003 operating system
 * behavior notes (section 4). For more information about the TargetInfo field,
 * see section 2.2.1.2.
 */
public class MsvAvDnsComputerNameInformationType extends AV_PAIRUnicodeObject {

	/**
	 * Carries AvId 3.
	 */
	public MsvAvDnsComputerNameInformationType(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * Must stay 3 so the value is parsed as the DNS computer name.
	 */
	@Override
	public int getAvId() {
		return 3;
	}

}
