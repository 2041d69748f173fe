package com.syrevia.rdp.protocols.rdpedyc.openingDVC;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpedyc.DVCChannelIdObject;

/**
 * The DVC connection response class 
 * @see DVCChannelIdObject
 */
public class DVCCreateResponsePDU extends DVCChannelIdObject{

	
	int creationStatus = 0;
	/**
	 * @param rdpSession
	 */
	public DVCCreateResponsePDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * @param buff
	 */
	public void getData(RDPDataBuffer buff) {
		// Order matters: the superclass writes its part first, then the 32-bit little-endian
		// creation status is appended after it.
		super.getData(buff);
		try{
			// The status is written as-is; 0, the default, is what gets sent unless
			// setCreationStatus is called first.
			buff.write(getBytes32(getCreationStatus(),true));
		}catch(Exception ex){ out(ex);}
	}

	/**
	 * CMD = 0x01
	 */
	@Override
	public int getCmd() {
		return 0x01;
	}

	
	/**
	 * @return the creationStatus
	 */
	public int getCreationStatus() {
		return creationStatus;
	}

	/**
	 * @param creationStatus the creationStatus to set
	 */
	public void setCreationStatus(int creationStatus) {
		this.creationStatus = creationStatus;
	}


}
