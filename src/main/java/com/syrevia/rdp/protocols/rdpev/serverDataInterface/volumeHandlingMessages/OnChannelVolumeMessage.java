package com.syrevia.rdp.protocols.rdpev.serverDataInterface.volumeHandlingMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderPresentationId;

/**
  * 2.2.1.1.2 IAudioVolume::OnChannelVolumeChange_Call 
  * The IAudioVolume::OnChannelVolumeChange_Call message is sent by the server and specifies a channel and new volume level. 
  * This message corresponds to the IAudioVolume::OnChannelVolumeChange method, as specified in [MSDN-IAUDVOL], Section 3. 
  * The message is prefixed with the parameters for the function call that are specified in the method definition. 
  *
  *	0                   1                   2                   3   
  *	0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 
  *	+-+-------------------------------------------------------------+
  *	| + Mask (2 bits)   |    InterfaceValue (30 bits)               |
  *	+-+-------------------------------------------------------------+
  *	| FunctionId  (30 bits)                                 |       |
  *	+-------------------------------------------------------+       |
  *	|                     Channel volume                            |
  *	+---------------------------------------------------------------+
  *	|                     Changed channel                           |
  *	+---------------------------------------------------------------+
  * 
  */
public class OnChannelVolumeMessage extends SharedMessageHeaderPresentationId
{
	/**
	 * Both fields stay 0 until setData reads them, so a message whose body failed to parse reports
	 * volume 0 on channel 0.
	 */
	int channelVolume = 0;
	int changedChannel = 0;
	
	public OnChannelVolumeMessage (RDPSession rdpSession)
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
		// 0x40000000 sets only bit 30, the lower of the two top mask bits above the 30-bit
		// interface value.
		return 0x40000000;
	}
	
	@Override
	public  int getFunctionId()
	{
		// 0x110 tells this call apart from the simple volume change, which uses 0x10F on the same
		// interface.
		return 0x00000110;
	}

	/** Получение структуры API из массива байт - простые поля .
	 * @param b : массив исходных байт
	 * @param counter : указатель на текущий байт, с которого берутся данные 
	 */
	@Override
	public void setData (byte[] b, Counter counter)
	{
		// The shared header must be consumed first so the counter points at the volume field.
		super.setData (b, counter);
		
		try
		{
			// Both values are read as 32-bit integers in the same order as the diagram; swapping
			// these two lines swaps volume and channel.
			setChannelVolume (getBytes32 (b, counter, true));
			setChangedChannel (getBytes32 (b, counter, true));
		
		} catch (Exception e){out(e);}
	}
	
	@Override
	public String toString()
	{
		String s = super.toString();
		
		s += TEXT_LINE_SEPARATOR + "ChannelVolume=" + getChannelVolume();
		s += ", ChangedChannel=" + getChangedChannel();
		
		return s;
	}
	
	//*********************************************************************************************************
	public int getChannelVolume()
	{
		return channelVolume;
	}

	
	public void setChannelVolume (int channelVolume)
	{
		this.channelVolume = channelVolume;
	}
	
	
	public int getChangedChannel()
	{
		return changedChannel;
	}
	
	public void setChangedChannel (int changedChannel)
	{
		this.changedChannel = changedChannel;
	}
}
