/*
 * Registers an RVIDEOIN dynamic channel that only logs incoming packets; opening returns 0, while
 * closing and outgoing data do nothing.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;

public class RDPDynamicChannelRVIDEOIN extends RDPDynamicChannelObject{



	public static String CHANNEL_NAME = "RVIDEOIN";


	public RDPDynamicChannelRVIDEOIN(RDPSession rdpSession,
			RDPChannelDRDYNVC rdpChannelDRDYNVC, int channelId) {
		super(rdpSession, rdpChannelDRDYNVC, channelId);
	}



	@Override
	public int openingDVC() {
		return 0;
	}

	@Override
	public void closingDVC() {

	}

	@Override
	public void userDataFromServer(byte[] packageData, Counter counter) {
		try {
			// The raw packet goes to consol unparsed, so no reply is ever sent.
			consol(this, packageData);

		} catch (Exception e) {
			out(e);
		}
	}



	@Override
	public void userDataToServer(RDPData data,RDPData dataServer) {

	}

	@Override
	public String getInitName() {
		return CHANNEL_NAME;
	}

}
