package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
	* An FSCTL structure without any fields; reading and writing do nothing.<br>
 */
public class FSCTLObjectEmpty extends FSCTLObject
{

		/**
		 * The body is empty, so neither method writes bytes or moves the counter.
		 */
		public FSCTLObjectEmpty(RDPSession rdpSession)
		{
			super(rdpSession);
		}

		public void getData(RDPDataBuffer buffer)
		{
		}

		public void setData(byte[] bytes,Counter counter)
		{
		}
}
