package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The Share Data Header is used to encapsulate data that is intended by client and server.
 * It can be used by other PDU's and wrapped by ShareControlHeader PDU.
 * <br>see [MS-RDPBCGR] - 2.2.8.1.1.1.2 Share Data Header (TS_SHAREDATAHEADER)
 * 
 */
public class ShareDataHeader extends RDPData {
	
	int shareId=0;
	int pad1=0;
	int streamId=0;
	int uncompressedLength=0;
	/**
	 * The default of 2 applies only until getData overwrites it with the value returned by
	 * getPDUType2.
	 */
	int pduType2=2;
	int compressedType=0;
	int compressedTypeFlags=0;
	int compressedLength=0;
	
	public ShareDataHeader(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes32(getShareId(),true));
			buffer.write(getBytes8(getPad1()));
			buffer.write(getBytes8(getStreamId()));
			buffer.write(getBytes16(getUncompressedLength(),true));
			buffer.write(getBytes8(getPDUType2()));
			// The upper nibble of the flags is combined with the type. Any bits of
			// compressedType above the low nibble pass through unmasked.
			buffer.write(getBytes8( (getCompressedTypeFlags() & 0xF0) | getCompressedType() ) );
			buffer.write(getBytes16(getCompressedLength(),true));
		} catch (Exception e) {
			out(e);
		}
		
	}

	@Override
	public void setData(byte[] bytes, Counter counter) {
		try {
			setShareId(getBytes32(bytes, counter, true));
			setPad1(getBytes8(bytes, counter));
			setStreamId(getBytes8(bytes, counter));
			setUncompressedLength(getBytes16(bytes, counter, true));
			setPDUType2(getBytes8(bytes, counter));
			final int val=getBytes8(bytes, counter);
			// The low nibble is kept as the type, while the flags keep the whole byte including
			// the type bits.
			setCompressedType(val & 0xF);
			// The full byte is stored here, not just its upper 4 bits.
			setCompressedTypeFlags(val);
			setCompressedLength(getBytes16(bytes, counter, true));
		} catch (Exception e) {
			out(e);
		}

	}
	
	/**
	 * shareId (4 bytes): A 32-bit, unsigned integer. The share identifier for the packet (see 
	 * [T128] section 8.4.2 for more information regarding share IDs).
	 */
	public int getShareId(){ return this.shareId; }
	/**
	 * @see ShareDataHeader#getShareId()
	 */
	public void setShareId(int val){ this.shareId=val; }
	
	/**
	 * pad1 (1 byte):  An 8-bit, unsigned integer. A padding field. Values in this field MUST be ignored.
	 */
	public int getPad1(){ return this.pad1; }
	/**
	 * @see ShareDataHeader#getPad1()
	 */
	public void setPad1(int val){ this.pad1=val; }

	/**
	 * streamId (1 byte): An 8-bit, unsigned integer. The stream identifier for the packet.
	 */
	public int getStreamId(){ return this.streamId; }
	/**
	 * @see ShareDataHeader#getStreamId()
	 */
	public void setStreamId(int val){ this.streamId=val; }
	
	/**
	 * uncompressedLength (2 bytes): A 16-bit, unsigned integer. The uncompressed length of the packet in bytes.
	 */
	public int getUncompressedLength(){ return this.uncompressedLength; }
	/**
	 * @see ShareDataHeader#getUncompressedLength()
	 */
	public void setUncompressedLength(int val){ this.uncompressedLength=val; }
	
	/**
	 * pduType2 (1 byte): An 8-bit, unsigned integer. The type of the PDU.
	 */
	public int getPDUType2(){ return this.pduType2; }
	/**
	 * @see ShareDataHeader#getPDUType2()
	 */
	public void setPDUType2(int val){ this.pduType2=val; }

	/**
	 * compressedType (4 bits): Lowest 4 bits of compressedType 1 byte. The compression type.
	 */
	public int getCompressedType(){ return this.compressedType; }
	/**
	 * @see ShareDataHeader#getCompressedType()
	 */
	public void setCompressedType(int val){ this.compressedType=val; }

	/**
	 * compressedTypeFlags (4 bits): Higher 4 bits of compressedType (1 byte).
	 */
	public int getCompressedTypeFlags(){ return this.compressedTypeFlags; }
	/**
	 * @see ShareDataHeader#getCompressedTypeFlags()
	 */
	public void setCompressedTypeFlags(int val){ this.compressedTypeFlags=val; }
	
	/**
	 * compressedLength (2 bytes): A 16-bit, unsigned integer. The compressed length of the 
	 * packet in bytes. This field is only valid if bit 5 (0x20) of the compressedType field is set. 
	 */
	public int getCompressedLength(){ return this.compressedLength; }
	/**
	 * @see ShareDataHeader#getCompressedLength()
	 */
	public void setCompressedLength(int val){ this.compressedLength=val; }
}
