/*
 * Writes the extended monitor user-data block, type 0xC008: a 32-bit flags value, the stored
 * attribute size, a 32-bit count of attribute entries, then each entry's own data. The entry list
 * is created lazily and filled through addMonitorAttributes, which skips entries already present
 * according to equals.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.clientMonitorExtendedData.MonitorAttributes;

import java.util.LinkedList;

public class ClientMonitorExtendedData extends UserDataObject {
	
	int flags = 0;
	int monitorAttributeSize = 0;
	LinkedList<MonitorAttributes> monitorAttributesList = null;

	public ClientMonitorExtendedData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setUserDataObject(RDPDataBuffer rdpBuff) {
		try {
			rdpBuff.write(getBytes32(getFlags(), true));
			// The attribute size is written exactly as set and is never derived from the entries,
			// so a caller that adds entries must set it separately.
			rdpBuff.write(getBytes32(getMonitorAttributeSize(), true));

			LinkedList<MonitorAttributes> list = getMonitorAttributesArray();
			// The count comes from the list written just below, so it cannot disagree with the
			// entries that follow; an empty list gives zero.
			rdpBuff.write(getBytes32(list.size(), true));
			
			for( MonitorAttributes mattr : list ){
				mattr.getData(rdpBuff);
			}
			
		} catch (Exception e) { 
			out(e); 
		}
	}

	@Override
	public int getUserDataObjectType() {
		return 0xC008;
	}

	public int getFlags() {
		return flags;
	}
	
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getMonitorAttributeSize() {
		return monitorAttributeSize;
	}

	public void setMonitorAttributeSize(int monitorAttributeSize) {
		this.monitorAttributeSize = monitorAttributeSize;
	}
	
	public void addMonitorAttributes(MonitorAttributes attr) {
		try {
			LinkedList<MonitorAttributes> list = getMonitorAttributesArray();
			if( ! list.contains(attr) ) {
				list.add(attr);
			}				
		} catch (Exception e) {
			out(e);
		}
	}	
		
	/**
	 * Callers that add entries directly through the returned list bypass the duplicate check in
	 * addMonitorAttributes.
	 */
	public LinkedList<MonitorAttributes> getMonitorAttributesArray() {
		if( monitorAttributesList == null )
			monitorAttributesList = new LinkedList<MonitorAttributes>();
		return monitorAttributesList;
	}
	
}
