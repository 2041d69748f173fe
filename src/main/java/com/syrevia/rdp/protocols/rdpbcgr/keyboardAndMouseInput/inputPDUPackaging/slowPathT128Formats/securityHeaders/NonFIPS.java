package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The NonFIPSSecurity is used for standard 40-bit or 128-bit encryption. 
 * This uses an 8-byte signature. It has no header extension.<br>
 * <br>see [MS-RDPBCGR] - 2.2.8.1.1.2.3 Non-FIPS (TS_SECURITY_HEADER)
 */
public class NonFIPS extends SecurityHeader {

	/**
	 * This field starts as the shared default array, so a setter call is needed to give this
	 * header its own signature.
	 */
	byte[] dataSignature = BYTES_NULL_TERMINATED_8_64BITS; 
	
	/**
	 * Constructs NonFIPS object.
	 * @param flags security flags
	 */
	public NonFIPS(RDPSession rdpSession, int flags){
		super(rdpSession, flags);
		
	}
	
	@Override
	public void getData(RDPDataBuffer buffer) {
		super.getData(buffer);
		
		// When flag 8 is clear, only the 4 bytes of flags and flagsHi are written, which gives the
		// same layout as Basic.
		try{
			// signature is present only when flag 0x8 is set
			if (this.isFlag(this.getFlags(),8)){
				buffer.write(getBytesBySyze(getDataSignature(),8));
			}
		}catch(Exception ex){
			out(ex);
		}
	}
	
	@Override
	public void setData(byte[] bytes, Counter counter) {
		super.setData(bytes, counter);
		
		try {
			// The 8 bytes are read right after flags and flagsHi, with no length, version or
			// padlen fields in between as FIPS has.
			if (this.isFlag(this.getFlags(),8)){
				this.setDataSignature(copyOfRange(bytes, counter,8));
			}
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * dataSignature (8 bytes):  Eight-byte signature of the RDP 
	 * Security Checksum PDU Data packet (section 2.2.8.2). 
	 */
	public byte[] getDataSignature(){
		return dataSignature;
	}
	/**
	 * @see NonFIPS#getDataSignature()
	 * @param val
	 */
	public void setDataSignature(byte[] val){
		dataSignature=val;
	}

}
