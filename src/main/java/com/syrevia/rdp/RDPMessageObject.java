/*
 * Base for messages that pass through RDPMessageListener. getMessage lets the listener fill an
 * outgoing message and then serializes it, while putMessage parses incoming bytes first and then
 * hands the message to the listener.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.interfaces.RDPMessageHeader;

public abstract class RDPMessageObject extends RDPData {

	public RDPMessageObject(RDPSession rdpSession) {
		super(rdpSession);
	}

	public abstract RDPMessageHeader getRDPMessageHeader();
	
	public byte[] getData() {
		byte[] data = BYTES_NULL;
		try {
			// The subclass's header wraps the body bytes from RDPData. On any exception, the
			// initial BYTES_NULL is returned instead.
			data = getRDPMessageHeader().setMessageHeader(super.getData());
		} catch (Exception e) {
			out(e);
		}
		return data;
	}
	
	public void setData(byte[] buff, Counter cnt) {
		try {
			getRDPMessageHeader().setMessageHeader(buff, cnt);
		} catch (Exception e) {
			out(e);
		}
	}

	public byte[] getMessage(RDPMessageListener rdpMessageListener) {
		byte[] buff = new byte[0];
		try {
			rdpMessageListener.messageToServer(this);
			buff = getData();
		} catch (Exception e) {
			out(e);
		}
		return buff;
	}
	
	public void putMessage(byte[] buff, RDPMessageListener rdpMessageListener) {
		try {
			setData(buff, createCounter());
			rdpMessageListener.messageFromServer(this);
		} catch (Exception e) {
			out(e);
		}
	}
}
