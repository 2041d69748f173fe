package com.syrevia.rdp.protocols.ntlm;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * Negotiate message (type 1). This class only serialises; setNTLMData ignores its input.
 */
public class NTLMType1Message extends NTLMObject {
	int flags = 0;
	String suppliedWorkstationData = "";
	String suppliedDomainData = "";
	OSVersionStructure osStructure = null;

	public NTLMType1Message(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public int getInitMessageType() {
		return 1;
	}

	@Override
	public void getNTLMData(RDPDataBuffer dataBuffer) {
		try {
			RDPSession rdpSession = getRDPSession();
			dataBuffer.write(getBytes32(getFlags(), true));
			// Trimmed strings are encoded as UTF-8, and the lengths are byte counts. For example,
			// "ab" gives a length of 2.
			byte[] domainDataBytes = getSuppliedDomainData().trim().getBytes("UTF-8");
			byte[] workstationDataBytes = getSuppliedWorkstationData().trim().getBytes("UTF-8");
			SuppliedBuffer domainBuffer = new SuppliedBuffer(rdpSession);
			domainBuffer.setLength(domainDataBytes.length);
			domainBuffer.setAllocatedSpace(domainDataBytes.length);
			if (domainDataBytes.length > 0) {
				// The payload starts at 40 and holds workstation bytes then domain bytes. The
				// domain offset therefore skips the workstation bytes. With a 5-byte workstation,
				// the domain begins at 45. An empty field keeps offset 0.
				domainBuffer.setOffset(40 + workstationDataBytes.length);
			}
			SuppliedBuffer workstationBuffer = new SuppliedBuffer(rdpSession);
			workstationBuffer.setLength(workstationDataBytes.length);
			workstationBuffer.setAllocatedSpace(workstationDataBytes.length);
			if (workstationDataBytes.length > 0) {
				workstationBuffer.setOffset(40);
			}
			// The domain descriptor is written before the workstation descriptor, while the
			// payload order is the reverse. The offsets above match this order.
			domainBuffer.getData(dataBuffer);
			workstationBuffer.getData(dataBuffer);
			// Creates a default version structure on demand, so callers need not set one.
			getOsStructure().getData(dataBuffer);
			dataBuffer.write(workstationDataBytes);
			dataBuffer.write(domainDataBytes);
		}
		catch (Exception ex) {
			out(ex);
		}
	}

	@Override
	public void setNTLMData(byte[] dataBuffer, Counter p) {
	}

	/**
	* Getter for property 'flags'.
	*
	* @return Value for property 'flags'.
	*/
	public int getFlags() {
		return flags;
	}

	/**
	* Setter for property 'flags'.
	*
	* @param flags Value to set for property 'flags'.
	*/
	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	* Getter for property 'suppliedWorkstationData'.
	*
	* @return Value for property 'suppliedWorkstationData'.
	*/
	public String getSuppliedWorkstationData() {
		return suppliedWorkstationData;
	}

	/**
	* Setter for property 'suppliedWorkstationData'.
	*
	* @param suppliedWorkstationData Value to set for property 'suppliedWorkstationData'.
	*/
	public void setSuppliedWorkstationData(String suppliedWorkstationData) {
		this.suppliedWorkstationData = suppliedWorkstationData;
	}

	/**
	* Getter for property 'suppliedDomainData'.
	*
	* @return Value for property 'suppliedDomainData'.
	*/
	public String getSuppliedDomainData() {
		return suppliedDomainData;
	}

	/**
	* Setter for property 'suppliedDomainData'.
	*
	* @param suppliedDomainData Value to set for property 'suppliedDomainData'.
	*/
	public void setSuppliedDomainData(String suppliedDomainData) {
		this.suppliedDomainData = suppliedDomainData;
	}

	/**
	* Getter for property 'osStructure'.
	*
	* @return Value for property 'osStructure'.
	*/
	public OSVersionStructure getOsStructure() {
		if (osStructure == null) {
			osStructure = new OSVersionStructure(getRDPSession());
		}
		return osStructure;
	}

	/**
	* Setter for property 'osStructure'.
	*
	* @param osStructure Value to set for property 'osStructure'.
	*/
	public void setOsStructure(OSVersionStructure osStructure) {
		this.osStructure = osStructure;
	}
}
