/*
 * Stores a six-byte identifier authority value and copies it raw to and from a session buffer,
 * with no byte-order conversion.
 */
package com.syrevia.rdp.protocols.dtyp.dataTypes.constructedSecurityTypes;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class SID_IDENTIFIER_AUTHORITY extends RDPData
{

	public SID_IDENTIFIER_AUTHORITY(final RDPSession rdpSession)
	{
		super(rdpSession);
	}

	// A 6-byte octet array containing the authority value.
	byte[] identifierValue = null;
	
	{
		// Runs after super(rdpSession), so a new instance holds getBytesBySyze(6) instead of null.
		identifierValue = getBytesBySyze(6);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer)
	{
		try
		{
			rdpDataBuffer.write(this.getIdentifierValue());
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	@Override
	public void setData(byte[] rdpDataBuffer, Counter c)
	{
		try
		{
			// Reads exactly 6 bytes at counter c; getData writes whatever array is stored, with no
			// length check.
			this.setIdentifierValue(copyOfRange(rdpDataBuffer,c,6));
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	public byte[] getIdentifierValue()
	{
		return identifierValue;
	}

	public void setIdentifierValue(byte[] identifierValue)
	{
		this.identifierValue = identifierValue;
	}
	
	
	
}
