/*
 * Serializes the client's connect initial message. It writes two domain selectors and the upward
 * flag as BER primitives, then each domain parameter set as a BER SEQUENCE, then the conference
 * create request as a BER OCTET STRING. The parameter list and the nested request are created on
 * first use and must be filled before getData is called.
 */
package com.syrevia.rdp.protocols.t125;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.t124.GCCConferenceCreateRequest;

import java.util.LinkedList;

public class ConnectInitial extends RDPData {

	int callingDomainSelector = 0x01;
	int calledDomainSelector = 0x01;
	boolean upwardFlag = true;
	LinkedList<DomainParameters> domainParametersList;

	GCCConferenceCreateRequest gccConferenceCreateRequest = null;

	public ConnectInitial(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer o) {
		byte[] data = BYTES_NULL;
		try {
			o.write(createBER(0x04, getCallingDomainSelector()));
			o.write(createBER(0x04, getCalledDomainSelector()));
			// The boolean is encoded as 0xFF for true and 0x00 for false.
			o.write(createBER(0x01, (isUpwardFlag()) ? 0xFF : 0x00));
			// Parameter sets are written in insertion order. Each set is encoded first so that its
			// length can come before it under tag 0x10.
			for (DomainParameters value : getDomainParametersList()) {
				data = value.getData();
				o.write(getBERIdentifierOctet(0, 1, 0x10, data.length));
				o.write(data);
			}
			// The request's full encoding, including the object header from GCCConferenceObject,
			// becomes the content of the final element with tag 0x04.
			data = getUserData();
			o.write(getBERIdentifierOctet(0, 0, 0x04, data.length));
			o.write(data);
		} catch (Exception e) {
			out(e);
		}
	}

	@Override
	public void setData(byte[] oIn, Counter counter) {
	}

	public byte[] getUserData() {
		return getGCCConferenceCreateRequest().getData();
	}

	public int getCallingDomainSelector() {
		return callingDomainSelector;
	}

	public void setCallingDomainSelector(int callingDomainSelector) {
		this.callingDomainSelector = callingDomainSelector;
	}

	public int getCalledDomainSelector() {
		return calledDomainSelector;
	}

	public void setCalledDomainSelector(int calledDomainSelector) {
		this.calledDomainSelector = calledDomainSelector;
	}

	public boolean isUpwardFlag() {
		return upwardFlag;
	}

	public void setUpwardFlag(boolean upwardFlag) {
		this.upwardFlag = upwardFlag;
	}

	/**
	 * Appends at the end of the list and skips a value the list already contains according to
	 * equals, so the same set is not encoded twice.
	 */
	public void addDomainParameters(DomainParameters value) {
		LinkedList<DomainParameters> domainParametersList = getDomainParametersList();
		if (!domainParametersList.contains(value))
			domainParametersList.addLast(value);
	}

	public LinkedList<DomainParameters> getDomainParametersList() {
		if (domainParametersList == null)
			domainParametersList = new LinkedList<DomainParameters>();
		return domainParametersList;
	}

	/**
	 * Created once and kept, so the user data objects added through this getter are the ones that
	 * getData encodes.
	 */
	public GCCConferenceCreateRequest getGCCConferenceCreateRequest() {
		if (gccConferenceCreateRequest == null)
			gccConferenceCreateRequest = new GCCConferenceCreateRequest(getRDPSession());
		return gccConferenceCreateRequest;
	}

}
