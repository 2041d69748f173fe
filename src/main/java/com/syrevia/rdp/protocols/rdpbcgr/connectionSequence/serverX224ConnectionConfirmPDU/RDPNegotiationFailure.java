package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverX224ConnectionConfirmPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.RDPNegotiationObject;

/*
 *[MS-RDPBCGR] RDP Negotiation Failure (RDP_NEG_FAILURE) 
 * */
public class RDPNegotiationFailure extends RDPNegotiationObject {
	
	/**
	 * 1 SSL required, 2 SSL not allowed, 3 no certificate, 4 inconsistent flags, 5 hybrid
	 * required, 6 SSL with user authentication required.
	 */
	int failureCode=0x00000000;

	public RDPNegotiationFailure(RDPSession RS) {
		super(RS);
	}

	@Override
	public void getData(RDPDataBuffer RDB) {}

	/**
	 * The parent's fields are read first, so the counter is positioned at the failure code.
	 */
	@Override
	public void setData(byte[] b,Counter c) {
		super.setData(b,c);
		try{
		// Reads four bytes, little-endian. If the read fails, the code stays at its previous
		// value, which is 0 for a new object and matches none of codes 1 to 6.
		setFailureCode(getBytes32(b,c,true));
	
		}catch(Exception e){out(e);}
	}


	public int getFailureCode() {
		return failureCode;
	}

	public void setFailureCode(int failureCode) {
		this.failureCode = failureCode;
	}
 
	 /**
	  * The parent's fields come first in the text, followed by the failure code.
	  */
	 public String toString(){
		 
		 return super.toString()+",FailureCode="+getFailureCode();

	 }
	
}
