/*
 * Writes the monitor user-data block, type 0xC005: a 32-bit flags value, a 32-bit count of monitor
 * definitions, then each definition's own data. The list is created lazily and filled through
 * addMonitorDefinition, which skips duplicates.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.UserDataObject;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientMCSConnectInitialPDU.clientMonitorData.MonitorDefinition;

import java.util.LinkedList;

public class ClientMonitorData extends UserDataObject {

	int flags = 0;
	LinkedList<MonitorDefinition> monitorDefinitionList = null;

	public ClientMonitorData(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void setUserDataObject(RDPDataBuffer rdpBuff) {
		try {
			
			rdpBuff.write(getBytes32(getFlags(), true));
			
			LinkedList<MonitorDefinition> list = getMonitorDefArray();
			// The count is taken from the same list that the loop then writes, so it always
			// matches the number of entries that follow. An empty list writes a count of zero and
			// no entries.
			rdpBuff.write(getBytes32(list.size() , true));
			
			for( MonitorDefinition mdef : list ){
				mdef.getData(rdpBuff);
			}
		}
		catch (Exception e){ out(e); }
	}

	@Override
	public int getUserDataObjectType() {
		return 0xC005;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public void addMonitorDefinition(MonitorDefinition def) {
		try {
			LinkedList<MonitorDefinition> list = getMonitorDefArray();
			// Duplicates are judged by List.contains, which uses equals. The list keeps insertion
			// order, and that is the order written.
			if( ! list.contains(def) ) {
				list.add(def);
			}				
		} catch (Exception e) {
			out(e);
		}
	}	
		
	/**
	 * The live list is returned, so entries added directly through it are also written.
	 */
	public LinkedList<MonitorDefinition> getMonitorDefArray() {
		if( monitorDefinitionList == null )
			monitorDefinitionList = new LinkedList<MonitorDefinition>();
		return monitorDefinitionList;
	}
}
