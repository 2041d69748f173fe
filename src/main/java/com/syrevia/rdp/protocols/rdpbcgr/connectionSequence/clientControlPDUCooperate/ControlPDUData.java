/*
 * Control PDU body of action, grant id and control id. These are written as 2, 2 and 4 bytes, 8 in
 * all, under PDU type 2 value 0x14, and read back in the same order. Subclasses choose the
 * starting action by overriding getInitAction. Grant id and control id start at 0.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientControlPDUCooperate;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;

public class ControlPDUData extends ShareDataHeaderObject {
	
	/**
	 * This initializer calls the overridable getInitAction while the object is still being built.
	 * An override must not rely on its own class's fields, which are not yet set; the shown
	 * overrides return constants.
	 */
	int action = getInitAction();
	int grantId = 0;
	int controlId = 0;
	
	public ControlPDUData(RDPSession rdpSession) {
		super(rdpSession);
	}
	

	public int getInitAction(){
		return 0;
	}
	
	@Override
	public void gePDUType2Data(RDPDataBuffer buffer) {
		try{
		
			buffer.write(getBytes16(getAction(), true));
			buffer.write(getBytes16(getGrantId(), true));
			buffer.write(getBytes32(getControlId(), true));
			
		
		}catch(Exception ex){
			out(ex);
		}
	}

	
	public int getPDUType2(){
		return 0x14;
	}

	
	public void setData(byte[] buffer, Counter i){
		
		try{
			
			// Fields are read in the order gePDUType2Data writes them, and each read moves the
			// shared counter on.
			setAction(getBytes16(buffer, i, true));
			setGrantId(getBytes16(buffer, i, true));
			setControlId(getBytes32(buffer, i, true));
		
		}catch(Exception ex){
			out(ex);
		}		
	}


	public int getAction() {
		return action;
	}


	public void setAction(int action) {
		this.action = action;
	}


	public int getGrantId() {
		return grantId;
	}


	public void setGrantId(int grantId) {
		this.grantId = grantId;
	}


	public int getControlId() {
		return controlId;
	}


	public void setControlId(int controlId) {
		this.controlId = controlId;
	}

	
	
	
	
	

}
