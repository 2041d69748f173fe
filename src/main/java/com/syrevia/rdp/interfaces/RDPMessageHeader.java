/*
 * Puts a header on message data, either returning the resulting bytes or reporting the length
 * through a Counter.
 */
package com.syrevia.rdp.interfaces;

import com.syrevia.client.interfaces.Counter;

public interface RDPMessageHeader {
	
	byte[] setMessageHeader(byte[] messageData);
	
	void setMessageHeader(byte[] messageData, Counter messageLength);

}
