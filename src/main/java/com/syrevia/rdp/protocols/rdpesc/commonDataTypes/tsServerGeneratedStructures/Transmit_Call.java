package com.syrevia.rdp.protocols.rdpesc.commonDataTypes.tsServerGeneratedStructures;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpesc.commonDataTypes.commonStructures.SCardIO_Request;

/**
 * Decodes a smart card Transmit call in two passes: setRecordData reads the fixed part in wire
 * order, then setBufferData reads the pointed-to data whose referent IDs were non-zero.
 */
public class Transmit_Call extends TSServerGeneratedStructureHCardObject{

	public Transmit_Call(RDPSession caller)
	{
		super(caller);
	}
	
	//[ioSendPci] The SCARD_IO_REQUEST of the call.

	//[cbSendLength] A 32-bit, unsigned integer. The length, in bytes, of pbSendBuffer. 
	int sendBufferReferentID=-1;
	/**
	 * Referent IDs start at -1, so a value is known to come from the wire only after setRecordData
	 * has run.
	 */
	int recvPciReferentID=-1;
	SCardIO_Request ioSendPci=null;
	int cbSendLength=0;
	/**
	 * [pbSendBuffer] The buffer transmitted to the smart card identified by hCard. 
	 * It is only read when its referent ID is non-zero. 
	 */
	byte[] pbSendBuffer=BYTES_NULL;
	
	
	
 
//	[pioRecvPci] The SCARD_IO_REQUEST of the call. It is only read when its referent ID is non-zero.
	

	
//	[fpbRecvBufferIsNULL] A 32-bit, signed integer that is to be interpreted as a boolean value. 
//	TRUE (0x00000001) means that the server expects the cbRecvLength field to be set to SCARD_AUTOALLOCATE and a buffer to be allocated for the returned data. 
//	FALSE (0x00000000) means that pbRecvBuffer is to be set to an application-allocated buffer. 
	   
	SCardIO_Request pioRecvPci=null;
	boolean fpbRecvBufferIsNULL=false;
	int cbRecvLength=0;
	/**
	 * The six reads must stay in this order because each getBytes32 advances the shared counter;
	 * ioSendPci's own record part comes first. An exception is only logged, so fields after the
	 * failing read keep their defaults.
	 */
	@Override
	public void setRecordData(byte[] data,Counter c)
	{
		super.setRecordData(data, c);
		
		try 
		{
			getIoSendPci().setRecordData(data, c);
			setCbSendLength(this.getBytes32(data,c,true));
			setSendBufferReferentID(this.getBytes32(data, c,true));
			setRecvPciReferentID(this.getBytes32(data,c,true));
			// Any non-zero value counts as TRUE, not only 0x00000001.
			setFpbRecvBufferIsNULL(this.getBytes32(data,c,true)!=0);
			setCbRecvLength(this.getBytes32(data,c,true));
		} 
		catch (Exception e) 
		{
			out(e);
		}
	}
	/**
	 * Must run after setRecordData on the same counter, since it relies on the referent IDs read
	 * there. Deferred data is read in the order ioSendPci extra bytes, send buffer, receive PCI.
	 */
	public void setBufferData(byte[] data,Counter c)
	{
		super.setBufferData(data, c);
		try 
		{
			if(getIoSendPci().getExtraBytesReferentID()>0) 
			{
				getIoSendPci().setBufferData(data, c);
	
			}
//			A referent ID of 0 indicates a NULL pointer, so nothing is read for it.
			if(this.getSendBufferReferentID()>0)
			{
				setPbSendBuffer(this.xdrReadBytes(data, c));
	
			}
			// The receive PCI has no record part in the fixed section, so both its record and its
			// buffer are read here, back to back.
			if(this.getRecvPciReferentID()>0)
			{
				getPioRecvPci().setRecordData(data, c);
				getPioRecvPci().setBufferData(data, c);
				
			}
		}
		catch (Exception e) 
		{
			out(e);
		}
	}
	/**
	 * Created on first use, so the decode path and toString never see null.
	 */
	public SCardIO_Request getIoSendPci()
	{
		if(this.ioSendPci==null)
		{
			this.ioSendPci=new SCardIO_Request(getRDPSession());
		}
		return ioSendPci;
	}
	public int getCbSendLength() {
		return cbSendLength;
	}
	public void setCbSendLength(int cbSendLength) {
		this.cbSendLength = cbSendLength;
	}
	public byte[] getPbSendBuffer() {
		return pbSendBuffer;
	}
	public void setPbSendBuffer(byte[] pbSendBuffer) {
		this.pbSendBuffer = pbSendBuffer;
	}

	public SCardIO_Request getPioRecvPci()
	{
		if(this.pioRecvPci==null)
		{
			this.pioRecvPci=new SCardIO_Request(getRDPSession());
		}
		return pioRecvPci;
	}
	public boolean isFpbRecvBufferIsNULL() {
		return fpbRecvBufferIsNULL;
	}
	public void setFpbRecvBufferIsNULL(boolean fpbRecvBufferIsNULL) {
		this.fpbRecvBufferIsNULL = fpbRecvBufferIsNULL;
	}
	public int getCbRecvLength() {
		return cbRecvLength;
	}
	public void setCbRecvLength(int cbRecvLength) {
		this.cbRecvLength = cbRecvLength;
	}

	public int getSendBufferReferentID() {
		return sendBufferReferentID;
	}
	public void setSendBufferReferentID(int sendBufferReferentID) {
		this.sendBufferReferentID = sendBufferReferentID;
	}
	public int getRecvPciReferentID() {
		return recvPciReferentID;
	}
	public void setRecvPciReferentID(int recvPciReferentID) {
		this.recvPciReferentID = recvPciReferentID;
	}
	public String toString()
	{
		
		// Calling the getters here creates empty PCI objects if none were decoded.
		return new StringBuilder("HCard:").append(getHCard())
				.append(",\r\nIoSendPci:").append(getIoSendPci())
				.append(",\r\nCbSendLength=").append(getCbSendLength())
				.append(",\r\nPbSendBuffer:\r\n").append(byteToNumber(getPbSendBuffer()))
				.append(",\r\nPioRecvPci:").append(getPioRecvPci())
				.append(",\r\nisFpbRecvBufferIsNULL=").append(isFpbRecvBufferIsNULL()).append(", CbRecvLength=").append(getCbRecvLength())
				.append(", SendBufferReferentID=").append(getSendBufferReferentID()).append(", getRecvPciReferentID=").append(getRecvPciReferentID())
				.toString();
	}
}
