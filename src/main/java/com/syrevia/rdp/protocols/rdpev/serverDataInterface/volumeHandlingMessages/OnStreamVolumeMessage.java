package com.syrevia.rdp.protocols.rdpev.serverDataInterface.volumeHandlingMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

/**
  * 2.2.1.1.1 IAudioVolume::OnSimpleVolumeChange_Call 
  * The IAudioVolume::OnSimpleVolumeChange_Call message is sent by the server and specifies a new volume level. 
  * This is a specialized version of the complex IAudioVolume::OnChannelVolumeChange_Call message, specified in section 2.2.1.1.2. 
  * 
  * This message corresponds to the IAudioVolume::OnSimpleVolumeChange method, as specified in [MSDN-ISMV1], Section 3. 
  * The message is prefixed with the parameters for the function call that are specified in the method definition. 
  *
  *	0                   1                   2                   3   
  *	0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 
  *	+-+-------------------------------------------------------------+
  *	| + Mask (2 bits)   |    InterfaceValue (30 bits)               |
  *	+-+-------------------------------------------------------------+
  *	| FunctionId  (30 bits)                                 |       |
  *	+-------------------------------------------------------+       |
  *	|                     New Volume                                |
  *	+---------------------------------------------------------------+
  *	|                     Muted                                     |
  *	+---------------------------------------------------------------+
  * 
  */
public class OnStreamVolumeMessage extends SharedMessageHeaderPresentationId
{
	/**
	 * Both fields stay 0 until setData reads them, so a failed parse reads as volume 0, not muted.
	 */
	int newVolume = 0;
	int bMuted = 0;
	
	public OnStreamVolumeMessage (RDPSession rdpSession)
	{
		super(rdpSession);
	}	
	
	
	@Override
	public int getInterfaceValue()
	{
		return 0;
	}
	
	@Override
	public int getMask()
	{
		// Same mask as the channel volume message: only bit 30 is set.
		return 0x40000000;
	}
	
	@Override
	public  int getFunctionId()
	{
		// 0x10F is one below the channel volume function id 0x110, so the two messages differ only
		// in this value and their body.
		return 0x0000010F;
	}

	/** Получение структуры API из массива байт - простые поля .
	 * @param b : массив исходных байт
	 * @param counter : указатель на текущий байт, с которого берутся данные 
	 */
	@Override
	public void setData (byte[] b, Counter counter)
	{
		// The header is read before the body so the counter starts at the New Volume field.
		super.setData (b, counter);
		
		try
		{
			setNewVolume (getBytes32 (b, counter, true));
			// Muted is kept as the raw 32-bit value; any nonzero value is passed on unchanged
			// rather than reduced to a flag.
			setBMuted (getBytes32 (b, counter, true));
		
		} catch (Exception e){out(e);}
	}
	
	@Override
	public String toString()
	{
		String s = super.toString();
		
		s += TEXT_LINE_SEPARATOR + "NewVolume=" + getNewVolume();
		s += ", Muted=" + getBMuted();
		
		return s;
	}
	
	//*********************************************************************************************************
	public int getNewVolume()
	{
		return newVolume;
	}

	
	public void setNewVolume (int newVolume)
	{
		this.newVolume = newVolume;
	}

	
	public int getBMuted()
	{
		return bMuted;
	}
	
	public void setBMuted (int bMuted)
	{
		this.bMuted = bMuted;
	}
}
