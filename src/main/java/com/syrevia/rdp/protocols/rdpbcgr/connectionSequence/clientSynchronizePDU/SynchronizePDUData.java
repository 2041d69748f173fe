/*
 * Supplies the type-2 data body for a synchronize share-data PDU: it reports its type code through
 * getPDUType2 and writes or reads the message type and the target user as two getBytes16 values.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientSynchronizePDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders.ShareDataHeaderObject;

public class SynchronizePDUData extends ShareDataHeaderObject {

	int messageType = 0x0;
	int targetUser = 0x0;

	public SynchronizePDUData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void gePDUType2Data(RDPDataBuffer rdpDataBuffer) {
		try {
			// The write order must match the read order in setData, message type before target
			// user, for a written PDU to parse back into the same values.
			rdpDataBuffer.write(getBytes16(getMessageType(),true));
			rdpDataBuffer.write(getBytes16(getTargetUser(),true));
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			setMessageType(getBytes16(data,counter,true));
			setTargetUser(getBytes16(data,counter,true));
		} catch (Exception e) {
			// Parse errors go only to out, and any field not yet read keeps its earlier value.
			out(e);
		}
	}
	
	@Override
	public int getPDUType2() {
		return 0x1F;
	}
	
	public int getMessageType() {
		return messageType;
	}
	
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	
	public int getTargetUser() {
		return targetUser;
	}
	
	public void setTargetUser(int targetUser) {
		this.targetUser = targetUser;
	}

}
