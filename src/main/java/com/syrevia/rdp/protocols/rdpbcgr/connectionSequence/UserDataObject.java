/*
 * Base class for user-data blocks. getData has the subclass write its body into a scratch buffer,
 * then writes a header and the body. The header's type comes from getUserDataObjectType and its
 * length counts the header too. setData parses only the header and leaves the body to subclasses.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.UserDataHeader;

public abstract class UserDataObject extends RDPData {

	UserDataHeader userDataHeader = null;
	
	public UserDataObject(RDPSession rdpSession) {
		super(rdpSession);
	}
	
	public abstract void setUserDataObject(RDPDataBuffer buffer);

	public abstract int getUserDataObjectType();
	

	public void getData(RDPDataBuffer buffer)
	{
		try{
			RDPDataBuffer bufferData = createDataBuffer();
			
			setUserDataObject(bufferData);			
			byte[] data = bufferData.toByteArray();
			// The body bytes are taken out before the scratch buffer is closed, so closing does
			// not lose them.
			bufferData.close();
			
			UserDataHeader userDatHeader = getUserDataHeader();			
			
			// The length adds 4 for the header to the body size; a 12-byte body gives 16.
			userDatHeader.setLength(4 + data.length);
			userDatHeader.setType(getUserDataObjectType());
			
			buffer.write(userDatHeader.getData());
			buffer.write(data);
			
			
		}catch(Exception ex){
			out(ex);
		}
	}

	
	public void setData(byte[] buffer, Counter i){
		
		try{
			
			getUserDataHeader().setData(buffer, i);
					
		}catch(Exception ex){
			out(ex);
		}		
	}

	
	public UserDataHeader getUserDataHeader() {
		if(userDataHeader == null){
			userDataHeader = new UserDataHeader(getRDPSession());
		}
		
		return userDataHeader;
	}
	
	
	
	
	
}
