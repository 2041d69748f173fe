package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The FIPSSecurity is used for FIPS encryption. 
 * This uses an 8-byte signature.<br>
 * <br>see [MS-RDPBCGR] - 2.2.8.1.1.2.2 FIPS (TS_SECURITY_HEADER1)
 * 
 * @see Basic
 * @see NonFIPS
 */
public class FIPS extends SecurityHeader {
	int length = 0;
	int version = 1;
	int padlen = 0;
	
	/**
	 * This field starts as the shared default array, so a setter call is needed to give this
	 * header its own signature.
	 */
	byte[] dataSignature = BYTES_NULL_TERMINATED_8_64BITS; 	
	
	/**
	 * Constructs FIPS object.
	 * @param flags security flags 
	 */
	public FIPS(RDPSession rdpSession,int flags){
		super(rdpSession, flags);
	}
	
	@Override
	public void getData(RDPDataBuffer buffer) {
		super.getData(buffer);
		
		try{
			// The length is always written as 0x10 here, whatever was read or set before. 4 bytes
			// of flags, 2 of length, 1 of version, 1 of padlen and 8 of signature make 16.
			this.setLength(0x10); // 0x10 length must add 64bit signature too!
			buffer.write(this.getBytes16(0x10,true));
			buffer.write(this.getBytes8(getVersion()));
			buffer.write(this.getBytes8(getPadlen()));
			// signature is present only when flag 0x8 is set
			if (this.isFlag(this.getFlags(),8)){
				// The signature is forced to exactly 8 bytes so that the 0x10 length stays true
				// whatever array was set.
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
			// The fields are read in the same order getData writes them, after super has consumed
			// flags and flagsHi, so the counter stays aligned with the wire layout.
			// When flag 8 is clear (licensing), the header is the basic one and nothing more is read.
			if (this.isFlag(this.getFlags(),8)){
				this.setLength(getBytes16(bytes, counter,true));
				this.setVersion(getBytes8(bytes, counter));
				this.setPadlen(getBytes8(bytes, counter));
				this.setDataSignature(copyOfRange(bytes, counter,8));
			}
			
		} catch (Exception e) {
			out(e);
		}
	}

	
	/**
	 * [MS-RDPBCGR] - 2.2.8.1.1.2.2 FIPS (TS_SECURITY_HEADER1)
	 * length (2 bytes): A 16-bit, unsigned integer. The size of the structure, 
	 * in bytes, including this field. This field MUST be set to 0x0010 
	 * (including the size of the dataSignature field).
	 */
	public int getLength(){
		return length;
	}
	
	/**
	 * @see FIPS#getLength()
	 */
	public void setLength(int length){
		this.length=length;
	}
	
	/**
	 * [MS-RDPBCGR] - 2.2.8.1.1.2.2 FIPS (TS_SECURITY_HEADER1)
	 * version (1 byte):  An 8-bit, unsigned integer. The version of this 
	 * security header structure. Defaults to 0x01.
	 * 
	 * If this field is not set to 0x01, the basic header structure MUST be used.
	 */
	public int getVersion(){
		return version;
	}
	/**
	 * @see FIPS#getVersion()
	 * @param version
	 */
	public void setVersion(int version){
		this.version=version;
	}

	
	/**
	 * [MS-RDPBCGR] - 2.2.8.1.1.2.2 FIPS (TS_SECURITY_HEADER1)
	 * padlen (1 byte):  An 8-bit, unsigned integer. The number of padding bytes 
	 * appended to the RDP Secure Checksum PDU Data (section 2.2.8.2).
	 */
	public int getPadlen(){
		return padlen;
	}
	
	
	/**
	 * @see FIPS#getPadlen()
	 * @param padlen
	 */
	public void setPadlen(int padlen){
		this.padlen=padlen;
	}
	
	/**
	 * [MS-RDPBCGR] - 2.2.8.1.1.2.2 FIPS (TS_SECURITY_HEADER1)
	 * dataSignature (8 bytes):  Eight-byte signature of the RDP 
	 * Security Checksum PDU Data packet (section 2.2.8.2).
	 */
	public byte[] getDataSignature(){
		return dataSignature;
	}
	
	
	/**
	 * Sets new data signature
	 * @see FIPS#getDataSignature()
	 */
	public void setDataSignature(byte[] dataSignature){
		
		this.dataSignature = dataSignature;
	}
	
}
