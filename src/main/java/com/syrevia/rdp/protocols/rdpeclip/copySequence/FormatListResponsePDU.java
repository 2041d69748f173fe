/*
 * Represents the format list response message (type 0x3), which has no body. getData emits the
 * header with dataLen 0 followed by the trailer. setData reads nothing and leaves the counter
 * where it was.
 */
package com.syrevia.rdp.protocols.rdpeclip.copySequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpeclip.ClipboardPDUHeaderObject;

public class FormatListResponsePDU extends ClipboardPDUHeaderObject
{
	
	public FormatListResponsePDU(RDPSession client) {
		super(client);
	} 

	@Override
	public void getClipboardData(RDPDataBuffer buffer) 
	{

	}

	@Override
	public int getMsgType() {
		return 0x3;
	}

	@Override
	public void setData(byte[] data, Counter counter)
	{

	}
}
