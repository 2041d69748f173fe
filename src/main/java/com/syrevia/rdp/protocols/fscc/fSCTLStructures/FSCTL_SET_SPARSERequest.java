package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The FSCTL_SET_SPARSERequest structure contains the call data for an FSCTL_SET_SPARSERequest request.
 */
public class FSCTL_SET_SPARSERequest extends FSCTLObject {

	/**
	 * Holds the one-byte SetSparse field; any non-zero byte read by setData becomes true, and
	 * getData writes back exactly 1 or 0.
	 */
	boolean setSparse = false;

	public FSCTL_SET_SPARSERequest(RDPSession session){

		super(session);
	}

	/**
	 * The getData method.
	 * @param RDPData Where to write to buffer.
	 * <pre>
	 * bytes 1:	SetSparse. A Boolean value that set its sparse attribute to true if TRUE; otherwise set it to false.
	 *
	 * </pre>
	 */

	public void getData(RDPDataBuffer RDPData){


		try{

			// The boolean is widened to a single byte, so the request body is always one byte
			// long.
			RDPData.write(getBytes8(isSetSparse() ? 1: 0));


		}catch(Exception e){

			// A failed write is reported through out and not rethrown, so the caller's buffer may
			// be left holding a partial request.
			out(e);
		}

		return;
	}

	/**
	 * The setData method.
	 * @param data The data from call to decode.
	 * @param count Our position in data buffer.
	 */

	public void setData(byte[] data, Counter count){

		try{

			// Any non-zero byte counts as true, so values such as 2 or 255 decode the same as 1.
			setSetSparse(getBytes8(data, count) != 0 );

		}catch(Exception e){

			out(e);
		}

		return;
	}

	/**
	 * @return the SetSparse.
	 */
	public boolean isSetSparse() {

		return setSparse;
	}

	/**
	 * @param SetSparse the SetSparse to set.
	 */
	public void setSetSparse(boolean SetSparse) {

		this.setSparse = SetSparse;
	}
}
