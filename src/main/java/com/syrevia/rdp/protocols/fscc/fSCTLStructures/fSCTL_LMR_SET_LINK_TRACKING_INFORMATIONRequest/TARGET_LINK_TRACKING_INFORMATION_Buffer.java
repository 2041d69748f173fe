/*
 * Defines a data type with no fields, whose getData and setData do nothing. It writes no bytes and
 * does not move the index.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_LMR_SET_LINK_TRACKING_INFORMATIONRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class TARGET_LINK_TRACKING_INFORMATION_Buffer  extends RDPData {

	public TARGET_LINK_TRACKING_INFORMATION_Buffer(RDPSession session) {
		super(session);

	}

	public void getData(RDPDataBuffer rdpDataBuffer){

	}

	public void setData(byte[] rdpDataBuffer, Counter index){

	}

}
