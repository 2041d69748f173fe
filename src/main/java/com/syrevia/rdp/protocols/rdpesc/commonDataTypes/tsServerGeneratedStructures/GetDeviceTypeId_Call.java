/*
 * Device-type query whose context and reader-name decoding comes entirely from Get_CallObject.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.rdp.RDPSession;

public class GetDeviceTypeId_Call extends Get_CallObject
{
	public GetDeviceTypeId_Call(RDPSession rdpSession)
	{
		super(rdpSession);
	}
}
