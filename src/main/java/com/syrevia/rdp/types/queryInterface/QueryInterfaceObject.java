/*
 * Base for objects whose wire form is a query-interface header. Subclasses supply the header type
 * and the interface value, mask and function id that go into it. getData builds the header once,
 * lets initHeader adjust it, and then writes it.
 */
package com.syrevia.rdp.types.queryInterface;

import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public abstract class QueryInterfaceObject extends RDPData {

	QueryInterfaceHeader header = null;
	
	public QueryInterfaceObject(RDPSession session) {
		super(session);
	}
	
	public abstract QueryInterfaceHeader createQueryInterfaceHeader();
	
	public abstract int getInterfaceValue();
	
	public abstract int getMask();
	
	public abstract int getFunctionId();
	
	@Override
	public void getData(RDPDataBuffer stream) {
		try {
			QueryInterfaceHeader head = getHeader();
			initHeader(head);
			head.getData(stream);
		} catch(Exception ex) {
			out(ex);
		}
	}

	/**
	 * Hook called before every write of the header, so a subclass can set per-message fields such
	 * as the message id. The base version does nothing.
	 */
	public void initHeader(QueryInterfaceHeader header) {
		
	}
	
	@Override
	public String toString() {
		return (new StringBuilder()).append("Header:").append(getHeader()).toString();
	}

	/**
	 * The header is built on first use and cached. Later changes in what the abstract getters
	 * return are not copied into an existing header; setHeader replaces it.
	 */
	public QueryInterfaceHeader getHeader() {
		if (header == null) {
			header = createQueryInterfaceHeader();
			header.setInterfaceValue(getInterfaceValue());
			header.setMask(getMask());
			header.setFunctionId(getFunctionId());
		}
		return header;
	}

	public void setHeader(QueryInterfaceHeader header) {
		this.header = header;
	}
	
}
