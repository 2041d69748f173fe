package com.syrevia.rdp.protocols.rdpbcgr.disconnectionSequences;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.x224.DomainMCSPDU;

/*
 * [T.125] Disconnect Provider Ultimatum 
 * */
public class MCSDisconnectProviderUltimatumPDU extends DomainMCSPDU {

	
	/**
	 * For example, type-byte bits 10 and a next byte of 0x80 give a reason of 5.
	 */
	int reason=0;//reason->3bits: low 2 bits of the type byte plus top bit of the next byte
	
	public MCSDisconnectProviderUltimatumPDU(RDPSession RS) {
		super(RS);
	}
	
	
	@Override
	public int getInitDomainMCSPDUType() {return DISCONNECT_PROVIDER_ULTIMATUM;}
	
	
	@Override
	public void setData(byte[] b, Counter c) {
		// The parent consumes the type byte; its low two bits supply the high bits of the reason.
		super.setData(b, c);
		try{
		setReason(	( getDomainMCSPDUType2LastBits()<<1)  | (getBytes8(b, c)>>7)	);
		}catch(Exception e){out(e);}
		
	}

	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}
	

}
