/*
 * Serves the UTCINFO dynamic channel by logging each incoming payload and doing nothing else: the
 * outgoing, opening and closing hooks are empty.
 */
package com.syrevia.rdp.channels.virtual.drdynvc.dynamicChannels;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.virtual.RDPChannelDRDYNVC;
import com.syrevia.rdp.channels.virtual.drdynvc.RDPDynamicChannelObject;

public class RDPDynamicChannelUTCINFO extends RDPDynamicChannelObject {

	public RDPDynamicChannelUTCINFO(RDPSession rdpSession, RDPChannelDRDYNVC rdpChannelDRDYNVC, int channelId) {
		super(rdpSession, rdpChannelDRDYNVC, channelId);
	}

	
	
	@Override
	public void userDataFromServer(byte[] data, Counter counter) {

		try{
			// The payload is only logged, never parsed, and the counter is left unused.
			consol(this, data);
		}catch(Exception e){out(e);}		
	}


	/**
	 * Nothing is prepared for outgoing messages on this channel.
	 */
	@Override
	public void userDataToServer(RDPData clientData, RDPData serverData) {
		
	}

	
	@Override
	public int openingDVC() {
		return 0;
	}


	@Override
	public void closingDVC() {
	}

	
	public static String CHANNEL_NAME = "UTCINFO";
	@Override
	public String getInitName(){return CHANNEL_NAME;}
	
	
}
