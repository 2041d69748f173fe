/*
 * Holds a 16-byte GUID split into eleven int parts and copies it to and from the wire through the
 * RDPData byte helpers. getData writes codec[0] as 32 bits, codec[1] and codec[2] as 16 bits, and
 * the other eight as single bytes. setData reads the parts back in that same order from the byte
 * array, starting at counter c.
 */
package com.syrevia.rdp.protocols.dtyp.dataTypes.commonDataStructures.guidAndUUID;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class GUID extends RDPData
{
	public GUID(final RDPSession rdpSession)
	{
		super(rdpSession);
	}
	
	/**
	 * Index 0 is the 32-bit part, 1 and 2 are the 16-bit parts, and 3 to 10 are the byte parts: 4
	 * + 2 + 2 + 8 = 16 bytes in all.
	 */
	int codec[] = new int[11];
	
	@Override
	public void getData(RDPDataBuffer rdpDataBuffer)
	{
		try
		{
			// The multi-byte fields are written with the true flag, the same flag
			// FILETIME passes; setData must use the same flags to read them back.
			rdpDataBuffer.write(getBytes32(this.codec[0],true));
			for(int i = 1; i <= 2;i++)
			{
				rdpDataBuffer.write(getBytes16(this.codec[i],true));
			}
			for(int i = 3; i < this.codec.length;i++)
			{
				rdpDataBuffer.write(getBytes8(this.codec[i]));
			}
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
			// If a read throws, out receives the exception; slots read before the failing one keep
			// their new values, and later slots keep their old ones.
			this.codec[0] = getBytes32(rdpDataBuffer,c,true);
			for(int i = 1; i <= 2;i++)
			{
				this.codec[i] = getBytes16(rdpDataBuffer,c,true);
			}
			for(int i = 3; i < this.codec.length;i++)
			{
				this.codec[i] = getBytes8(rdpDataBuffer,c);
			}
		}
		catch (Exception e)
		{
			out(e);
		}
	}

	/**
	 * The numbered accessors are one-based: getCodecGUID1 reaches codec[0] and getCodecGUID11
	 * reaches codec[10].
	 */
	public int getCodecGUID1()
	{
		return codec[0];
	}

	public void setCodecGUID1(int codecGUID1)
	{
		codec[0] = codecGUID1;
	}

	public int getCodecGUID2()
	{
		return codec[1];
	}

	public void setCodecGUID2(int codecGUID2)
	{
		codec[1] = codecGUID2;
	}

	public int getCodecGUID3()
	{
		return codec[2];
	}

	public void setCodecGUID3(int codecGUID3)
	{
		codec[2] = codecGUID3;
	}

	public int getCodecGUID4()
	{
		return codec[3];
	}

	public void setCodecGUID4(int codecGUID4)
	{
		codec[3] = codecGUID4;
	}

	public int getCodecGUID5()
	{
		return codec[4];
	}

	public void setCodecGUID5(int codecGUID5)
	{
		codec[4] = codecGUID5;
	}

	public int getCodecGUID6()
	{
		return codec[5];
	}

	public void setCodecGUID6(int codecGUID6)
	{
		codec[5] = codecGUID6;
	}

	public int getCodecGUID7()
	{
		return codec[6];
	}

	public void setCodecGUID7(int codecGUID7)
	{
		codec[6] = codecGUID7;
	}

	public int getCodecGUID8()
	{
		return codec[7];
	}

	public void setCodecGUID8(int codecGUID8)
	{
		codec[7] = codecGUID8;
	}

	public int getCodecGUID9()
	{
		return codec[8];
	}

	public void setCodecGUID9(int codecGUID9)
	{
		codec[8] = codecGUID9;
	}

	public int getCodecGUID10()
	{
		return codec[9];
	}

	public void setCodecGUID10(int codecGUID10)
	{
		codec[9] = codecGUID10;
	}

	public int getCodecGUID11()
	{
		return codec[10];
	}

	public void setCodecGUID11(int codecGUID11)
	{
		codec[10] = codecGUID11;
	}

	/**
	 * Returns the array itself, so writing into it changes what getData sends next.
	 */
	public int[] getCodec()
	{
		return codec;
	}
}
