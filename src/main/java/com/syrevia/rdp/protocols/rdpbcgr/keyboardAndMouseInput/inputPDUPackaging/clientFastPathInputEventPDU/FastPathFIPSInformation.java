/*
 * Encodes and decodes the fast-path FIPS information block. Both directions use the same order: a
 * 16-bit length, an 8-bit version and an 8-bit pad length. The defaults (length 0x0010, version 1,
 * pad 0) are what getData writes unless setData or the setters change them.
 */
package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.clientFastPathInputEventPDU;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class FastPathFIPSInformation extends RDPData{

	int length=0x0010;
	int version=0x01;
	int padlen=0x00;
	
	
	public FastPathFIPSInformation(RDPSession RS) {super(RS);}

	@Override
	public void getData(RDPDataBuffer RDB) {
		try{
		// The 16-bit flag matches the one in setData, so writing and then reading yields the same
		// length.
		RDB.write(getBytes16(getLength(),true));
		RDB.write(getBytes8(getVersion()));
		RDB.write(getBytes8(getPadLength()));
		}catch(Exception e){out(e);}

	}

	@Override
	public void setData(byte[] b, Counter c) {
		try{
			// Any exception goes to out, and the fields not yet read keep their prior or default
			// values.
			setLength(getBytes16(b, c, true));
			setVersion(getBytes8(b, c));
			setPadLength(getBytes8(b, c));
			}catch(Exception e){out(e);}

	}

	public int getLength() {	return length;}

	public void setLength(int val) {
		this.length = val;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int val) {
		this.version = val;
	}

	public int getPadLength() {
		return padlen;
	}

	public void setPadLength(int val) {
		this.padlen = val;
	}

}
