/*
 * Base for audio input PDUs. getData writes only the one-byte header, after stamping it with the
 * message id that each subclass returns from getMessageId.
 */
package com.syrevia.rdp.protocols.rdpeai;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class SNDIN_PDUHeaderObject extends RDPData{

	public SNDIN_PDUHeaderObject(RDPSession rdpSession){
		super(rdpSession);
	}
	
	SNDIN_PDUHeader sndinPDUHeader = null;
	
	@Override
	public void getData(RDPDataBuffer rdpDataBuffer){
		try{
			SNDIN_PDUHeader sndinPDUHeader = getHeader();
			// The id is copied in on every write, so a header passed to setHeader has its own id
			// replaced.
			sndinPDUHeader.setMessageId(getMessageId());
			sndinPDUHeader.getData(rdpDataBuffer);
		}catch(Exception ex){
			out(ex);
		}
	}
	
	public abstract int getMessageId();
	
	public SNDIN_PDUHeader getHeader(){
		if(sndinPDUHeader == null){
			sndinPDUHeader = new SNDIN_PDUHeader(getRDPSession());
		}
		return sndinPDUHeader;
	}
	
	public void setHeader(SNDIN_PDUHeader sndinPDUHeader){
		this.sndinPDUHeader = sndinPDUHeader;
	}
	
}
