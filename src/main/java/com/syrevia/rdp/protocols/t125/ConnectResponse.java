/*
 * Parses the server's connect response in wire order. It reads BER integers for the result and the
 * called connect id, then a length-prefixed domain parameter set, then a length-prefixed
 * conference create response that carries the server user data. The nested objects are created on
 * first use and can be read after setData.
 */
package com.syrevia.rdp.protocols.t125;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.t124.GCCConferenceCreateResponse;

public class ConnectResponse extends RDPData {

	int result = 0x00;
	int calledConnectId = 0x00;
	DomainParameters domainParameters = null;
	GCCConferenceCreateResponse gccConferenceCreateResponse = null;

	public ConnectResponse(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer o) {
	}

	@Override
	public void setData(byte[] b, Counter c) {
		try {
			setResult(getBERIntData(b, c));
			setCalledConnectId(getBERIntData(b, c));
			// Each nested part is copied out using the length just read and is parsed with a fresh
			// counter, so its offsets start at 0. The order of these reads must match the order of
			// the parts on the wire.
			int length = getBERLenghtWithType(b, c);
			getDomainParameters().setData(copyOfRange(b, c, length), createCounter());
			length = getBERLenghtWithType(b, c);
			getGCCConferenceResponse().setData(copyOfRange(b, c, length), createCounter());
		} catch (Exception e) {
			out(e);
		}
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getCalledConnectId() {
		return calledConnectId;
	}

	public void setCalledConnectId(int calledConnectId) {
		this.calledConnectId = calledConnectId;
	}

	public DomainParameters getDomainParameters() {
		if (domainParameters == null)
			domainParameters = new DomainParameters(getRDPSession());
		return domainParameters;
	}

	public GCCConferenceCreateResponse getGCCConferenceResponse() {
		if (gccConferenceCreateResponse == null)
			gccConferenceCreateResponse = new GCCConferenceCreateResponse(getRDPSession());
		return gccConferenceCreateResponse;
	}

}
