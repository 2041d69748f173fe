/*
 * A control PDU whose action starts at 0x0001 through getInitAction; its fields and layout all
 * come from ControlPDUData.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientControlPDURequestControl;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientControlPDUCooperate.ControlPDUData;

public class ClientControlPDURequestControl extends ControlPDUData {

	
	public ClientControlPDURequestControl(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInitAction(){
		return 0x0001;
	}
}
