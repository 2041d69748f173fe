/*
 * Holds one status-word value that is zero until set; APDU keeps one for SW1 and one for SW2.
 */
package com.syrevia.rdp.protocols.apdu;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;

public class SW extends RDPSessionObject  {

	int sw = 0x0000;
	
	public SW(RDPSession rdpSession) {
		super(rdpSession);
	}

	public int getSW() {return sw;}
 	public void setSW(int val) {sw = val;}

}
