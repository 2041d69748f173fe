package com.syrevia.rdp.protocols.rpce.typeSerializationVersion1;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class CommonTypeHeaderForTheSerializationStream extends  RDPData
{
	
	public CommonTypeHeaderForTheSerializationStream (RDPSession rdpSession)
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
			// The field order version, endianness, length, filler gives 1+1+2+4 = 8 bytes, which
			// matches commonHeaderLength.
			buffer.write (getBytes8(getVersion()));
			// The endianness byte is written as stored; the fields that follow are always written
			// in the fixed byte order given by the true flag, not in the order this byte names.
			buffer.write (getBytes8(getEndianness()));
			buffer.write (getBytes16(getCommonHeaderLength(), true));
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
			// Incoming fields are taken as given, with no check on version 1 or length 8.
			setVersion (getBytes8 (b, counter));
			setEndianness (getBytes8 (b, counter));
			setCommonHeaderLength (getBytes16 (b, counter, true));
			// A short buffer is only logged, and any field not yet read keeps its default.
			setFiller (getBytes32 (b, counter, true));

		} catch (Exception e){out(e);}
	}


	
	//*********************************************************************************************************
	
	
	/** 2.2.6.1 Common Type Header for the Serialization Stream
	 * Header of the RPC_OPNUM call
	 * Version (1 byte): Header version. MUST be set to 1.
	 */
	int version = 1;
	public int getVersion()
	{
		return version;
	}
	
    public void setVersion(int val)
	{
		version = val;
	}
    

	/** 2.2.6.1 Common Type Header for the Serialization Stream
	 * Endianness (1 byte): Indicates the endianness of the data representation. If the byte is set to 0x10, it indicates little-endian format for packet data; when set to 0x00, it indicates big-endian format.
	 */
	int endianness = 16;
	public int getEndianness()
	{
		return endianness;
	}
	
    public void setEndianness(int val)
	{
		endianness = val;
	}
    

	/** 2.2.6.1 Common Type Header for the Serialization Stream
	 * CommonHeaderLength (2 bytes): The size, in bytes, of the common type header structure. This value MUST be set to 0x0008.
	 */
	int commonHeaderLength = 8;
	public int getCommonHeaderLength()
	{
		return commonHeaderLength;
	}
	
    public void setCommonHeaderLength(int val)
	{
		commonHeaderLength = val;
	}
    

	/** 2.2.6.1 Common Type Header for the Serialization Stream
	 * Filler (4 bytes): A 32-bit field: the high 4 bits MUST be 0xC. All other bits are unspecified padding. Sender implementations SHOULD zero these bits, and decoders MUST ignore the value of these bits.
	 */
	int filler = 0xCCCCCCCC;
	public int getFiller()
	{
		return filler;
	}
	
    public void setFiller(int val)
	{
		filler = val;
	}
}
