package com.syrevia.rdp.protocols.fscc.fSCTLStructures;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

/**
	* This class takes care of the field's in the msdn-defined structure.<br>
 */
public abstract class FSCTLObject extends RDPData
{

		/**
		 * Base type for FSCTL bodies; the subclass supplies the getData and setData encoding.
		 */
		public FSCTLObject(RDPSession rdpSession)
		{
			super(rdpSession);
		}

			
			
}
