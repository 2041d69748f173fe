package com.syrevia.rdp.protocols.rdpbcgr.keyboardAndMouseInput.inputPDUPackaging.slowPathT128Formats.shareHeaders;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

/**
 * The Share Control Header PDU serves as the header for all demand active PDUs during the 
 * connection sequence. It is transmitted and received after the Basic Settings Exchange phase.<br>
 * <br>see [MS-RDPBCGR] - 2.2.8.1.1.1.1 Share Control Header (TS_SHARECONTROLHEADER)
 */
public class ShareControlHeader extends RDPData {
	int totalLength=0;
	int type=1;
	int pduVersion=1;
	int pduSource=0;
	
	/**
	 * Constructs ShareControlHeader object.
	 */
	public ShareControlHeader(RDPSession rdpSession){
		super(rdpSession);
	}
	
	
	@Override
	public void getData(RDPDataBuffer buffer) {
		try {
			buffer.write(getBytes16(getTotalLength(),true));
			// The version goes in the high nibble and the type in the low nibble. For example,
			// version 1 and type 7 give 0x0017. A type above 15 would overlap the version bits.
			buffer.write(getBytes16( getProtocolVersion() << 4 | getPDUType(), true));
			buffer.write(getBytes16(getPDUSource(),true));
		} catch (Exception e) {
			out(e);
		}
	}
	

	@Override
	public void setData(byte[] bytes, Counter counter) {
		try {
			setTotalLength(getBytes16(bytes, counter, true));
			final int val=getBytes16(bytes, counter,true);
			
			setPDUType( val & 0xF);
			// The shift keeps every bit above the low nibble, so all 12 upper bits become the
			// version.
			setProtocolVersion( val >> 4 );
			
			// pduSource is read only when totalLength says at least 6 bytes are present. A shorter
			// header keeps the earlier pduSource and leaves the counter 2 bytes further back.
			if (getTotalLength()>=6){
				setPDUSource(getBytes16(bytes, counter,true));
			}
			
			
		} catch (Exception e) {
			out(e);
		}
	}
	
	/**
	 * totalLength (2 bytes):  A 16-bit, unsigned integer. The total length in bytes of 
	 * the Share Control Header PDU, as well as the PDU data that follows.
	 */
	public int getTotalLength(){ return this.totalLength; }
	
	/**
	 * @see ShareControlHeader#getTotalLength()
	 */	 
	public void setTotalLength(int val){ this.totalLength=val; }

	/**
	 * pduType (4 bits): Lowest 4 bits of pduType (16 bits). The type of the PDU.
	 */
	public int getPDUType(){ return this.type; }	
	public void setPDUType(int val){ this.type=val; }

	/**
	 * pduVersion (4 bits):  Highest 4 bits of pduType(16 bits).
	 */
	public int getProtocolVersion(){ return this.pduVersion; }

	public void setProtocolVersion(int val){ this.pduVersion=val; }
	
	
	/**
	 * pduSource (2 bytes):  A 16-bit, unsigned integer. The channel ID. 
	 * If this PDU is being sent from the server to the client, 
	 * the value of this field MUST be 0x03EA. If this PDU is being sent 
	 * from the client to the server, this field MUST be set to 0x0000.
	 */
	public int getPDUSource(){ return this.pduSource; }
	
	/**
	 * @see ShareControlHeader#getPDUSource()
	 */
	public void setPDUSource(int val){ this.pduSource=val; }
	
	
	@Override
	public String toString(){
		return new StringBuilder()
			.append("Total Length=").append(this.getTotalLength())
			.append(" ,PDU Type=").append(this.getPDUType())
			.append(", Protocol Version=").append(this.getProtocolVersion())
			.append(", PDU Source=").append(this.getPDUSource())
			.toString();
	}

}
