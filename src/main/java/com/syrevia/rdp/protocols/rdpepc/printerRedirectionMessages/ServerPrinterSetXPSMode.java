package com.syrevia.rdp.protocols.rdpepc.printerRedirectionMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

// (printerId) A 32-bit unsigned integer field corresponding to the PrinterId field of the client printer device for which the message is intended.
// (flags) (4 bytes): A 32-bit unsigned integer field that is set to 0x00000001 if the user selects the Print to File (an XPS file) menu option. Otherwise, this field MUST be set to 0x00000000.
public class ServerPrinterSetXPSMode extends SharedHeaderObject
{
	int printerId = 0;
	int flags = 0;
	
	public ServerPrinterSetXPSMode(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getInitComponent()
	{
		return 0x5052; // RDPDR_CTYP_PRN
	}
	
	@Override
	public int getInitPacketId()
	{
		return 0x5543; // PAKID_PRN_USING_XPS
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter)
	{
		try
		{
			// The printer ID comes before the flags on the wire; both are little-endian 32-bit
			// values.
			setPrinterId(getBytes32(bytes, counter, true));
			setFlags(getBytes32(bytes, counter, true));
		}
		catch(Exception e)
		{
			// On a parse failure the error is only reported, and any unread field keeps its
			// default of 0.
			out(e);
		}
	}
	
	public int getPrinterId()
	{
		return printerId;
	}
	
	public void setPrinterId(int printerId)
	{
		this.printerId = printerId;
	}
	
	public int getFlags()
	{
		return flags;
	}
	
	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
