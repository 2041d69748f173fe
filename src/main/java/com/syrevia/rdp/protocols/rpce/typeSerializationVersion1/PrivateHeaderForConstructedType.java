package com.syrevia.rdp.protocols.rpce.typeSerializationVersion1;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class PrivateHeaderForConstructedType extends  RDPData
{
	
	public PrivateHeaderForConstructedType (RDPSession rdpSession)
	{
		super (rdpSession);
	}

	
	/** построить массив байт по полям для передачи в канал.
	 */
	@Override
	public void getData (RDPDataBuffer buffer)
	{
		try
		{
			// The length is 8-byte aligned, so for a 13-byte type it is written as 16.
			buffer.write (getBytes32(getObjectBufferLength(), true));
			buffer.write (getBytes32(getFiller(), true));
			
		} catch (Exception e){out(e);}
	}


	/** Получение структуры API из массива байт - простые поля .
	 * @param b : массив исходных байт
	 * @param counter : указатель на текущий байт, с которого берутся данные 
	 */
	@Override
	public void setData (byte[] b, Counter counter)
	{
		try
		{
			// The length is read as an unsigned value into a long so that values above 2^31-1 stay
			// positive.
			setObjectBufferLength (getBytesLong32 (b, counter, true));
			// The filler value is kept as read, since receivers must accept any filler.
			setFiller (getBytes32 (b, counter, true));

		} catch (Exception e){out(e);}
	}

	
	//*********************************************************************************************************
	
	public String getDataName()
	{
		return "Private Header for Constructed Type";
	}
	
	protected String createNodeDescription()
	{
		return ("A top-level NDR constructed type MUST be preceded by a private header, as specified in this section.");
	}
	
	/** 2.2.6.2 Private Header for Constructed Type 
	 * ObjectBufferLength (4 bytes): A value of type unsigned long ([MS-RPCE] section 2.8), which MUST be zero if the constructed type is NULL; otherwise, this value is the size (in bytes) of the constructed type, excluding this header, and rounded up to an 8-byte boundary.
	*/
	long objectBufferLength = 0;
	public long getObjectBufferLength()
	{
		return objectBufferLength;
	}
	
    public void setObjectBufferLength(long val)
	{
		objectBufferLength = val;
	}
	
	/** 2.2.6.2 Private Header for Constructed Type 
	 * Filler (4 bytes): Unused, any bit pattern. Senders MUST set this field to 0x0. Receivers MUST NOT reject the structure if it has a different value.
	 */
	int filler = 0;
	public int getFiller()
	{
		return filler;
	}
	
    public void setFiller(int val)
	{
		filler = val;
	}
}
