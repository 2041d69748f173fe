package com.syrevia.rdp.protocols.rdpedyc.openingDVC;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpedyc.DVCChannelIdObject;

/**
 * The specific class DVC connection request
 * @see DVCChannelIdObject
 */
public class DVCCreateRequestPDU extends DVCChannelIdObject{

	
	String channelName = "";
	/**
	 * @param rdpSession
	 */
	public DVCCreateRequestPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	/**
	 * CMD = 0x01
	 */
	@Override
	public int getCmd() {
		return  0x01;
	}

	/**
	 * @param data
	 * @param pos
	 */
	public void setData(byte[] data, Counter pos) {
		// The channel id is read by the superclass first, so pos already points at the
		// null-terminated name when this line runs.
		super.setData(data, pos);
		try{
			// A decode failure is logged and leaves channelName at its previous value, which is ""
			// on a fresh object.
			setChannelName(new String(arraycopy(data, pos, BYTES_NULL_TERMINATED_1_8BITS, true),"US-ASCII"));
		}catch(Exception ex){ out(ex);}
	}


	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * @param channelName the channelName to set
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

}
