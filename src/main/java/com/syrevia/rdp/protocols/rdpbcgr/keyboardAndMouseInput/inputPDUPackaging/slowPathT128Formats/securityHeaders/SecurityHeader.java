package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.securityHeaders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The SecurityHeader object contains the most basic security information. It is an abstract
 * that will be concreted into Basic, FIPS, or NonFIPS.<br>
 * <br>see [MS-RDPBCGR] - 2.2.8.1.1.2 Encrypted Security Flags (TS_SECURITY_HEADER)
 *  
 */
public abstract class SecurityHeader  extends RDPData{
	
	int flags=0;
	int flagsHi=0;
	
	/**
	 * The flags passed in control whether subclasses write or read the signature, since they test
	 * bit 8.
	 */
	public SecurityHeader(RDPSession rdpSession,int flags){
		super(rdpSession);
		setFlags(flags);
	}
	
	
	@Override
	public void getData(RDPDataBuffer buffer) {
		// flags and flagsHi are each written as 16-bit values with the same byte-order flag,
		// giving 4 bytes in total. Subclasses call this first so these bytes come before their own
		// fields.
		try{
			buffer.write(this.getBytes16(getFlags(),true));
			buffer.write(this.getBytes16(getFlagsHi(),true));
		}catch(Exception ex){
			out(ex);
		}
	}

	
	@Override
	public void setData(byte[] bytes, Counter counter) {
		try {
			// A failed read is only logged, so the counter may be left partway through the header.
			this.setFlags(getBytes16(bytes, counter,true));
			this.setFlagsHi(getBytes16(bytes, counter,true));
		} catch (Exception e) {
			out(e);
		}
	}

	/**
	 * [MS-RDPBCGR] flags (2 bytes): A 16-bit, unsigned integer. 
	 * Flags describing the contents of the message. The flags field MUST be a bitwise 
	 * OR of the security flag constants describing means of encryption achieved during
	 * the Security Exchange exchange (section 1.3.1.1).
	 */
	public int getFlags() { return flags; }
	
	
	/**
	 * @see SecurityHeader#getFlags()
	 * @param val
	 */
	public void setFlags(int val) { flags=val; }
	/**
	 * [MS-RDPBCGR]
	 * flagsHi (2 bytes): A 16-bit, unsigned integer. Reserved for future use. 
	 * If the length of the encrypted payload is less than 8 bytes, this field 
	 * contains the length.
	 */
	public int getFlagsHi() { return flagsHi; }
	/**
	 * @see SecurityHeader#getFlagsHi()
	 * @param val
	 */
	public void setFlagsHi(int val) { flagsHi=val; }
	
	
}
