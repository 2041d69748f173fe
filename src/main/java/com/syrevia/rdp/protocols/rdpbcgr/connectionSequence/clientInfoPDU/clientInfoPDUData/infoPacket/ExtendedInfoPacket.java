/*
 * Writes the extended client info that follows the info packet strings. It writes the address
 * family, then the client address and directory as UTF-16LE strings, each with a 16-bit length.
 * Optional fields follow in a fixed order, chosen by the optionals flags. The setters and the two
 * lazy getters raise those flags, so calling getClientTimeZone or getAutoReconnectCookie, even
 * only to read, marks that field as present. setData is empty.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpbcgr.autoReconnectSequence.ClientAutoReconnectPacket;
import com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket.extendedInfoPacket.TimeZoneInformation;

/**
 * The extended info fields are written after the info packet strings; optional fields are written
 * up to and including the last one that has been set, earlier ones with their defaults.
 */
public class ExtendedInfoPacket extends RDPData {

	int clientAddressFamily = 0x002;
	String clientAddress = "";
	String clientDir = "";
	/**
	 * Null until getClientTimeZone first runs; that call builds a default one and raises flag 0.
	 */
	TimeZoneInformation clientTimeZone = null;
	
	int clientSessionId = 0;
	int performanceFlags = 0;
	ClientAutoReconnectPacket autoReconnectCookie = null;
	int reserved1 = 0;
	int reserved2 = 0;
	
	String dynamicDSTTimeZoneKeyName = "";
	boolean dynamicDaylightTimeDisabled = false;
	
	// one flag per optional field, in write order (indices 0..7)
	boolean[] optionals = new boolean[8];
	
	
	
	public ExtendedInfoPacket(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer)
	{
		try
		{
			
			int len = 0;
			byte[] data = null;
			// Used only for the key name in case 6; address and directory name the same charset
			// directly.
			String encoding = "UTF-16LE";
			
			buffer.write(getBytes16(getClientAddressFamily(), true));
			
			data = getClientAddress().getBytes("UTF-16LE");
			
			// For "ab", data is 4 bytes and len is 4 plus the terminator's size. This prefix
			// counts the terminator, unlike the key name in case 6.
			len = data.length + BYTES_NULL_TERMINATED_2_16BITS.length;
			
			buffer.write(getBytes16(len, true));
			buffer.write(data);
			buffer.write(BYTES_NULL_TERMINATED_2_16BITS);
			
			data = getClientDir().getBytes("UTF-16LE");
			
			len = data.length + BYTES_NULL_TERMINATED_2_16BITS.length;
			
			buffer.write(getBytes16(len, true));
			buffer.write(data);
			buffer.write(BYTES_NULL_TERMINATED_2_16BITS);
						
			// Optional fields go out in index order, so a new field must take its place in the
			// array and the switch; a set flag is never cleared. Every field before the last set
			// one is written too, so later fields keep their offsets.
			int lastOptional = -1;
			// With only performance flags set, lastOptional is 2, so the loop also writes the time
			// zone and session id with their defaults.
			for(int j = 0; j < optionals.length; j++){
				if(optionals[j])
					lastOptional = j;
			}
			
			// With no flag set, lastOptional stays -1 and nothing is written after the directory.
			for(int i = 0; i <= lastOptional; i++){
				switch(i){
					case 0:
						// If no time zone was requested, this call builds a default one and raises
						// flag 0 as a side effect.
						getClientTimeZone().getData(buffer);
						break;
					case 1:
						buffer.write(getBytes32(getClientSessionId(), true));
						break;
					case 2:
						buffer.write(getBytes32(getPerformanceFlags(), true));
						break;
					case 3:
						// The cookie is written with a 16-bit byte-length prefix; an unset cookie
						// is written as a zero length.
						if(autoReconnectCookie == null){
							// The field is tested directly because calling the getter would create
							// a cookie.
							buffer.write(getBytes16(0, true));
							break;
						}
						data = getAutoReconnectCookie().getData();
						
						int autoReconnectLen = data.length;						
						buffer.write(getBytes16(autoReconnectLen, true));
						buffer.write(data);
						break;
					case 4:
						buffer.write(getBytes16(getReserved1(), true));
						break;
					case 5:
						buffer.write(getBytes16(getReserved2(), true));
						break;	
					case 6:
						
						// The prefix is the byte count of the UTF-16LE text with no terminator;
						// "ab" gives 4.
						data = getDynamicDSTTimeZoneKeyName().getBytes(encoding);
						
						buffer.write(getBytes16(data.length, true));
						buffer.write(data);
						
						break;	
					case 7:
						// The boolean goes out as a 16-bit 1 when disabled and 0 otherwise.
						int dynamicDaylightVal = 0;
						
						if(isDynamicDaylightTimeDisabled())
							dynamicDaylightVal = 1;
						
						buffer.write(getBytes16(dynamicDaylightVal, true));
						break;	
				}
			}

			
		}catch(Exception ex){
			out(ex);
		}

	}

