/*
 * Builds the client's first NTLM message, type 1, for sending; incoming bytes are not parsed.
 * getData writes the inherited header first, then the negotiate flags, the domain and workstation
 * length/offset fields, the VERSION block, and finally the name bytes. The two SuppliedBuffer
 * fields and the VERSION object are created lazily on first access and then reused, so anything
 * set through their getters before getData is kept. Domain and workstation names are trimmed and
 * UTF-8 encoded on every call, and their lengths and offsets are worked out from those bytes.
 */
package com.syrevia.rdp.protocols.ntlm.ntlmMessages;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.ntlm.ntlmStructures.VERSION;
import com.syrevia.rdp.protocols.ntlm.types.SuppliedBuffer;

public class NEGOTIATE_MESSAGE extends MESSAGE123 {
	int negotiateFlags = 0;
	SuppliedBuffer domainNameFields = null; // DomainNameLen 2 byte, DomainNameMaxLen 2 byte, DomainNameBufferOffset 4
											// byte
	SuppliedBuffer workstationFields = null; // WorkstationLen 2 byte, WorkstationMaxLen 2 byte,
												// WorkStationOffset 4 byte
	VERSION version = null;
	String domainName = "";
	String workstationName = "";



	public NEGOTIATE_MESSAGE(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInitMessageType() {
		// Tells the base class this is message type 1.
		return 1;
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		// The inherited header has to come first, because every field written below follows it in
		// the order the reader expects.
		super.getData(buffer);
		try {
			// --------- negotiateFlags
			buffer.write(getBytes32(getNegotiateFlags(), true));

		// --------- domainNameFields
			byte[] dataDomain = getDomainName().trim().getBytes("UTF-8");
			byte[] dataWorkstation = getWorkstationName().trim().getBytes("UTF-8");
			// Length and allocated space are always set to the same byte count. When a name is
			// empty its offset is left as the SuppliedBuffer already had it, which can be a value
			// from an earlier call on this same object.
			SuppliedBuffer suppliedDomainSecurityBuffer = getDomainNameFields();
			suppliedDomainSecurityBuffer.setLength(dataDomain.length);
			suppliedDomainSecurityBuffer.setAllocatedSpace(dataDomain.length);
			if (dataDomain.length > 0) {
				// payload starts after the 40 byte header, domain follows the workstation
				suppliedDomainSecurityBuffer.setOffset(40 + dataWorkstation.length);
			}

			// --------- workstationFields
			SuppliedBuffer suppliedWorkstationSecurityBuffer = getWorkstationFields();
			suppliedWorkstationSecurityBuffer.setLength(dataWorkstation.length);
			suppliedWorkstationSecurityBuffer.setAllocatedSpace(dataWorkstation.length);
			if (dataWorkstation.length > 0) {
				// The workstation bytes come first in the payload, so they start right at 40. For
				// workstation "PC1" (3 bytes) and domain "CORP" (4 bytes), the workstation offset
				// is 40 and the domain offset is 43.
				suppliedWorkstationSecurityBuffer.setOffset(40);
			}

			// --------- write all
			suppliedDomainSecurityBuffer.getData(buffer);
			suppliedWorkstationSecurityBuffer.getData(buffer);

			// --------- version
			getVersion().getData(buffer);

			// --------- write payload
			buffer.write(dataWorkstation);
			buffer.write(dataDomain);

		} catch (Exception e) {
			// A failure stops writing partway, so the buffer may hold only part of the message.
			out(e);
		}
	}

	/**
	 * The input is ignored, and the counter is not moved past any bytes.
	 */
	@Override
	public void setData(byte[] arrData, Counter count) {
		// NOT prossessed YET.
	}

	// getter and setter
	public int getNegotiateFlags() {
		return negotiateFlags;
	}

	public void setNegotiateFlags(int negotiateFlags) {
		this.negotiateFlags = negotiateFlags;
	}

	public SuppliedBuffer getDomainNameFields() {
		if (domainNameFields == null) {
			domainNameFields = new SuppliedBuffer(getRDPSession());
		}
		return domainNameFields;
	}

	public SuppliedBuffer getWorkstationFields() {
		if (workstationFields == null) {
			workstationFields = new SuppliedBuffer(getRDPSession());
		}
		return workstationFields;
	}

	public VERSION getVersion() {
		if (version == null) {
			version = new VERSION(getRDPSession());
		}
		return version;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getWorkstationName() {
		return workstationName;
	}

	public void setWorkstationName(String workstationName) {
		this.workstationName = workstationName;
	}
}
