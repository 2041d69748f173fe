/*
 * Handles the input dynamic channel as a listener only. Incoming data is logged through consol and
 * errors through out. No messages are built for the server because userDataToServer is empty.
 * openingDVC returns 0, and closingDVC has nothing to undo.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;

public class RDPDynamicChannelMICROSOFT_WINDOWS_RDS_INPUT extends RDPDynamicChannelObject {
	/**
	 * Name given back by getInitName.
	 */
	public static String CHANNEL_NAME = "MICROSOFT::WINDOWS::RDS::INPUT";	
	
	public RDPDynamicChannelMICROSOFT_WINDOWS_RDS_INPUT(RDPSession rdpSession, RDPChannelDRDYNVC rdpChannel, int dynamicChannelID) {
		super(rdpSession, rdpChannel, dynamicChannelID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void userDataFromServer(byte[] userData, Counter indexStart) {
		try {
			// Logs the raw bytes; indexStart is ignored, so the Counter is not moved.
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
