/*
 * Parses a scope list: a 32-bit count followed by that many Scope blobs. Each blob reads from the
 * same Counter in turn and is appended to a lazily created list.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU.serverLicenseRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.serverLicenseRequest.scopeList.Scope;

import java.util.LinkedList;

public class ScopeList extends RDPData{
	LinkedList<Scope> scopeList = null;
	public ScopeList(RDPSession session) {
		super(session);
	}
	
	@Override
	public void getData(RDPDataBuffer trama) {}

	@Override
	public void setData(byte[] data, Counter counter) {
		try{
			Scope scope = null;
			LinkedList<Scope> list = this.getScopeArray();
			int size = this.getBytes32(data, counter, true);
			// The count is checked only against the array length. A failure on any entry stops the
			// loop but keeps the scopes already added. The list is never cleared, so a second
			// setData call appends to the first result.
			if(size < 0 || size > data.length) throw new IllegalArgumentException("Invalid scope count: " + size);
			for(int i=0;i<size;i++){
				scope = new Scope(this.getRDPSession());
				scope.setData(data, counter);
				list.add(scope);
			}
		}catch(Exception e){out(e);}
	}
	public LinkedList<Scope> getScopeArray(){
		if(scopeList==null)scopeList = new LinkedList<Scope>();
		return scopeList;
	}
	public String toString(){
		return this.getScopeArray().toString();
	}
}
