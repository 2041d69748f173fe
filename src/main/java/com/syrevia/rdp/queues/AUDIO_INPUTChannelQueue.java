/*
 * Queues recorded audio buffers and hands each one to the audio input channel's
 * sendRecordDataToServer. The same channel supplies the session the queue is bound to.
 */
package com.syrevia.rdp.queues;

import com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels.RDPDynamicChannelAUDIO_INPUT;

public class AUDIO_INPUTChannelQueue extends RDPQueueObject{    	
	
	RDPDynamicChannelAUDIO_INPUT audioInputChannel = null;
	
	/**
	 * The channel must be non-null, since its session is read before the channel is stored.
	 */
	public AUDIO_INPUTChannelQueue(RDPDynamicChannelAUDIO_INPUT audioInputChannel) {
		super(audioInputChannel.getRDPSession());
		setAudioInputChannel(audioInputChannel);
	}
	
	public void addAudioInputData(byte[] data) {
		try {
			add(new Object[] {data});
		} 
		catch (Exception e) {
			out(e);
		}
	}
	
	public void set(Object[] q) {
		try {
			// Exceptions here are discarded without being passed to out.
			getAudioInputChannel().sendRecordDataToServer( (byte[])q[0] );
		} 
		catch (Exception e) {
			
		}
	}

	// GETTERS && SETTERS 

	public RDPDynamicChannelAUDIO_INPUT getAudioInputChannel() {
		return audioInputChannel;
	}

	public void setAudioInputChannel(RDPDynamicChannelAUDIO_INPUT audioInputChannel) {
		this.audioInputChannel = audioInputChannel;
	}
	
}
