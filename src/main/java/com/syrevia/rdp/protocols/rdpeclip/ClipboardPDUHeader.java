/*
 * Holds the fixed clipboard PDU header: a message type, message flags and a data length. getData
 * writes the three fields in that order with getBytes16, getBytes16 and getBytes32. setData reads
 * them back in the same order from the counter's position, so the two methods stay symmetric.
 */
package com.syrevia.rdp.protocols.rdpeclip;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class ClipboardPDUHeader extends RDPData
{
	int msgType = 0;
	int msgFlags = 0;
	/**
	 * Byte length of the body that follows the header; ClipboardPDUHeaderObject fills it from the
	 * size of the serialized body.
	 */
	int dataLen = 0;

	public ClipboardPDUHeader(RDPSession client) {
		super(client);
	} 

	@Override
	public void getData(RDPDataBuffer buffer) 
	{
		try
		{
			buffer.write(getBytes16(getMsgType(), true));
			buffer.write(getBytes16(getMsgFlags(), true));
			buffer.write(getBytes32(getDataLen(), true));
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	@Override
	public void setData(byte[] data, Counter counter)
	{
		// A failing read goes to out and ends the try block, so the fields after it keep their
		// earlier values (0 on a fresh header).
		try
		{
			setMsgType(getBytes16(data, counter, true));
			setMsgFlags(getBytes16(data, counter, true));
			setDataLen(getBytes32(data, counter, true));
		}
		catch(Exception e)
		{
			out(e);
		}
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getMsgFlags() {
		return msgFlags;
	}

	public void setMsgFlags(int msgFlags) {
		this.msgFlags = msgFlags;
	}

	public int getDataLen() {
		return dataLen;
	}

	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}
	
	public String toString()
	{
		return "Type="+getMsgType()+", Flags="+getMsgFlags()+", len="+getDataLen();
	}
}
