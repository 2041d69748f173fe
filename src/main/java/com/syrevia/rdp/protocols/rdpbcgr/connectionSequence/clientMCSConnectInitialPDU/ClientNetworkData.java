/*
 * Writes the network user-data block, type 0xC003. It takes the session's virtual-channel list,
 * writes its size as a 32-bit count, and then has each channel write its own data in list order.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;

import java.util.List;

public class ClientNetworkData  extends UserDataObject {
	
	public ClientNetworkData(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	@Override
	public void setUserDataObject(RDPDataBuffer rdpBuff){
			
		try {
		
			List<RDPChannelObject> vcList = getRDPSession().getVirtualChannels();
			// The count and the entries come from the same list reference, so they match unless
			// another thread changes that list during the write.
			rdpBuff.write( getBytes32(vcList.size(), true) );

			for(RDPChannelObject  vobj : vcList){
				vobj.getData(rdpBuff);
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	@Override
	public int getUserDataObjectType() {
		return 0xC003;
	}
}
