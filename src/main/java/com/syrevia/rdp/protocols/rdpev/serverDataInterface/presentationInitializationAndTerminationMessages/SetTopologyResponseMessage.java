/*
 * Builds the reply to a set-topology request, using the same function id with the response mask.
 * getData writes the inherited header, then the ready flag as 1 or 0, then the 32-bit result.
 * setData reads nothing, so only locally set values are sent.
 */
package com.syrevia.rdp.protocols.rdpev.serverDataInterface.presentationInitializationAndTerminationMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpev.SharedMessageHeaderObject;

public class SetTopologyResponseMessage extends SharedMessageHeaderObject
{
	boolean topologyReady = false;
	int result = 0;
	
	public SetTopologyResponseMessage(RDPSession session) {
		super(session);
	}

	public int getInterfaceValue() {
		return 0x00000000;
	}

	public int getMask() {
		return 0x80000000;
	}

	public int getFunctionId() {
		return 0x00000107;
	}
	
	public void getData(RDPDataBuffer data)
	{
		super.getData(data);
		try
		{
			// The ready flag comes first and the result second. This order is the layout of the
			// reply.
			data.write(getBytes32((isTopologyReady()) ? 1 : 0, true));
			data.write(getBytes32(getResult(), true));
		}
		catch (Exception e) {out(e);}
	}

	public void setData(byte[] data, Counter counter)
	{
	}


	/**
	 * @return the topologyReady
	 */
	public boolean isTopologyReady() {
		return topologyReady;
	}

	/**
	 * @param topologyReady the topologyReady to set
	 */
	public void setTopologyReady(boolean topologyReady) {
		this.topologyReady = topologyReady;
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}


}
