/*
 * Parses a product information block from a server license request: an operating system version,
 * then the company name and product id. Each of the two strings is a 32-bit length followed by
 * that many UTF-16LE bytes. Every read uses one shared Counter, so the order of calls fixes the
 * field order.
 */
package com.syrevia.rdp.protocols.rdpele.licensingPDU.serverLicenseRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.osver.OperatingSystemVersion;

public class ProductInformation extends RDPData{
	OperatingSystemVersion dwVersion = null;
	String pbCompanyName = "";
	String pbProductId = "";
	
	public ProductInformation(RDPSession session) {
		super(session);
	}

	@Override
	public void getData(RDPDataBuffer trama) {}
	
	@Override
	public void setData(byte[] data, Counter counter) {
		try {
			this.getDwVersion().setData(data, counter);
			//String
			this.setPbCompanyName(new String(readField(data, counter),"UTF-16LE"));
			// UTF-16LE decoding turns an 8-byte field into 4 characters. Any zero characters
			// present in the data stay in the string.
			this.setPbProductId(new String(readField(data, counter),"UTF-16LE"));
		} catch (Exception e) {out(e);}
	}

	private byte[] readField(byte[] data, Counter counter) throws Exception {
		int length = this.getBytes32(data, counter, true);
		// Rejects a negative length or one larger than the whole input array. The exception ends
		// setData, so fields read so far stay set and the rest keep their defaults.
		if(length < 0 || length > data.length) throw new IllegalArgumentException("Invalid field length: " + length);
		return copyOfRange(data, counter, length);
	}

	public OperatingSystemVersion getDwVersion() {
		if(dwVersion==null)dwVersion = new OperatingSystemVersion(this.getRDPSession());
		return dwVersion;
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
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("Operating System Version : ");
		sb.append(this.getDwVersion());
		sb.append("\r\nCompany Name=");
		sb.append(this.getPbCompanyName());
		sb.append("\r\nProduct Id=");
		sb.append(this.getPbProductId());
		return sb.toString();
	}
}
