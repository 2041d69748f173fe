/*
 * Reads and writes the one-byte header of an audio input PDU, which holds only a message id.
 */
package com.syrevia.rdp.protocols.rdpeai;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class SNDIN_PDUHeader extends RDPData{

	public SNDIN_PDUHeader(RDPSession rdpSession){
		super(rdpSession);
	}

	int messageId = 0;
	
	@Override
	public void getData(RDPDataBuffer rdpDataBuffer){
		try{
			// The header is this single 8-bit field, and nothing else is written.
			rdpDataBuffer.write(getBytes8(getMessageId()));
		}catch(Exception ex){
			out(ex);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter){
		try{
			setMessageId(getBytes8(data, counter));
		}catch(Exception ex){
			out(ex);
		}
	}

	public int getMessageId(){
		return messageId;
	}

	public void setMessageId(int messageId){
		this.messageId = messageId;
	}
}
