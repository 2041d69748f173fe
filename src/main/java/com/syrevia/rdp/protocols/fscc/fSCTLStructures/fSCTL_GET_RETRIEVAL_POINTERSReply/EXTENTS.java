/*
 * Holds one extent pair, a next VCN and an LCN, as two 64-bit values. getData writes them in that
 * order, and setData reads them back in the same order from the shared index, for 16 bytes in
 * total.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_GET_RETRIEVAL_POINTERSReply;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class EXTENTS  extends RDPData {

	long		nextVcn = 0;
	long		lcn = 0;

	public EXTENTS(RDPSession session) {

		super(session);

	}

	public void getData(RDPDataBuffer rdpDataBuffer){

		try{

			rdpDataBuffer.write(getBytes64(getNextVcn(), true));
			rdpDataBuffer.write(getBytes64(getLcn(), true));

		}catch(Exception e){

			out(e);

		}

	}

	public void setData(byte[] rdpDataBuffer, Counter index){

		try{

			// nextVcn is read before lcn, matching the order used in getData.
			setNextVcn(getBytes64(rdpDataBuffer, index, true));
			setLcn(getBytes64(rdpDataBuffer, index, true));

		}catch(Exception e){

			out(e);

		}

	}


	public long getNextVcn() {
		return nextVcn;
	}
	public void setNextVcn(long nextVcn) {
		this.nextVcn = nextVcn;
	}
	public long getLcn() {
		return lcn;
	}
	public void setLcn(long lcn) {
		this.lcn = lcn;
	}

}
