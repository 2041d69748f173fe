/*
 * Base for clipboard PDUs that wrap a body in a ClipboardPDUHeader. Subclasses supply the message
 * type and write the body in getClipboardData. getData measures that body, fills in the header,
 * then writes header, body and a fixed trailer.
 */
package com.syrevia.rdp.protocols.rdpeclip;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

abstract public class ClipboardPDUHeaderObject extends RDPData
{
	ClipboardPDUHeader clipboardPDUHeader = null;
	
	public ClipboardPDUHeaderObject(RDPSession client) {
		super(client);
	} 

	abstract public int getMsgType();
	
	@Override
	public void getData(RDPDataBuffer buffer) 
	{
		try
		{
			// The body goes into a separate buffer first so its length is known before the header,
			// which comes before it, is written. The bytes are copied out before close.
			RDPDataBuffer dataBuffer = createDataBuffer();
			getClipboardData(dataBuffer);
			byte[] data = dataBuffer.toByteArray();
			dataBuffer.close();
			
			ClipboardPDUHeader clipHeader = getClipHeader();
			clipHeader.setMsgType(getMsgType());
			// dataLen counts only the body, not the trailer written below, so an empty body gives
			// 0. msgFlags is left as the header already holds it.
			clipHeader.setDataLen(data.length);
			clipHeader.getData(buffer);
			
			buffer.write(data);
			buffer.write(BYTES_NULL_TERMINATED_4_32BITS);
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	abstract public void getClipboardData(RDPDataBuffer buffer);
	
	
	
	/**
	 * Created on first use and reused afterwards, so flags set on it carry into every later
	 * getData call.
	 */
	public ClipboardPDUHeader getClipHeader()
	{
		if(clipboardPDUHeader==null)
			clipboardPDUHeader = new ClipboardPDUHeader(getRDPSession());
		
		return clipboardPDUHeader;
	}
	
	public void setClipboardPDUHeader(ClipboardPDUHeader clipboardPDUHeader) {
		this.clipboardPDUHeader = clipboardPDUHeader;
	}
}
