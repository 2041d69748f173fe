/*
 * Common base for the short and long format name lists, so FormatListPDU can read format IDs from
 * either kind.
 */
package com.syrevia.rdp.protocols.rdpeclip.copySequence.formatListPDU;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;

public abstract class FormatNamesObject extends RDPData
{
	public FormatNamesObject(RDPSession client) {
		super(client);
	} 

	abstract public int[] getFormatIds();
}
