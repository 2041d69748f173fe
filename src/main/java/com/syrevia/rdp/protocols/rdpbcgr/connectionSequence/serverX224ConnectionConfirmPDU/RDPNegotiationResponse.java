/*
 * Parses the RDP negotiation response. The superclass reads the shared negotiation fields first,
 * and then the 32-bit selected protocol is read from the same buffer.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverX224ConnectionConfirmPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.RDPNegotiationObject;

/*
 *[MS-RDPBCGR] RDP Negotiation Response (RDP_NEG_RSP) 
 * */
public class RDPNegotiationResponse extends RDPNegotiationObject {
	
	/**
	 * Stays zero if parsing fails before this field is reached.
	 */
	int selectedProtocol=0x00000000;

	public RDPNegotiationResponse(RDPSession RS) {
		super(RS);
	}

	@Override
	public void getData(RDPDataBuffer RDB) {}

	@Override
	public void setData(byte[] b,Counter c) {
		// This must run first so that the selected protocol is read from the bytes after those the
		// superclass consumes.
		super.setData(b,c);
		try{
		setSelectedProtocol(getBytes32(b,c,true));
	
		}catch(Exception e){out(e);}
	}


 public int getSelectedProtocol() {
		return selectedProtocol;
	}

	public void setSelectedProtocol(int selectedProtocol) {
		this.selectedProtocol = selectedProtocol;
	}
 
	 /**
	  * Extends the superclass text with the selected protocol as a decimal number.
	  */
	 public String toString(){
		 
		 return super.toString()+",SelectedProtocol="+getSelectedProtocol();

	 }
	
}