	@Override
	public void setData(byte[] buffer, Counter i) {}

	
	
	public int getClientAddressFamily() {
		return clientAddressFamily;
	}

	public void setClientAddressFamily(int clientAddressFamily) {
		this.clientAddressFamily = clientAddressFamily;
	}

	public String getClientAddress() {
		return clientAddress;
	}

	public void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}

	public String getClientDir() {
		return clientDir;
	}

	public void setClientDir(String clientDir) {
		this.clientDir = clientDir;
	}

	
	/**
	 * Even a read-only call marks the time zone as present from then on.
	 */
	public TimeZoneInformation getClientTimeZone() {
		if(clientTimeZone == null){
			optionals[0] = true;
			clientTimeZone = new TimeZoneInformation(getRDPSession());
		}
		
		return clientTimeZone;
	}

	public int getClientSessionId() {
		return clientSessionId;
	}

	public void setClientSessionId(int clientSessionId) {
		// This setter and the ones below raise their flag even when the value stays the default.
		// setClientSessionId(0) still makes indices 0 and 1 be written.
		optionals[1] = true;
		this.clientSessionId = clientSessionId;
	}

	public int getPerformanceFlags() {
		return performanceFlags;
	}

	public void setPerformanceFlags(int performanceFlags) {
		optionals[2] = true;
		this.performanceFlags = performanceFlags;
	}

	/**
	 * As with the time zone, the first call marks the cookie present even if the caller only reads
	 * it.
	 */
	public ClientAutoReconnectPacket getAutoReconnectCookie() {
		if(autoReconnectCookie == null){
			optionals[3] = true;
			autoReconnectCookie = new ClientAutoReconnectPacket(getRDPSession());
		}
		
		return autoReconnectCookie;
	}

	
	public int getReserved1() {
		return reserved1;
	}

	public void setReserved1(int reserved1) {
		optionals[4] = true;
		this.reserved1 = reserved1;
	}

	public int getReserved2() {
		return reserved2;
	}

	public void setReserved2(int reserved2) {
		optionals[5] = true;
		this.reserved2 = reserved2;
	}

	public String getDynamicDSTTimeZoneKeyName() {
		return dynamicDSTTimeZoneKeyName;
	}

	public void setDynamicDSTTimeZoneKeyName(String dynamicDSTTimeZoneKeyName) {
		optionals[6] = true;
		this.dynamicDSTTimeZoneKeyName = dynamicDSTTimeZoneKeyName;
	}

	public boolean isDynamicDaylightTimeDisabled() {
		return dynamicDaylightTimeDisabled;
	}

	public void setDynamicDaylightTimeDisabled(boolean dynamicDaylightTimeDisabled) {
		optionals[7] = true;
		this.dynamicDaylightTimeDisabled = dynamicDaylightTimeDisabled;
	}
	
	
	
	
	

	
	
	
	
	
}
