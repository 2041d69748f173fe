/*
 * Capability entry of type 1 made of ten integer fields. setData fills the fields from incoming
 * bytes in a fixed sequence, and getCapabilityData writes them back to a buffer in that same
 * sequence with the same widths, so parsing and serializing mirror each other. toString prints the
 * fields after the base class text.
 */
package com.syrevia.rdp.protocols.rdpefs.initializationMessages.serverCoreCapabilityRequest;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpefs.commonDataTypes.capabilityHeader.CapabilityMessage;

public class GeneralCapabilitySet extends CapabilityMessage
{
	/**
	 * All ten fields start at zero until setData or a setter changes them.
	 */
	int osType = 0;
	int osVersion = 0;
	int protocolMajorVersion = 0;
	int protocolMinorVersion = 0;
	int ioCode1 = 0;
	int ioCode2 = 0;
	int extendedPDU = 0;
	int extraFlags1 = 0;
	int extraFlags2 = 0;
	int specialTypeDeviceCap = 0;
	
	@Override
	public int getInitCapabilityType() 
	{
		return 1;
	}
	
	@Override
	public void getCapabilityData(RDPDataBuffer rDPDataBuffer)
	{
		// The order and the helper for each field must match setData: the two protocol version
		// fields go through getBytes16 and the other eight through getBytes32. Changing one method
		// without the other makes written data and parsed data disagree.
		try
		{
			rDPDataBuffer.write(getBytes32(getOSType(), true));
			rDPDataBuffer.write(getBytes32(getOSVersion(), true));
			rDPDataBuffer.write(getBytes16(getProtocolMajorVersion(), true));
			rDPDataBuffer.write(getBytes16(getProtocolMinorVersion(), true));
			rDPDataBuffer.write(getBytes32(getIOCode1(), true));
			rDPDataBuffer.write(getBytes32(getIOCode2(), true));
			rDPDataBuffer.write(getBytes32(getExtendedPDU(), true));
			rDPDataBuffer.write(getBytes32(getExtraFlags1(), true));
			rDPDataBuffer.write(getBytes32(getExtraFlags2(), true));
			rDPDataBuffer.write(getBytes32(getSpecialTypeDeviceCap(), true));
		}
		catch(Exception e)
		{
			// An exception stops the writes part-way; values already written stay in the buffer,
			// and the error only goes to out.
			out(e);
		}		
	}

	@Override
	public void setData(byte[] btArrData, Counter counter) 
	{
		try
		{
			// Each read continues from where the previous one left the shared counter, so this
			// sequence defines the layout; for example, the major version is read third, after
			// osType and osVersion.
			setOSType(getBytes32(btArrData, counter, true));
			setOSVersion(getBytes32(btArrData, counter, true));
			setProtocolMajorVersion(getBytes16(btArrData, counter, true));
			setProtocolMinorVersion(getBytes16(btArrData, counter, true));
			setIOCode1(getBytes32(btArrData, counter, true));
			setIOCode2(getBytes32(btArrData, counter, true));
			setExtendedPDU(getBytes32(btArrData, counter, true));
			setExtraFlags1(getBytes32(btArrData, counter, true));
			setExtraFlags2(getBytes32(btArrData, counter, true));
			setSpecialTypeDeviceCap(getBytes32(btArrData, counter, true));
		}
		catch(Exception e)
		{
			// On failure, fields read so far keep their new values and the rest keep their old
			// ones; the caller gets no exception.
			out(e);
		}
	}

	public GeneralCapabilitySet(RDPSession rdpSession) 
	{
		super(rdpSession);
	}

	public int getOSType() {
		return osType;
	}

	public void setOSType(int osType) {
		this.osType = osType;
	}

	public int getOSVersion() {
		return osVersion;
	}

	public void setOSVersion(int osVersion) {
		this.osVersion = osVersion;
	}

	public int getProtocolMajorVersion() {
		return protocolMajorVersion;
	}

	public void setProtocolMajorVersion(int protocolMajorVersion) {
		this.protocolMajorVersion = protocolMajorVersion;
	}

	public int getProtocolMinorVersion() {
		return protocolMinorVersion;
	}

	public void setProtocolMinorVersion(int protocolMinorVersion) {
		this.protocolMinorVersion = protocolMinorVersion;
	}

	public int getIOCode1() {
		return ioCode1;
	}

	public void setIOCode1(int ioCode1) {
		this.ioCode1 = ioCode1;
	}

	public int getIOCode2() {
		return ioCode2;
	}

	public void setIOCode2(int ioCode2) {
		this.ioCode2 = ioCode2;
	}

	public int getExtendedPDU() {
		return extendedPDU;
	}

	public void setExtendedPDU(int extendedPDU) {
		this.extendedPDU = extendedPDU;
	}

	public int getExtraFlags1() {
		return extraFlags1;
	}

	public void setExtraFlags1(int extraFlags1) {
		this.extraFlags1 = extraFlags1;
	}

	public int getExtraFlags2() {
		return extraFlags2;
	}

	public void setExtraFlags2(int extraFlags2) {
		this.extraFlags2 = extraFlags2;
	}

	public int getSpecialTypeDeviceCap() {
		return specialTypeDeviceCap;
	}

	public void setSpecialTypeDeviceCap(int specialTypeDeviceCap) {
		this.specialTypeDeviceCap = specialTypeDeviceCap;
	}	
	
	public String toString()
	{
		// Starts from the base class text and puts each group of fields on its own line, ending
		// each line with CRLF.
		String str = super.toString()+"\r\n";
		str += "OS Type="+getOSType()+", OS Version="+getOSVersion()+",\r\n";
		str += "Protocol Major Version="+getProtocolMajorVersion()+", Protocol Minor Version="+getProtocolMinorVersion()+",\r\n";
		str += "IO Code1="+getIOCode1()+", IO Code2="+getIOCode2()+",\r\n";
		str += "Extended PDU="+getExtendedPDU()+",\r\n" ;
		str += "Extra Flags 1="+getExtraFlags1()+", getExtraFlags2()"+getExtraFlags2()+",\r\n";
		str += "Special Type Device Cap="+getSpecialTypeDeviceCap();

		return str;
	}
}
