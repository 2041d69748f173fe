/*
 * Parses the server's conference create response. The parent class reads the object header, the
 * fixed fields before the user data are skipped, and the remaining bytes are split into typed user
 * data blocks. Each block is handed to a new object chosen by its type and kept in a list that can
 * be read after parsing.
 */
package com.syrevia.rdp.protocols.t124;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.UnknownType;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerCoreData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerMessageChannelData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerMultitransportChannelData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerNetworkData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerSecurityData;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.ServerUserDataObject;

import java.util.LinkedList;

public class GCCConferenceCreateResponse extends GCCConferenceObject {

	LinkedList<ServerUserDataObject> userDataObjectList = null;

	public GCCConferenceCreateResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setData(byte[] b, Counter c) {
		super.setData(b, c);
		try {
			/*
			 * server-to-client: T.124 ConferenceCreateResponse PDU. The fields
			 * before the user data are skipped; the user data sets follow.
			 */
			// ConferenceCreateResponse
			c.plusCounter(8);
			// After 8 bytes are skipped, one byte gives a size. A field of that size plus 4 more
			// bytes is then skipped, so a length byte of 3 moves the counter 7 further.
			int length = getBytes8(b, c);
			c.plusCounter(length + 4);
			// This PER length is read only to move past it. The block loop instead runs until the
			// end of b.
			getPERLenght(b, c);
			setUserData(b, c);
		} catch (Exception e) {
			out(e);
		}
	}

	protected void setUserData(byte[] b, Counter counter) {
		try {
			RDPData data = null;
			int type = 0;
			int length = 0;
			// Each block starts with a 2-byte type and a 2-byte length. Both are read at offsets
			// given as an int, so the counter does not move and the copied block still holds this
			// 4-byte header, which the length includes.
			while (counter.getCounter() < b.length) {
				type = getBytes16(b, counter.getCounter(), true);
				length = getBytes16(b, counter.getCounter() + 2, true);
				// A length below 4 cannot hold the header, and a length past the end of the buffer
				// would overrun it, so parsing stops and keeps the blocks already read. For
				// example, with 100 bytes, counter 90 and length 12, only 10 bytes remain and the
				// check fails.
				if (length < 4 || length > b.length - counter.getCounter()) {
					outw("UserData length (" + length + ") is out of range");
					break;
				}
				data = getUserData(type);
				if (data != null) {
					// Each block is parsed from its own copy with a fresh counter, so offsets
					// inside it start at 0. Only ServerUserDataObject instances are stored; any
					// other result is logged.
					data.setData(copyOfRange(b, counter, length), createCounter());
					if (data instanceof ServerUserDataObject)
						getUserDataObjectList().add((ServerUserDataObject) data);
					else
						outw("Type (" + Integer.toString(type, 16) + ") is not found");
				} else {
					counter.plusCounter(length);
					outw("Type (" + Integer.toString(type, 16) + ") is not found");
				}
			}
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * Maps a block type to a parser: for example, 0x0C01 gives ServerCoreData and 0x0C03 gives
	 * ServerNetworkData. An unmatched type falls back to UnknownType with a warning, so the result
	 * is never null.
	 */
	public RDPData getUserData(int type) {
		RDPData result = null;
		try {
			switch (type) {
			case 0x0C01:
				result = new ServerCoreData(getRDPSession());
				break;
			case 0x0C02:
				result = new ServerSecurityData(getRDPSession());
				break;
			case 0x0C03:
				result = new ServerNetworkData(getRDPSession());
				break;
			case 0x0C04:
				result = new ServerMessageChannelData(getRDPSession());
				break;
			case 0x0C08:
				result = new ServerMultitransportChannelData(getRDPSession());
				break;
			}
		} catch (Exception e) {
			out(e);
		}
		if (result == null) {
			result = new UnknownType(getRDPSession());
			outw("UserData type (" + type + ") not found in array.");
		}
		return result;
	}

	/**
	 * Created on first use. Blocks are appended in the order they appear in the response.
	 */
	public LinkedList<ServerUserDataObject> getUserDataObjectList() {
		if (userDataObjectList == null)
			userDataObjectList = new LinkedList<ServerUserDataObject>();
		return userDataObjectList;
	}

}
