/*
 * Builds the client name message: after the shared header come the unicode flag, the code page,
 * the name's byte length and the name itself. The name is taken from computerName, trimmed and
 * encoded according to the flag, and setData reads nothing.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.SharedHeaderObject;

public class ClientNameRequest extends SharedHeaderObject
{
	int unicodeFlag = 0;
	int codePage = 0;
	String computerName = "";
	public ClientNameRequest(RDPSession rdpSession)
	{
		super(rdpSession);
	}

	@Override
	public int getInitComponent()
	{		
		return 17522;//0x4472

	}

	@Override
	public int getInitPacketId()
	{
		return 17230;//0x434e
	}
	
	@Override
	public void getData(RDPDataBuffer ack_)
	{
		super.getData(ack_);
		try
		{
			byte [] nameBytes_ = BYTES_NULL;
			ack_.write(getBytes32(getUnicodeFlag(),true));
			ack_.write(getBytes32(getCodePage(),true));
			// Flag value 1 selects UTF-16LE. Otherwise US-ASCII is used, and Java replaces any
			// character it cannot map with "?".
			if(isFlag(getUnicodeFlag(),1))//name is sent as Unicode
			{	nameBytes_ = arraycopy(getComputerName().trim().getBytes("UTF-16LE"),BYTES_NULL_TERMINATED_2_16BITS);
			}else
			{	nameBytes_ = arraycopy(getComputerName().trim().getBytes("US-ASCII"), BYTES_NULL_TERMINATED_1_8BITS);
			}
			// The length also counts the appended terminator bytes. For example, "PC" is 4 bytes
			// in UTF-16LE, or 2 bytes in US-ASCII, before the terminator is added.
			ack_.write(getBytes32(nameBytes_.length,true));
			ack_.write(nameBytes_);
		}catch(Exception ex){out(ex);}
	}
	@Override
	public void setData(byte [] data_, Counter byteCount_)
	{
		
	}
	
	public int getUnicodeFlag()
	{
		return unicodeFlag;
	}
	public void setUnicodeFlag(int unicodeFlag)
	{
		this.unicodeFlag = unicodeFlag;
	}
	public int getCodePage()
	{
		return codePage;
	}
	public void setCodePage(int codePage)
	{
		this.codePage = codePage;
	}
	public String getComputerName()
	{
		return computerName;
	}
	public void setComputerName(String computerName)
	{
		this.computerName = computerName;
	}
	
}
