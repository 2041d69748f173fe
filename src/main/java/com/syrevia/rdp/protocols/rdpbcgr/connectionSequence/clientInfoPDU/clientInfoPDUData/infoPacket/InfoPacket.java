/*
 * Serializes the info packet. It writes a 32-bit code page, then 32-bit flags with the compression
 * type merged in, then the five 16-bit string lengths. Next come all five strings, each followed
 * by a terminator, and last the extended info. The strings are gathered in a scratch buffer
 * because every length must come before the first string. Flag 16 picks UTF-16LE or ASCII.
 */
package com.syrevia.rdp.protocols.rdpbcgr.connectionSequence.clientInfoPDU.clientInfoPDUData.infoPacket;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPData;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class InfoPacket extends RDPData {
		
	int codePage = 0x00000409;
	int flags = 0;
	int compressionType = 0;
	String[] vals = {"", "", "", "", ""}; 	//domain, userName, password, alternateShell, workingDir
	ExtendedInfoPacket extendedInfoPacket = null;
	
	public InfoPacket(RDPSession rdpSession) {
		super(rdpSession);
	}

	@Override
	public void getData(RDPDataBuffer buffer){
		try{
					
			byte[] data = BYTES_NULL;
			String encoding = "UTF-16LE";
			
			// The code page is a 32-bit value.
			buffer.write(getBytes32(getCodePage(), true));
			
			// The merge works on a local copy, so the stored flags are never changed.
			int flags = getFlags();
			
			//If INFO_COMPRESSION field is set then setup and add the compression flags
			if(isFlag(flags, 128)){		
				// The type is shifted into bits 9 to 12, so only its low 4 bits count: type 1 adds
				// 0x200, and type 0x11 also adds 0x200.
				flags = flags | ((getCompressionType() << 9) & 0x1e00);
			}

			buffer.write(getBytes32(flags, true));
			
			
			
			
			RDPDataBuffer bufferData = createDataBuffer();	
			
			byte[] nullTerminator = BYTES_NULL_TERMINATED_2_16BITS;
			
			//without the INFO_UNICODE flag the strings are sent as ASCII
	        if(!isFlag(flags, 16)){
	            encoding = "US-ASCII";
	            nullTerminator = BYTES_NULL_TERMINATED_1_8BITS;
	        }
			
			for(String val : vals){
				data = val.getBytes(encoding);
				// The length excludes the terminator: "bob" gives 6 in UTF-16LE and 3 in ASCII.
				buffer.write(getBytes16(data.length, true));
				bufferData.write(data);
				bufferData.write(nullTerminator);
			}
			
						
			buffer.write(bufferData.toByteArray());
			bufferData.close();
			
			// The extended info is always appended; if never requested, a default one is built
			// here.
			getExtraInfo().getData(buffer);
			
			
		}catch(Exception ex){
			out(ex);
		}		
	}

	@Override
	public void setData(byte[] buffer, Counter i) {}

	public int getCodePage() {		
		return codePage;
	}

	public void setCodePage(int codePage) {
		this.codePage = codePage;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int val) {
		flags = val;		
	}
	
	public int getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(int compressionType) {
		this.compressionType = compressionType;
	}

	public String getDomain() {
		return vals[0];
	}

	public void setDomain(String val) {
		vals[0] = val;
	}

	public String getUserName() {
		return vals[1];
	}

	public void setUserName(String val) {
		vals[1] = val;
	}

	public String getPassword() {
		return vals[2];
	}

	public void setPassword(String val) {
		vals[2] = val;
	}

	public String getAlternateShell() {
		return vals[3];
	}

	public void setAlternateShell(String val) {
		vals[3] = val;
	}

	public String getWorkingDir() {
		return vals[4];
	}

	public void setWorkingDir(String val) {
		vals[4] = val;
	}

	public ExtendedInfoPacket getExtraInfo() {
		if(extendedInfoPacket == null){
			extendedInfoPacket = new ExtendedInfoPacket(getRDPSession());
		}
		
		return extendedInfoPacket;
	}
	
	
}
