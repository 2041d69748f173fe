/*
 * Handles a dynamic virtual channel that is registered under CHANNEL_NAME but only observes
 * traffic. Each server message goes to consol with this channel, and any exception goes to out.
 * userDataToServer and closingDVC are empty, so nothing is ever sent or released, and openingDVC
 * always returns 0.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;

public class RDPDynamicChannelAUDIO_PLAYBACK_DVC extends RDPDynamicChannelObject {
	/**
	 * Name that getInitName returns for this channel.
	 */
	public static String CHANNEL_NAME = "AUDIO_PLAYBACK_DVC";	
	
	public RDPDynamicChannelAUDIO_PLAYBACK_DVC(RDPSession rdpSession, RDPChannelDRDYNVC rdpChannel, int dynamicChannelID) {
		super(rdpSession, rdpChannel, dynamicChannelID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void userDataFromServer(byte[] userData, Counter indexStart) {
		try {
			// The whole buffer is logged, and indexStart is neither read nor advanced.
			consol(this, userData);
		} catch (Exception e) {
			out(e);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void userDataToServer(RDPData data, RDPData rdpData) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getInitName() {
		return CHANNEL_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int openingDVC() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void closingDVC() {
	}
	
	
}
