/*
 * Carries a context plus share mode and preferred protocol values. Record data is the context's
 * record fields followed by the two values, while buffer data is only the context's, inherited
 * from ContextObject.
 */
package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.AccessModeFlags;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.ProtocolIdentifier;

public class Connect_Common extends ContextObject
{
	AccessModeFlags dwShareMode = null;
	ProtocolIdentifier dwPreferredProtocols = null;

	public Connect_Common(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public void getRecordData(RDPDataBuffer rdpDataBuffer)
	{
		// Context fields come first, and setRecordData must read in the same order or every later
		// field would shift.
		super.getRecordData(rdpDataBuffer);
		try {
			getDwShareMode().getData(rdpDataBuffer);
			getDwPreferredProtocols().getData(rdpDataBuffer);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setRecordData(byte[] data, Counter t)
	{
		super.setRecordData(data, t);
		try {
			getDwShareMode().setData(data, t);
			getDwPreferredProtocols().setData(data, t);
		} catch (Exception e) {
			out(e);
		}
	}

	public AccessModeFlags getDwShareMode() 
	{
		// Created on first use, so reading or writing never meets a null field.
		if(dwShareMode == null)			dwShareMode = new AccessModeFlags(getRDPSession());
		return dwShareMode;
	}

	public ProtocolIdentifier getDwPreferredProtocols()
	{
		if(dwPreferredProtocols == null) dwPreferredProtocols = new ProtocolIdentifier(getRDPSession());
		return dwPreferredProtocols;
	}

}
