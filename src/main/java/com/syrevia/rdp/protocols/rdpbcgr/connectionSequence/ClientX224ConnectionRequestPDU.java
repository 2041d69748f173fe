package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence;

import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPMessageObjectPDU;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientX224ConnectionRequestPDU.RDPCorrelationInfo;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientX224ConnectionRequestPDU.RDPNegotiationRequest;
import com.syrevia.rdp.protocols.x224.ConnectionRequestTPDU;

import java.util.StringTokenizer;

/*
 * X.224 Connection Request PDU
 * The X.224 Connection Request PDU is an RDP Connection Sequence PDU sent from client to server over an X.224 connection. 
 * The connection request contains an optional RDP Negotiation Request (section 2.2.1.1.1), an optional RDP Correlation Info 
 * (section 2.2.1.1.2), and an optional routingToken/cookie field.
 */
public class ClientX224ConnectionRequestPDU extends RDPMessageObjectPDU {
	String text = "";
	ConnectionRequestTPDU connectionRequestTPDU = null;
	RDPNegotiationRequest rdpNegotiationRequest = null;
	RDPCorrelationInfo rdpCorrelationInfo = null;
	
	public ClientX224ConnectionRequestPDU(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			// The payload is built before the header because the header's length indicator depends
			// on its size.
			byte[] data = getPacket();
			ConnectionRequestTPDU connectionRequestTPDU = getX224Crq();
			//length indicator covers the 6 remaining TPDU header bytes plus the payload
			connectionRequestTPDU.setX224LengthIndicator(data.length+6);
			connectionRequestTPDU.getData(buffer);
			buffer.write(data);
		} catch (Exception e) {
			out(e);
		}
	}
	
	//--------------- other ---------------
	
	public byte[] getPacket() {
		byte[] bytes = BYTES_NULL;
		try {
			RDPDataBuffer buffer =  createDataBuffer();
			
			//concat text + \r\n bytes
			String val = getRequestText(); 
			if(!empty(val)) {
				// The cookie line ends with CRLF so the negotiation request that follows starts
				// cleanly after it.
				buffer.write((val+"\r\n").getBytes("UTF-8"));
			}
			
			//RDP Negotiation Request
			RDPNegotiationRequest rdpNegotiationRequest = getRdpNegReq(); 
			rdpNegotiationRequest.getData(buffer);
			// The request is registered with the session, which lets later code find the flags
			// that were sent.
			getRDPSession().addObject(rdpNegotiationRequest);
			
			//RDP Correlation Info (optional, present if the correlation info flag 0x08 is set)
			if(isFlag(rdpNegotiationRequest.getFlags(), 8)) {
				buffer.write(getRdpCorrelationInfo().getData());
				getRDPSession().addObject(getRdpCorrelationInfo());
			}
			
			bytes = buffer.toByteArray();
			buffer.close();
		} catch (Exception e) {
			out(e);
		}
		
		return bytes;
	}

	/**
	 * Converts an IPv4 address and port into the routing token format "ip.port.0000" used after "Cookie: msts=".
	 * The address octets are taken in reverse order and the two port bytes are swapped; both are written as decimal numbers.
	 * 
	 * @param ip IPv4 address in dotted form
	 * @param port port number
	 * @return the routing token, or an empty string if the address or port is invalid
	 */
	public String ipToRoutingTokenFormat(String ip, int port) {
		String buffer = "";
		String val = "";
		StringTokenizer stringTokenizer = null;
		int count = 0;
		try {
			// Parse errors in an octet or a null ip end in the catch block and return an empty
			// string.
			stringTokenizer = new StringTokenizer(ip.trim(), ".");
			while(stringTokenizer.hasMoreTokens()) {
				val = stringTokenizer.nextToken().trim();
				buffer = String.format("%02X", Integer.parseInt(val))+buffer;
				count ++;
			}
			// The token is built only for exactly four octets and a positive port; otherwise an
			// empty string is returned.
			if(count == 4 && port>0) {
				val = String.format("%04X", port);
				// For example port 3389 is "0D3D", which becomes "3D0D" and then 15629.
				val = val.substring(2)+val.substring(0, 2); //swap the two port bytes
				// Long is used because a reversed address can exceed Integer.MAX_VALUE.
				return Long.parseLong(buffer, 16)+"."+Long.parseLong(val, 16)+".0000";
			}else {
				return "";
			}
		} catch (Exception e) {
			out(e);
			return "";
		}
	}
	
	public String getRequestText() {
		return text;
	}

	/*
	 * The optional text string that precedes the RDP_NEG_REQ structure. The text string can be used to identify the mstshash
	 * (for Windows Server 2003, Windows Server 2008 and Windows Server 2008 R2) associated with the originator of the X.224 
	 * Connection Request PDU for auditing purposes. The value that follows mstshash is a unique per-user value that identifies
	 * the client user account on the sending host.
	 */
	public void setRequestText(String val) {
		text = val;
	}

	public void setText(String userName) {
		try {
			// The result is prefixed with "Cookie: mstshash=", and getPacket appends the CRLF.
			setRequestText("Cookie: mstshash="+userName);
		} catch (Exception e) {
			out(e);
		}
	}

	public void setText(String ip, int port) {
		try {
			// If the routing token is empty, the text is still "Cookie: msts=" on its own.
			setRequestText("Cookie: msts="+ipToRoutingTokenFormat(ip, port));
		} catch (Exception e) {
			out(e);
		}
	}
	
	//--------------- get, set ---------------

	public ConnectionRequestTPDU getX224Crq() {
		if(connectionRequestTPDU==null) connectionRequestTPDU = new ConnectionRequestTPDU(getRDPSession());
		return connectionRequestTPDU;
	}

	public RDPNegotiationRequest getRdpNegReq() {
		if(rdpNegotiationRequest==null) rdpNegotiationRequest = new RDPNegotiationRequest(getRDPSession());
		return rdpNegotiationRequest;
	}

	public RDPCorrelationInfo getRdpCorrelationInfo() {
		if(rdpCorrelationInfo==null) rdpCorrelationInfo = new RDPCorrelationInfo(getRDPSession());
		return rdpCorrelationInfo;
	}

	
}
