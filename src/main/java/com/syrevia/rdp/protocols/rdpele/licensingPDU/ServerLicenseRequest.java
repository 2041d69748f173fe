/*
 * Parses the server license request. setData reads a 32-byte server random, product information, a
 * key-exchange list blob, a server certificate blob and a scope list, all from one shared counter
 * in that order. It then copies the server random into the session's RDPLicenseSecure. When the
 * certificate blob holds bytes, it also parses them into a ServerCertificate. Each part is created
 * lazily by its getter and cached, so the parsed values stay available afterward, and getData
 * writes nothing.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverMCSConnectResponsePDU.serverSecurityData.ServerCertificate;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.serverLicenseRequest.ProductInformation;
import com.syrevia.rdp.protocols.rdpele.licensingPDU.serverLicenseRequest.ScopeList;

public class ServerLicenseRequest extends LicensingMessage {

	byte[] serverRandom = BYTES_NULL_TERMINATED_32_256BITS;
	ProductInformation productInfo = null;
	LicensingBinaryBlob keyExchangeList = null;
	LicensingBinaryBlob serverCertificate = null;
	ScopeList scopeList = null;
	/**
	 * The parsed form of the certificate blob. It stays null until getServerCert is first called,
	 * and it is never filled when the blob is null or zero-length.
	 */
	ServerCertificate serverCert;

	public ServerLicenseRequest(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer rdpDataBuffer) {
	}

	@Override
	public void setData(byte[] array, Counter counter) {
		try {
			setServerRandom(copyOfRange(array, counter, 32));
			getProductInfo().setData(array, counter);
			getKeyExchangeList().setData(array, counter);
			getServerCertificate().setData(array, counter);
			getScopeList().setData(array, counter);

			// This copy happens only after every read succeeds, so an exception in any earlier
			// read skips it and the session does not get this random.
			getRDPSession().getRDPLicenseSecure().setServerRandom(getServerRandom());
			// A null or zero-length certificate blob is skipped. Otherwise its bytes are parsed
			// with a new counter, because they form their own array separate from the message.
			if (getServerCertificate().getBlobData() != null && getServerCertificate().getBlobData().length > 0) {
				getServerCert().setData(getServerCertificate().getBlobData(), createCounter());
			}
		} catch(Exception e) {
			out(e);
		}
	}

	@Override
    public int getMessageType() {
		return 1;
	}

	public byte[] getServerRandom() {
		return serverRandom;
	}

	public void setServerRandom(byte[] serverRandom) {
		this.serverRandom = serverRandom;
	}

	public ProductInformation getProductInfo() {
		if(productInfo == null) {
			productInfo = new ProductInformation(getRDPSession());
		}
		
		return productInfo;
	}

	public LicensingBinaryBlob getKeyExchangeList() {
		if(keyExchangeList == null) {
			keyExchangeList = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			keyExchangeList.setWBlobType(13);
		}
		
		return keyExchangeList;
	}
	
	public LicensingBinaryBlob getServerCertificate() {
		if(serverCertificate == null) {
			serverCertificate = new com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.serverLicenseErrorPDUValidClient.validClientLicenseData.LicensingBinaryBlob(getRDPSession());
			serverCertificate.setWBlobType(3);
		}
		
		return serverCertificate;
	}

	public ScopeList getScopeList() {
		if(scopeList == null) {
			scopeList = new ScopeList(getRDPSession());
		}
		
		return scopeList;
	}

	public ServerCertificate getServerCert() {
		if(serverCert == null) {
			serverCert = new ServerCertificate(getRDPSession());
		}
		
		return serverCert;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("Server Random:\r\n").append(byteToNumber(getServerRandom()))
				.append("\r\nProduct Info:").append(getProductInfo()).append("\r\nKey Exchange List:").append(getKeyExchangeList())
				.append("\r\nServer Certificate:").append(getServerCertificate()).append("\r\nScope List:").append(getScopeList())
				.toString();
	}
}
