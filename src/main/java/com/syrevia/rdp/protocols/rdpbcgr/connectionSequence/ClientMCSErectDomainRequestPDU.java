package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.x224.DomainMCSPDU;

public class ClientMCSErectDomainRequestPDU extends DomainMCSPDU {
	/**
	 * Each of the two values is written as a one-byte length followed by a one-byte value, four
	 * bytes in total.
	 */
	int subHeightLength = 1;
	int subHeight = 0; //BER-encoded PER-encoded 32-bit unsigned integer. The subHeight field is 1 byte in length and 
	                   //contains the unsigned integer that represents the value 0, the only legal value for this field. 
	int subIntervalLength = 1;
	int subInterval = 0; //BER-encoded PER-encoded 32-bit unsigned integer. The subInterval field is 1 byte in length and
	                    //contains the unsigned integer that represents the value 0, the only legal value for this field. 

	public ClientMCSErectDomainRequestPDU(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void getData(RDPDataBuffer buffer) {
		super.getData(buffer);
		try {
			// The order length, value, length, value must hold; changing either length without a
			// matching value encoding breaks the layout.
			buffer.write(getBytes8(getSubHeightLength()));
			buffer.write(getBytes8(getSubHeight()));
			buffer.write(getBytes8(getSubIntervalLength()));
			buffer.write(getBytes8(getSubInterval()));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public int getInitDomainMCSPDUType() {
		// Type value 1 identifies this PDU to the DomainMCSPDU header.
		return 1;
	}
	
	//---------------------- get, set ----------------------
	
	public int getSubHeightLength() {
		return subHeightLength;
	}
	
	public void setSubHeightLength(int subHeightLength) {
		this.subHeightLength = subHeightLength;
	}
	
	public int getSubHeight() {
		return subHeight;
	}
	
	public void setSubHeight(int subHeight) {
		this.subHeight = subHeight;
	}
	
	public int getSubIntervalLength() {
		return subIntervalLength;
	}
	
	public void setSubIntervalLength(int subIntervalLength) {
		this.subIntervalLength = subIntervalLength;
	}
	
	public int getSubInterval() {
		return subInterval;
	}
	
	public void setSubInterval(int subInterval) {
		this.subInterval = subInterval;
	}
}
