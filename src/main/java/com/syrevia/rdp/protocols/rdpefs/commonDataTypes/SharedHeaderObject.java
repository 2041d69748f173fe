/*
 * Base for messages that begin with a shared header. getData lazily obtains the header, stamps it
 * with the component and packet id the subclass supplies, and serializes it to the output buffer.
 * Any failure during that write is passed to out instead of being thrown.
 */
package com.syrevia.rdp.protocols.rdpefs.commonDataTypes;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**Object with shared header
 * 
 *
 */
public abstract class SharedHeaderObject extends RDPData
{
	SharedHeader sharedHeader = null;
	
	public SharedHeaderObject(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	/**Component of shared header
	 * 
	 * @return Component
	 */
	public abstract int getInitComponent();
	
	/**Packet Id of shared header
	 * 
	 * @return packetId
	 */
	public abstract int getInitPacketId();
	
	@Override
	public void getData(RDPDataBuffer dataOUT) 
	{
		try
		{
			SharedHeader sharedHeaderTmp = getSharedHeader();
			// This runs on every serialization, so a header injected through setSharedHeader is
			// restamped with the subclass values before it is written.
			sharedHeaderTmp.setData(getInitComponent(), getInitPacketId());
			sharedHeaderTmp.getData(dataOUT);
		}
		catch(Exception ex)
		{
			out(ex);
		}
	}

	public SharedHeader getSharedHeader() 
	{
		if(sharedHeader==null) sharedHeader = new SharedHeader(getRDPSession());
		return sharedHeader;
	}

	public void setSharedHeader(SharedHeader sharedHeader) 
	{
		this.sharedHeader = sharedHeader;
	}	

	@Override
	public String toString() 
	{
		return "Shared Header:"+getSharedHeader().toString();
	}
}
