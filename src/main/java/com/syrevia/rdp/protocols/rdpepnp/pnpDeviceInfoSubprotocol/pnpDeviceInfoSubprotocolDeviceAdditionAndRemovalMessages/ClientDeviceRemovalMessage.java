/*
 * Removal message with packet ID 0x68 whose body is a single 32-bit client device ID, so its total
 * Size is 12. setData reads only that ID, from an index already past the header.
 */
package com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.pnpDeviceInfoSubprotocolDeviceAdditionAndRemovalMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpepnp.pnpDeviceInfoSubprotocol.SharedMessageHeaderObject;

public class ClientDeviceRemovalMessage extends SharedMessageHeaderObject {
	int clientDeviceID = 0;

	public ClientDeviceRemovalMessage(RDPSession session) {
		super(session);
	}

	@Override
	public void setData(byte[] byteArray, Counter currentIndexControl) {
		// If the read throws, out logs it and the previous ID is kept.
		try {
			//ClientDeviceID (4 bytes): A 32-bit, unsigned integer
			setClientDeviceID(getBytes32(byteArray, currentIndexControl, true));
		} catch (Exception e) {out(e);}
	}

	@Override
	public void getMessageData(RDPDataBuffer rdpDataBuffer) {
		try {
			//ClientDeviceID (4 bytes): A 32-bit, unsigned integer
			rdpDataBuffer.write(getBytes32(getClientDeviceID(), true));
		} catch (Exception e) {out(e);}
	}

	@Override
	public int getPacketId() {
		return 0x00000068;
	}

	//Getters and Setters
	public int getClientDeviceID() {
		return clientDeviceID;
	}
	public void setClientDeviceID(int clientDeviceID) {
		this.clientDeviceID = clientDeviceID;
	}
}
