/*
 * Gives the codec GUID field of a bitmap codec entry its own type; its reading and writing come
 * from GUID.
 */
package com.syrevia.rdp.protocols.rdpbcgr.capabilitySets.optionalCapabilitySets.bitmapCodecsCapabilitySet.bitmapCodecs.bitmapCodec;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.dtyp.dataTypes.commonDataStructures.guidAndUUID.GUID;

public class GloballyUniqueIdentifier extends GUID {

	public GloballyUniqueIdentifier(RDPSession rdpSession) {
		super(rdpSession);
	}
}
