/*
 * Parses the new license information carried by a server upgrade license: an operating system
 * version, then four fields, each prefixed by a 32-bit length. The scope is decoded as US-ASCII,
 * company name and product id as UTF-16LE, and the license info is kept as raw bytes. Every read
 * advances one shared Counter, so the call order in setData fixes the field order.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU.serverUpgradeLicense;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.osver.OperatingSystemVersion;

public class NewLicenseInformation extends RDPData{
	OperatingSystemVersion dwVersion = null;
	String pbScope = "";
	String pbCompanyName = "";
	String pbProductId = "";
	byte[] pbLicenseInfo = BYTES_NULL;
	
	public NewLicenseInformation(RDPSession session) {
		super(session);
	}

	@Override
	public void getData(RDPDataBuffer trama) {}
	
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			// The version is read first. If it or any later field throws, the remaining fields
			// keep their defaults: empty strings and the default byte array.
			this.getDwVersion().setData(data, counter);
			//String
			this.setPbScope(new String(readField(data, counter),"US-ASCII"));
			this.setPbCompanyName(new String(readField(data, counter),"UTF-16LE"));
			this.setPbProductId(new String(readField(data, counter),"UTF-16LE"));
			this.setPbLicenseInfo(readField(data, counter));
		} catch (Exception e) {out(e);}
	}

	private byte[] readField(byte[] data, Counter counter) throws Exception {
		int length = this.getBytes32(data, counter, true);
		// For example, a declared length of 300 in a 200-byte input throws here, and the catch in
		// setData stops parsing before that field is stored.
		if(length < 0 || length > data.length) throw new IllegalArgumentException("Invalid field length: " + length);
		return copyOfRange(data, counter, length);
	}
	
	public String getPbScope() {
		return pbScope;
	}

	public void setPbScope(String pbScope) {
		this.pbScope = pbScope;
	}

	public String getPbCompanyName() {
		return pbCompanyName;
	}

	public void setPbCompanyName(String pbCompanyName) {
		this.pbCompanyName = pbCompanyName;
	}

	public String getPbProductId() {
		return pbProductId;
	}

	public void setPbProductId(String pbProductId) {
		this.pbProductId = pbProductId;
	}

	public byte[] getPbLicenseInfo() {
		return pbLicenseInfo;
	}

	public void setPbLicenseInfo(byte[] pbLicenseInfo) {
		this.pbLicenseInfo = pbLicenseInfo;
	}

	public OperatingSystemVersion getDwVersion() {
		if(dwVersion==null)dwVersion = new OperatingSystemVersion(this.getRDPSession());
		return dwVersion;
	}
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("Operating System Version:");
		sb.append(this.getDwVersion());	
		sb.append("\r\nScope=");
		sb.append(this.getPbScope());
		sb.append("\r\nCompany Name=");
		sb.append(this.getPbCompanyName());
		sb.append("\r\nProduct Id=");
		sb.append(this.getPbProductId());
		sb.append("\r\nLicense Info=\r\n");
		sb.append(byteToNumber(this.getPbLicenseInfo()));
		return sb.toString();
	}
}
