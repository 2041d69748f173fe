/*
 * Shared base for smart card readers: subclasses supply the card operations, while this class
 * keeps the reader's names, the chosen protocol, the handles bound to the reader and a counter of
 * card presence changes. The counter only moves when isCardPresentCount is called, so an insert
 * and removal between two calls goes unseen.
 */
package com.syrevia.rdp.channels.virtual.rdpdr.devices.smartCard;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.RDPSessionObject;
import com.syrevia.rdp.protocols.apdu.APDU;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class  SmartCardReaderObject extends RDPSessionObject {
	CopyOnWriteArrayList<Integer> handlers=null;
	int count=0;
	boolean initCount=false;
	boolean lastCardPresent=false;
	String smartCardLocalName="";
	String smartCardServerName="";
	String smartCardProtocol="";
	public SmartCardReaderObject(RDPSession rdpSession) {
		super(rdpSession);
	}
	abstract public boolean isSmartCard();
	abstract public boolean beginTransaction();
	abstract public boolean endTransaction();
	abstract public boolean disconnect();
	abstract public boolean waitForCard(long timeout, boolean removed);
	abstract public boolean isCardPresent();
	abstract public byte[] getATR();
	abstract public String getProtocol();
	abstract public void getCommandAPDU(byte[] bytes, APDU apdu);
	public void addHandle(int handle) {
		// addIfAbsent keeps each handle once, so adding a handle twice needs only one delete.
		getHandlers().addIfAbsent(handle);
	}
	public boolean isHandle(int handle) {
		return getHandlers().contains(handle);
	}
	public void deleteHandle(int handle) {
		// Boxing picks remove(Object), so the handle is removed by value, not used as a list
		// index.
		getHandlers().remove(Integer.valueOf(handle));
	}
	public boolean isCardPresentCount() {
		try {
			// The first call only records the current state; later calls add one per change. For
			// presence false, true, true, false the count ends at 2, and the latest state is
			// returned, or the previous one if isCardPresent throws.
			if (!initCount) {
				lastCardPresent=isCardPresent();
				initCount=true;
				count=0;
			} else {
				// ** Count a change in card presence
				boolean thisCardPresent=isCardPresent();
				if (thisCardPresent!=lastCardPresent) count+=1;
				lastCardPresent=thisCardPresent;
			}
		} catch(Exception e) {
			out(e);
		}
		return lastCardPresent;
	}
	public String getSmartCardLocalName() {
		return smartCardLocalName;
	}
	public void setSmartCardLocalName(String smartCardLocalName) {
		this.smartCardLocalName = smartCardLocalName;
	}
	public String getSmartCardServerName() {
		// Falls back to the local name when no server name was set.
		if  (empty(smartCardServerName)) return getSmartCardLocalName();
		return smartCardServerName;
	}
	public void setSmartCardServerName(String smartCardServerName) {
		this.smartCardServerName = smartCardServerName;
	}
	public String getSmartCardProtocol() {
		return smartCardProtocol;
	}
	public void setSmartCardProtocol(String smartCardProtocol) {
		this.smartCardProtocol = smartCardProtocol;
	}
	public CopyOnWriteArrayList<Integer> getHandlers() {
		if (handlers==null) {
			handlers=new CopyOnWriteArrayList<Integer>();
		}
		return handlers;
	}
	public int getCount() {
		return count;
	}
}
